/*
 * Handles clicks on the search screens. tag 5 passes the clicked row's station to the adapter's
 * listener. Any other tag opens an email client with the search text and logs an analytics event.
 */
package search;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;

import app.analytics.AnalyticsReporter;
import app.model.Station;
import app.stations.StationListener;
import app.stations.StationViewHolder;

import brivorio.miradio.R;

import config.AppConfig;

import messages.ToastHelper;

/**
 * Clics de los buscadores. tag 5: fila de una emisora (owner es su StationViewHolder), que se
 * entrega al StationListener del adaptador. tag 3 y 4: "Solicitar emisora" de ActivityBuscador y
 * ActivityBuscadorDespertador (owner es la actividad), un correo con lo buscado.
 */
public final class SearchClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick and fixes what owner must be.
     */
    public final int tag;
    public final Object owner;

    public SearchClickListener(int tag, Object owner) {
        this.tag = tag;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (tag) {
            case 5: {
                // Resolves the station from the holder's current binding position in the adapter's
                // list at click time.
                final StationViewHolder holder = (StationViewHolder) owner;
                ((StationListener) holder.adapter.listener).onStationSelected((Station) holder.adapter.stations.get(holder.getBindingAdapterPosition()));
                break;
            }
            // Every tag other than 5 takes this branch.
            default: {
                final Activity activity = (Activity) owner;
                final String flavor = AppConfig.getFlavor();
                // With the flavor "miRadio_ES" the substring is "_ES", so the lookup is for
                // SubjectSolicitarEmisora_ES. getIdentifier returns 0 when no such string exists,
                // and the subject is then empty.
                final int subject = activity.getResources().getIdentifier("SubjectSolicitarEmisora" + flavor.substring(flavor.indexOf('_')), "string", activity.getPackageName());
                final CharSequence query = ((SearchView) activity.findViewById(R.id.search_view)).getQuery();
                // ACTION_SENDTO with a mailto: URI limits the chooser to email apps. The body is
                // the txtCuerpoEmail text followed by the current query.
                final Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                        .putExtra(Intent.EXTRA_EMAIL, new String[]{"contacto@correo.example"})
                        .putExtra(Intent.EXTRA_SUBJECT, subject == 0 ? "" : activity.getString(subject))
                        .putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.txtCuerpoEmail) + query);
                // The event is logged before the email app is launched, so it is recorded even
                // when no email client exists.
                final Bundle params = new Bundle();
                params.putString("Accion", "Solicitar Emisora");
                AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(params, "Usuario");
                try {
                    activity.startActivity(email);
                } catch (ActivityNotFoundException e) {
                    // With no email app installed a short toast appears (duration 0 is
                    // Toast.LENGTH_SHORT) instead of a crash.
                    ToastHelper.show(activity, 0, activity.getString(R.string.noHayClientesCorreo));
                }
                break;
            }
        }
    }
}
