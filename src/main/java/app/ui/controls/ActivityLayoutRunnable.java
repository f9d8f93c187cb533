/*
 * Runs one of two UI steps on the purchase screen, chosen by which constructor built it. The
 * four-argument form (mode 0) ends plan loading: it hides the progress bar, then shows either an
 * error message or the monthly and annual cards with their info texts. On that path it posts a
 * one-argument instance (mode 1) to both cards, so width matching runs only after the cards have
 * been laid out and measured. Mode 1 then widens both cards to the width of the wider one.
 */
package app.ui.controls;

import android.view.View;
import android.view.ViewGroup;

import brivorio.miradio.activities.ActivityCompras;

import subscriptions.SubscriptionBillingManager;

import app.analytics.AnalyticsReporter;

public final class ActivityLayoutRunnable implements Runnable
{
    /**
     * Only 0 takes the loading branch; any other value falls into the width-matching default.
     */
    public final int mode;
    public final ActivityCompras activity;

    /**
     * Only the activity is kept; the three strings are not stored.
     */
    public ActivityLayoutRunnable(final ActivityCompras activity, final String valueId, final String valueName, final String valueMsj)
    {
        this.mode = 0;
        this.activity = activity;
    }

    public ActivityLayoutRunnable(final ActivityCompras activity)
    {
        this.mode = 1;
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        switch (this.mode)
        {
            case 0:
            {
                final ActivityCompras activity = this.activity;
                activity.cargandoPlanesBar.setVisibility(View.GONE);

                // With neither flag set, the error text comes from pendingCallback, which must
                // hold a String here or the cast throws. cargandoPlanes gates the monthly card and
                // compra the annual one.
                if ((activity.cargandoPlanes == false) && (activity.compra == false))
                {
                    activity.textErrorPlanes.setText((String) SubscriptionBillingManager.getInstance().pendingCallback);
                    activity.textErrorPlanes.setVisibility(View.VISIBLE);
                }
                else
                {
                    if (activity.cargandoPlanes)
                    {
                        activity.cardSuscripcionMensual.setVisibility(View.VISIBLE);
                    }

                    if (activity.compra)
                    {
                        activity.cardSuscripcionAnual.setVisibility(View.VISIBLE);
                    }

                    //Igualamos el ancho de ambas tarjetas cuando el layout esté disponible
                    final Runnable runnable = new ActivityLayoutRunnable(activity);
                    // Both posts queue the same instance, so it runs twice, and the second run
                    // finds equal widths and does nothing. If posting fails, the failure is
                    // reported and the info texts below are still shown.
                    try
                    {
                        activity.cardSuscripcionAnual.post(runnable);
                        activity.cardSuscripcionMensual.post(runnable);
                    }
                    catch (final Exception e)
                    {
                        AnalyticsReporter.getInstance(activity).recordException(e);
                    }

                    //Mostramos información de la suscripción
                    activity.textInfoSuscripcion.setVisibility(View.VISIBLE);
                    activity.textTerminosCondiciones.setVisibility(View.VISIBLE);
                }

                break;
            }
            default:
            {
                final ActivityCompras activity = this.activity;
                // Example: annual 300 px and monthly 260 px give 300, and both cards become 300
                // wide. A result of zero means neither card has been measured yet, so nothing
                // changes.
                final int width = Math.max(activity.cardSuscripcionAnual.getWidth(), activity.cardSuscripcionMensual.getWidth());
                if (width > 0)
                {
                    final ViewGroup.LayoutParams layoutParamsAnual = activity.cardSuscripcionAnual.getLayoutParams(), layoutParamsMes = activity.cardSuscripcionMensual.getLayoutParams();
                    // Skipping this when the widths already match avoids setLayoutParams, which
                    // would request another layout pass.
                    if ((layoutParamsAnual.width != width) || (layoutParamsMes.width != width))
                    {
                        layoutParamsAnual.width = width;
                        layoutParamsMes.width = width;

                        activity.cardSuscripcionAnual.setLayoutParams(layoutParamsAnual);
                        activity.cardSuscripcionMensual.setLayoutParams(layoutParamsMes);
                    }
                }
                break;
            }
        }
    }
}
