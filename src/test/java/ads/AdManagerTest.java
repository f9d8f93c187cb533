/*
 * Robolectric tests of AdManager's interstitial rules: a load on the call after showCount reaches
 * 4, a load after more than three minutes without an ad, and nothing at all for a subscriber. Each
 * test starts from a fresh singleton marked ready, with the last show set to now. It then drives
 * maybeShowInterstitial and runs the main looper so that posted work settles before the checks.
 */
package ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {

    private Activity activity;
    private AdManager manager;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Clearing the singleton gives each test a new manager with zeroed counters.
        AdManager.instance = null;
        manager = AdManager.getInstance();
        manager.ready = true;
        // A last show of now keeps the three-minute rule from firing unless a test moves it back.
        manager.lastShownTime = System.currentTimeMillis();
    }

    @After
    public void tearDown() {
        // The subscription flag lives in the app settings, so it is cleared here for the next
        // test.
        AppSettings.getInstance().setSubscriptionActive(activity, false);
    }

    private void idle() {
        // Runs the main-looper tasks due within two seconds of emulated time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void fifthPlayLoadsThenTickShowsOnce() {
        manager.prepare(activity);
        manager.showCount = 3;
        // With showCount 3 this call is too early, so nothing is loaded.
        manager.maybeShowInterstitial(activity, 1);
        idle();
        assertNull(manager.interstitial);

        manager.showCount = 4;
        // With showCount 4 this call loads one ad. The following call with 3 shows it, resets
        // showCount to 0, drops the interstitial and restamps lastShownTime.
        manager.maybeShowInterstitial(activity, 1);
        idle();
        assertEquals(1, manager.loadCount);
        manager.maybeShowInterstitial(activity, 3);
        idle();
        assertEquals(1, manager.openCount);
        assertEquals(0, manager.showCount);
        assertNull(manager.interstitial);
        assertTrue(System.currentTimeMillis() - manager.lastShownTime < 180000L);
    }

    @Test
    public void threeMinutesWithoutAdLoadsOne() {
        manager.prepare(activity);
        // 181000 ms back passes the 180000 ms limit, so an ad is loaded, but the call with 3 does
        // not open it.
        manager.lastShownTime = System.currentTimeMillis() - 181000L;
        manager.maybeShowInterstitial(activity, 3);
        idle();
        assertTrue(manager.interstitial.isLoaded());
        assertEquals(0, manager.openCount);
    }

    @Test
    public void neverToASubscriber() {
        AppSettings.getInstance().setSubscriptionActive(activity, true);
        manager.prepare(activity);
        // showCount 9 would trigger a show for anyone else; the active subscription blocks both
        // loading and showing.
        manager.showCount = 9;
        manager.maybeShowInterstitial(activity, 2);
        manager.maybeShowInterstitial(activity, 1);
        idle();
        assertNull(manager.interstitial);
        assertEquals(0, manager.openCount);
    }
}
