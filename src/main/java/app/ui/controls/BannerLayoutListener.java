/*
 * Runs one-time setup work after a layout pass, chosen by mode. Mode 0 listens on adContainer. It
 * unregisters itself, stores the container width in dp as pendingTab, builds a BannerView with the
 * flavor's ad id, keeps it in AdManager.banner, adds it to the container and requests an ad. Other
 * modes listen on pagerRecycler and wait until it has at least one child. Then they unregister,
 * set layoutReady and refresh the tabs, the current-station mark and the scroll position, in that
 * order.
 */
package app.ui.controls;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import app.analytics.AnalyticsReporter;
import config.AppConfig;
import ads.AdManager;
import ads.BannerAdListener;
import callbacks.AdCallback;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;

public final class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final int mode;
    public final ActivityPrincipal activity;

    public BannerLayoutListener(ActivityPrincipal activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        switch (mode) {
            case 0:
                //Borramos el Escucha para ésta Función para que no sea invocada nuevamente
                activity.adContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ViewGroup bannerContainer = activity.adContainer;
                AdManager adManager = AdManager.getInstance();
                // Width in dp is pixels divided by density, so 1080 px at density 3.0 gives 360
                // dp. Below 320 dp the case is reported and pendingTab stays null. A value
                // that is already stored is kept as is.
                if (activity.pendingTab == null) {
                    int ancho = activity.adContainer.getWidth();
                    int anchoDP = (int) (ancho / activity.getResources().getDisplayMetrics().density);
                    if (anchoDP < 320) {
                        String msgError = "[Publicidad]-> Ancho Banner Insuficiente: " + ancho + "px / " + anchoDP + "dp. Usamos 320dp.";
                        AnalyticsReporter.getInstance(activity).recordException(new Exception(msgError));
                    } else {
                        activity.pendingTab = anchoDP;
                    }
                }
                // The callback is built with tag 8 and this listener, and it is handed to
                // BannerAdListener so the ad events can reach back to this listener.
                AdCallback callback = new AdCallback(8, this);
                // The new view is assigned to the shared AdManager.banner field in the same
                // statement, so the following setter calls through adManager.banner configure this
                // same instance.
                BannerView bannerView = adManager.banner = new BannerView(activity);
                // The test banner id is the default. It stays in use for any flavor the switch
                // does not list, because the default branch leaves adId unchanged.
                String adId = activity.getResources().getString(R.string.id_banner_Test_Huawei);
                // Identificador de publicidad según el flavor de la app
                switch (AppConfig.getFlavor()) {
                    case "miRadio_AR":
                        adId = activity.getResources().getString(R.string.id_publicidad_AR_Huawei);
                        break;
                    case "miRadio_BR":
                        adId = activity.getResources().getString(R.string.id_publicidad_BR_Huawei);
                        break;
                    case "miRadio_CL":
                        adId = activity.getResources().getString(R.string.id_publicidad_CL_Huawei);
                        break;
                    case "miRadio_CO":
                        adId = activity.getResources().getString(R.string.id_publicidad_CO_Huawei);
                        break;
                    case "miRadio_DE":
                        adId = activity.getResources().getString(R.string.id_publicidad_DE_Huawei);
                        break;
                    case "miRadio_EC":
                        adId = activity.getResources().getString(R.string.id_publicidad_EC_Huawei);
                        break;
                    case "miRadio_ES":
                        adId = activity.getResources().getString(R.string.id_publicidad_ES_Huawei);
                        break;
                    case "miRadio_IE":
                        adId = activity.getResources().getString(R.string.id_publicidad_IE_Huawei);
                        break;
                    case "miRadio_IT":
                        adId = activity.getResources().getString(R.string.id_publicidad_IT_Huawei);
                        break;
                    case "miRadio_MX":
                        adId = activity.getResources().getString(R.string.id_publicidad_MX_Huawei);
                        break;
                    case "miRadio_PE":
                        adId = activity.getResources().getString(R.string.id_publicidad_PE_Huawei);
                        break;
                    case "miRadio_PT":
                        adId = activity.getResources().getString(R.string.id_publicidad_PT_Huawei);
                        break;
                    case "miRadio_UK":
                        adId = activity.getResources().getString(R.string.id_publicidad_UK_Huawei);
                        break;
                    case "miRadio_VE":
                        adId = activity.getResources().getString(R.string.id_publicidad_VE_Huawei);
                        break;
                    default:
                        break;
                }
                bannerView.setAdId(adId);
                adManager.banner.setBannerAdSize(BannerAdSize.BANNER_SIZE_ADVANCED);
                // A background color of 0 is fully transparent, so the container's own background
                // shows around the ad.
                adManager.banner.setBackgroundColor(0);
                adManager.banner.setAdListener(new BannerAdListener(adManager, activity, callback));
                // The banner is attached to the container before loadAd is called, so the ad loads
                // into a view that is already in the layout.
                bannerContainer.addView(adManager.banner);
                // The singleton is read again and banner is checked for null, so no load is
                // attempted if AdManager.banner was cleared in the meantime.
                AdManager manager = AdManager.getInstance();
                BannerView banner = manager.banner;
                if (banner != null) {
                    banner.loadAd(manager.paramBuilder.build());
                }
                break;
            default:
                // With zero children the listener stays registered and the check runs again on the
                // next layout pass. Once the pager has items, the listener removes itself and this
                // block never runs again for this instance.
                if (activity.pagerRecycler.getChildCount() > 0) {
                    activity.pagerRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // layoutReady must be true before the tabs, the station mark and the scroll
                    // are updated. Those calls run right after it and depend on the items now
                    // being laid out.
                    activity.layoutReady = true;
                    activity.updateTabsVisibility();
                    activity.markCurrentStation();
                    // Both arguments are null, so the scroll has no explicit station or id to go
                    // to. Mode 7 of FlavorBroadcastReceiver2 passes an id instead.
                    activity.scrollToStation(null, null);
                }
        }
    }
}
