/*
 * Dispatches every click handler of the main activity by an integer action code. Most codes store
 * a page number in indicePagina and close the drawer; the page is only recorded here, and the
 * drawer close follows it. The other codes handle playback resume with interstitials, favorites,
 * the sleep-timer status dialog, list/grid view switching, opening the search or purchase screens,
 * and answers to the rating prompt. Codes 10, 20 and 23 share one step: they clear ratingPending
 * and, if a favorites refresh is running with a reload requested, show the update dialog.
 */
package app.ui.controls;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.h4_2;

import navigation.ActivityNavigator;

import java.util.Calendar;

import app.analytics.AnalyticsReporter;
import app.favorites.FavoritesManager;
import app.ui.CustomDialogFragment;
import ads.AdManager;
import util.BundleFactory;
import config.AppConfig;
import prefs.AppPrefs;
import settings.AppSettings;
import messages.ToastHelper;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityBuscador;
import brivorio.miradio.activities.ActivityCompras;
import brivorio.miradio.activities.ActivityPrincipal;
import brivorio.miradio.global.SesionApp;

public final class PrincipalClickListener implements View.OnClickListener {

    public final int action;
    public final ActivityPrincipal activity;

    public PrincipalClickListener(ActivityPrincipal activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.indicePagina = 14;
                activity.drawerLayout.close();
                break;
            case 1:
                // The interstitial placement depends on state: 2 while playing or loading, 1 when
                // stopped. No ad is offered when there is no current station. Resume is attempted
                // either way.
                if (activity.player != null) {
                    if (activity.player.hasCurrentStation()) {
                        if (activity.player.isPlayingOrLoading()) {
                            AdManager.getInstance().maybeShowInterstitial(activity, 2);
                        } else {
                            AdManager.getInstance().maybeShowInterstitial(activity, 1);
                        }
                    }
                    activity.player.resumeIfNeeded(activity.getClass().getSimpleName());
                }
                break;
            case 2:
                if (activity.player != null && activity.player.hasCurrentStation()) {
                    FavoritesManager.getInstance().toggleFavorite(activity.getApplicationContext(), activity.player.currentStation);
                }
                break;
            case 3:
                // The remaining time is the stored stop moment minus now. A stop at 10:30:00
                // checked at 10:20:00 gives 600,000 ms. It turns negative once that moment has
                // passed.
                long offTime = ((SesionApp) activity.getApplicationContext()).lastCheckMillis - Calendar.getInstance().getTimeInMillis();
                @SuppressLint("InflateParams") View layoutDialog = View.inflate(activity, R.layout.activity_principal_dialogo_apagado_automatico_estado, null);
                TextView txtTiempoRestante = layoutDialog.findViewById(R.id.txtTiempoRestante);
                txtTiempoRestante.setTextColor(h4_2.E(activity.getApplicationContext()));
                CustomDialogFragment dialogo = new CustomDialogFragment(activity.getString(R.string.txtApagarEn));
                activity.sleepTimerDialog = dialogo;
                dialogo.contentView = layoutDialog;
                String textoDetener = activity.getString(R.string.txtDetener);
                // The dialog's negative button reuses this class with action 21, which cancels the
                // auto-off timer. The positive button has no listener and only closes the dialog.
                PrincipalClickListener listenerDetener = new PrincipalClickListener(activity, 21);
                dialogo.negativeText = textoDetener;
                dialogo.negativeListener = listenerDetener;
                activity.sleepTimerDialog.positiveText = activity.getString(R.string.txtContinuar);
                activity.sleepTimerDialog.positiveListener = null;
                activity.sleepTimerDialog.showDialog(activity);
                // The countdown is stored on the activity so it can be reached after this handler
                // returns. It writes the remaining time into the dialog's text view.
                activity.countDownTimer = new SleepTimer(activity, offTime, txtTiempoRestante).start();
                break;
            case 4:
                // The icon is set from the mode being left. After switching from grid to list, the
                // grid icon shows the mode the next click would switch to.
                boolean isGridMode = AppSettings.getInstance().isGridView(activity.getApplicationContext());
                if (isGridMode) {
                    activity.viewModeIcon.setImageResource(R.drawable.ic_vector_toolbar_vista_grid);
                } else {
                    activity.viewModeIcon.setImageResource(R.drawable.ic_vector_toolbar_vista_lista);
                }
                AppSettings settings = AppSettings.getInstance();
                Context applicationContext = activity.getApplicationContext();
                boolean gridMode = !isGridMode;
                settings.gridMode = gridMode;
                // The new mode goes to the in-memory settings and to preferences under
                // "InterfazModoGrid". The analytics value names the new mode, and setupPager
                // rebuilds the pages to use it.
                AppPrefs.getPreferences(applicationContext).edit().putBoolean("InterfazModoGrid", gridMode).apply();
                String viewMode = (!isGridMode) ? "Grid" : "Lista";
                AnalyticsReporter.getInstance(applicationContext).setUserProperty("ModoVista", viewMode);
                activity.setupPager();
                break;
            case 5: {
                Intent intent = new Intent(activity.getApplicationContext(), ActivityBuscador.class);
                // setPackage keeps the intent inside this app's package before the screen
                // transition is applied.
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                ActivityNavigator.applyTransition(activity);
                break;
            }
            case 6:
                activity.indicePagina = 2;
                activity.drawerLayout.close();
                break;
            case 7: {
                Intent intent = new Intent(activity.getApplicationContext(), ActivityCompras.class);
                intent.setPackage(activity.getPackageName());
                activity.startActivity(intent);
                ActivityNavigator.applyTransition(activity);
                break;
            }
            case 8:
                ToastHelper.show(activity, 0, e5_2.A(activity.getApplicationContext()));
                break;
            case 9:
                activity.indicePagina = 11;
                activity.drawerLayout.close();
                break;
            case 10:
                // The rating and its time are saved before the store page opens, so the prompt
                // counts as answered even if the view intent fails to start.
                AppSettings.getInstance().setRated(activity.getApplicationContext(), true);
                AppSettings.getInstance().setRatingTime(activity.getApplicationContext(), Calendar.getInstance().getTimeInMillis());
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConfig.getRatingUrl(activity.getApplicationContext()))));
                activity.ratingPending = false;
                // An update dialog held back while the rating prompt was pending is shown now, but
                // only when a favorites refresh is running and a reload was requested.
                if (FavoritesManager.getInstance().refreshing && FavoritesManager.getInstance().reloadRequested) {
                    activity.showUpdateDialog(false);
                }
                break;
            case 11:
                activity.indicePagina = 3;
                activity.drawerLayout.close();
                break;
            case 12:
                activity.indicePagina = 4;
                activity.drawerLayout.close();
                break;
            case 13:
                activity.indicePagina = 5;
                activity.drawerLayout.close();
                break;
            case 14:
                activity.indicePagina = 6;
                activity.drawerLayout.close();
                break;
            case 15:
                activity.indicePagina = 7;
                activity.drawerLayout.close();
                break;
            case 16:
                activity.indicePagina = 8;
                activity.drawerLayout.close();
                break;
            case 17:
                activity.indicePagina = 15;
                activity.drawerLayout.close();
                break;
            case 18:
                activity.showTrackInfo();
                break;
            case 19:
                activity.showTrackInfo();
                break;
            case 20:
                // Unlike 10 and 23, this leaves the rated flag and the rating time unchanged, so
                // the prompt can come back later.
                activity.ratingPending = false;
                if (FavoritesManager.getInstance().refreshing && FavoritesManager.getInstance().reloadRequested) {
                    activity.showUpdateDialog(false);
                }
                break;
            case 21:
                if (activity.player != null) {
                    ((SesionApp) activity.getApplicationContext()).isInitialized = false;
                    Bundle parameter1 = BundleFactory.create("Accion", "Cancelar Apagado Automático");
                    AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(parameter1, "Usuario");
                    activity.player.cancelSleepTimer();
                }
                break;
            case 22:
                FavoritesManager.getInstance().toggleFavorite(activity.getApplicationContext(), activity.player.currentStation);
                break;
            case 23:
                AppSettings.getInstance().setRated(activity.getApplicationContext(), true);
                AppSettings.getInstance().setRatingTime(activity.getApplicationContext(), Calendar.getInstance().getTimeInMillis());
                activity.ratingPending = false;
                // Marks the app as rated without opening the store.
                if (FavoritesManager.getInstance().refreshing && FavoritesManager.getInstance().reloadRequested) {
                    activity.showUpdateDialog(false);
                }
                break;
            case 24:
                activity.indicePagina = 1;
                activity.drawerLayout.close();
                break;
            case 25:
                // La página 16 se abre tras la décima pulsación
                ++activity.modoAccion;
                // The counter keeps increasing on each click, so only the tenth click opens page
                // 16. From the eleventh click on it is above 10 and does nothing unless modoAccion
                // is reset elsewhere.
                if (activity.modoAccion == 10) {
                    activity.indicePagina = 16;
                    activity.drawerLayout.close();
                }
                break;
            case 26:
                activity.indicePagina = 13;
                activity.drawerLayout.close();
                break;
            case 27:
                activity.indicePagina = 12;
                activity.drawerLayout.close();
                break;
            default:
                // Any action code not listed above, including 28 and higher, falls through to page
                // 10.
                activity.indicePagina = 10;
                activity.drawerLayout.close();
        }
    }
}
