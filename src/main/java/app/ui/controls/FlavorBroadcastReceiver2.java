/*
 * Receives app broadcasts and forwards each to one action on the main activity, chosen by mode.
 * Every mode first reads the App_Flavor extra and acts only when it equals AppConfig.getFlavor().
 * Broadcasts from other flavors, and intents without that extra, are ignored. Some modes also read
 * a string Extra or a Boolean_Extra payload. Others check that the target view or dialog exists
 * before touching it.
 */
package app.ui.controls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.analytics.AnalyticsReporter;
import config.AppConfig;
import app.model.Station;
import id.ConsentManager;
import json.JsonParser;
import ads.AdManager;
import messages.ToastHelper;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;

public final class FlavorBroadcastReceiver2 extends BroadcastReceiver {

    public final int mode;
    public final ActivityPrincipal activity;

    public FlavorBroadcastReceiver2(ActivityPrincipal activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        String flavorRecibido;
        String msjError;

        switch (mode) {
            case 0:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                // The track logo is refreshed only while the track-info dialog is actually
                // showing. A dismissed or never-created dialog is skipped.
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor()) && activity.trackInfoDialog != null && activity.trackInfoDialog.getDialog() != null && activity.trackInfoDialog.getDialog().isShowing()) {
                    View root = activity.trackInfoDialog.getDialog().findViewById(android.R.id.content);
                    if (root != null) {
                        activity.setTrackInfoLogo(root);
                    }
                }
                break;
            case 1:
                flavorRecibido = null;
                // msjError starts as an empty string, so an intent without Extra fails the isEmpty
                // test and the whole update-result block is skipped.
                msjError = "";

                if (intent != null) {
                    if (intent.hasExtra("App_Flavor")) {
                        flavorRecibido = intent.getStringExtra("App_Flavor");
                    }
                    if (intent.hasExtra("Extra")) {
                        msjError = intent.getStringExtra("Extra");
                    }
                }
                // A null check comes before isEmpty because getStringExtra can return null even
                // when hasExtra found the key.
                if (msjError != null && !msjError.isEmpty() && flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor())) {
                    // The pager is rebuilt for every result message except the "could not update"
                    // one, so a failed update leaves the current pages as they are.
                    if (!msjError.equals(activity.getString(R.string.msjImposibleActualizar))) {
                        activity.setupPager();
                    }
                    if (activity.updateDialog != null && activity.updateDialog.getDialog() != null && activity.updateDialog.getDialog().isShowing()) {
                        activity.updateDialog.dismiss();
                    }
                    // The toast is suppressed for the "stations loaded" message, while a rating
                    // prompt is pending, while the consent form is showing, and until the splash
                    // has finished.
                    if (!msjError.equals(activity.getString(R.string.msjEmisorasCargadas)) && !activity.ratingPending && !ConsentManager.getInstance().formShown && ActivityPrincipal.splashFinished.get()) {
                        ToastHelper.show(activity, 0, msjError);
                    }
                }
                break;
            case 2:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor())) {
                    activity.updateFavoriteIcons();
                }
                break;
            case 3:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor())) {
                    activity.refreshUi();
                }
                break;
            case 4:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor()) && activity.alarmIcon != null) {
                    activity.updateHeaderIcons(Boolean.FALSE, null);
                }
                break;
            case 5:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor()) && activity.consentFormButton != null) {
                    activity.consentFormButton.setVisibility(View.GONE);
                }
                break;
            case 6:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                // flavorRecibido is non-null only when intent is non-null, so calling
                // intent.hasExtra here cannot be reached with a null intent.
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor()) && intent.hasExtra("Extra")) {
                    // The Extra carries the station as JSON. If parsing yields null, nothing
                    // happens: no ad is offered and no playback starts.
                    Station emisora = (Station) new JsonParser().parse(intent.getStringExtra("Extra"));
                    if (emisora != null) {
                        // The interstitial is offered before playback starts. Without a running
                        // player the event is only recorded as an exception.
                        AdManager.getInstance().maybeShowInterstitial(activity, 1);
                        if (activity.player != null) {
                            activity.player.playStation(emisora);
                        } else {
                            AnalyticsReporter.getInstance(activity).recordException(new Exception("ActivityPrincipal.listener_REPRODUCIR: El Servicio no está en Ejecución!"));
                        }
                    }
                }
                break;
            case 7:
                flavorRecibido = (intent != null && intent.hasExtra("App_Flavor")) ? intent.getStringExtra("App_Flavor") : null;
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor())) {
                    // The id is read without a hasExtra check, so a missing Extra reaches
                    // scrollToStation as a null id.
                    String id = intent.getStringExtra("Extra");
                    activity.scrollToStation(null, id);
                }
                break;
            default:
                flavorRecibido = null;
                // premium defaults to false, so a matching broadcast without Boolean_Extra applies
                // a non-premium subscription state.
                boolean premium = false;
                if (intent != null) {
                    if (intent.hasExtra("App_Flavor")) {
                        flavorRecibido = intent.getStringExtra("App_Flavor");
                    }
                    if (intent.hasExtra("Boolean_Extra")) {
                        premium = intent.getBooleanExtra("Boolean_Extra", false);
                    }
                }
                if (flavorRecibido != null && flavorRecibido.equals(AppConfig.getFlavor())) {
                    activity.applySubscription(premium);
                }
        }
    }
}
