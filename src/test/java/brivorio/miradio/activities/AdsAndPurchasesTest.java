/*
 * Checks the main screen and the purchases screen under Robolectric: banner visibility, ad
 * personalisation, subscription state and logged analytics events. setUp resets the static splash
 * flags and nulls each shared singleton, so no state from an earlier test carries over. It then
 * seeds one featured station and calls startPlayerService before any launch. tearDown empties the
 * purchases a test added through b_2. launch builds the main activity and advances the main looper
 * four seconds before assertions run; compras launches the main screen first and then the
 * purchases screen.
 */
package brivorio.miradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.analytics.HiAnalytics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import ads.AdManager;
import app.analytics.AnalyticsReporter;
import app.favorites.FavoritesManager;
import app.model.Station;
import brivorio.miradio.AppLauncher;
import brivorio.miradio.R;
import prefs.AppPrefs;
import settings.AppSettings;
import subscriptions.SubscriptionBillingManager;

@RunWith(RobolectricTestRunner.class)
public class AdsAndPurchasesTest {

    @Before
    public void setUp() {
        // The splash flags are static fields, so without this reset a test would start with
        // whatever a previous launch left in them.
        ActivityPrincipal.splashFinished.set(false);
        ActivityPrincipal.splashPosted.set(false);
        ActivityPrincipal.splashStartTime.set(0);
        AppSettings.instance = null;
        AdManager.instance = null;
        AnalyticsReporter.instance = null;
        SubscriptionBillingManager.instance = null;
        HiAnalytics.LOG.clear();
        FavoritesManager.instance = null;
        // One featured station, so the main screen has content to show at launch.
        final Station station = new Station();
        station.code = "1";
        station.name = "Radio Uno";
        FavoritesManager.getInstance().featured.add(station);
        AppLauncher.startPlayerService();
    }

    @After
    public void tearDown() {
        // Purchases added here would otherwise still be present at the next test's launch.
        b_2.clearPurchases();
    }

    private ActivityPrincipal launch() {
        final ActivityPrincipal activity = Robolectric.buildActivity(ActivityPrincipal.class).setup().get();
        // Four virtual seconds let delayed splash and banner work posted during setup run; no real
        // time passes.
        idle(4);
        return activity;
    }

    private static void idle(int seconds) {
        // idleFor moves the scheduler's clock forward and runs every main-looper task that falls
        // due within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void bannerForNonSubscriberAndConsentSetsPersonalisation() {
        final ActivityPrincipal activity = launch();
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
        assertTrue(activity.adContainer.getChildAt(0) instanceof BannerView);
        assertFalse(activity.loadingBanner);
        // The request built by the ad manager must carry 0 in nonPersonalizedAd for a user who has
        // not subscribed and has given consent.
        assertEquals(Integer.valueOf(0), AdManager.getInstance().paramBuilder.build().nonPersonalizedAd);
        // false opens the drawer without animation; the one-second idle lets the drawer callback
        // hide the banner.
        activity.drawerLayout.openDrawer(GravityCompat.START, false);
        idle(1);
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void storedSubscriptionNotConfirmedByTheStoreIsRevoked() {
        // The stored flag claims a subscription, but no purchase is seeded, so the store confirms
        // nothing and launch must clear the flag and keep the banner.
        AppPrefs.getPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("SuscripcionActiva", true).commit();
        final ActivityPrincipal activity = launch();
        assertFalse(AppSettings.getInstance().isSubscribed(activity));
        assertEquals(View.VISIBLE, activity.adContainer.getVisibility());
    }

    @Test
    public void testPurchaseRunsPremiumPath() throws Exception {
        // A purchase with state 1 for the subscription product is seeded before launch, so the
        // store query at startup finds it.
        b_2.addPurchase(new Purchase("{\"productIds\":[\"sus_miradio_es\"],\"purchaseState\":1,\"purchaseToken\":\"t1\"}"));
        final ActivityPrincipal activity = launch();
        assertTrue(AppSettings.getInstance().isSubscribed(activity));
        assertEquals(View.GONE, activity.adContainer.getVisibility());
    }

    @Test
    public void analyticsReachTheLog() {
        launch();
        // LOG holds a text record of analytics calls, so matching substrings proves the event and
        // the user profile property were sent.
        assertTrue(HiAnalytics.LOG.toString().contains("onEvent Aplicacion"));
        assertTrue(HiAnalytics.LOG.toString().contains("setUserProfile SuscripcionActiva"));
    }

    private ActivityCompras compras() {
        launch();
        final ActivityCompras compras = Robolectric.buildActivity(ActivityCompras.class).setup().get();
        idle(2);
        return compras;
    }

    @Test
    public void purchasesScreenShowsPlansAndBuyEndsUnpaid() {
        final ActivityCompras compras = compras();
        // The expected text comes from the same formatPrice helper, so this checks the amount the
        // screen fetched, not the formatting itself.
        assertEquals(ActivityCompras.formatPrice(2_990_000L, "EUR"), compras.textPrecioSuscripcionMensual.getText().toString());
        assertEquals(ActivityCompras.formatPrice(29_990_000L, "EUR"), compras.textPrecioSuscripcionAnual.getText().toString());
        assertEquals(View.VISIBLE, compras.cardSuscripcionMensual.getVisibility());
        assertTrue(HiAnalytics.LOG.toString().contains("Ver Compras"));
        // Buying the monthly plan with no payment completed must leave the user unsubscribed and
        // keep the screen open.
        compras.cardSuscripcionMensual.performClick();
        idle(2);
        assertFalse(AppSettings.getInstance().isSubscribed(compras));
        assertFalse(compras.isFinishing());
    }

    @Test
    public void purchasesScreenErrorWhenNoPlan() {
        // Set before the screens launch, so the plan lookup uses an id that has no plan and the
        // error text replaces the plan cards.
        SubscriptionBillingManager.getInstance().subscriptionId = "sus_ninguna";
        final ActivityCompras compras = compras();
        assertEquals(View.VISIBLE, compras.textErrorPlanes.getVisibility());
        assertEquals(compras.getString(R.string.txtErrorPlanes), compras.textErrorPlanes.getText().toString());
        assertEquals(View.GONE, compras.cardSuscripcionMensual.getVisibility());
    }
}
