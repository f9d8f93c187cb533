/*
 * Tests the station search screens: typing filters the shared station list, and tapping a row
 * either selects a station by broadcast or stores it as the alarm station. setUp resets the
 * settings and favourites singletons, binds Reproductor to a PlayerBinder built with null, and
 * puts two stations in combinedList. search waits in real time for the filter's results to reach
 * the main looper. clickRow lays the list out by hand so that view holders exist to click.
 */
package brivorio.miradio.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.favorites.FavoritesManager;
import app.model.Station;
import app.playback.PlayerBinder;
import brivorio.miradio.servicio.Reproductor;
import json.JsonParser;
import prefs.AppPrefs;
import settings.AppSettings;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        AppSettings.instance = null;
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, Reproductor.class), new PlayerBinder(null));
        FavoritesManager.instance = null;
        // Two stations with different names let "onda" match one row and "zzz" match none.
        FavoritesManager.getInstance().combinedList.add(station("1", "Cadena Uno"));
        FavoritesManager.getInstance().combinedList.add(station("2", "Onda Dos"));
    }

    private static Station station(String code, String name) {
        final Station station = new Station();
        station.code = code;
        station.name = name;
        return station;
    }

    private static void search(androidx.appcompat.widget.SearchView searchView, String text) throws InterruptedException {
        // false sets the text without submitting the query, so only the filter runs.
        searchView.setQuery(text, false);
        // The filter works on its own thread and publishes on the main looper.
        for (int i = 0; i < 100; i++) {
            // Sleeping gives the filter thread real time to finish, and each idle runs whatever it
            // has posted; 100 rounds of 10 ms allow about one second.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void clickRow(RecyclerView list, int position) {
        // With no window, the list never lays itself out; an explicit 480 × 800 measure and layout
        // creates the view holders clicked next.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    private Intent lastBroadcast() {
        final List<Intent> sent = shadowOf(app).getBroadcastIntents();
        return sent.get(sent.size() - 1);
    }

    @Test
    public void typingFiltersAndAPickSelectsTheStation() throws InterruptedException {
        final ActivityBuscador activity = Robolectric.buildActivity(ActivityBuscador.class, new Intent(app, ActivityBuscador.class)).setup().get();
        // Only "Onda Dos" contains the text, despite the different case.
        search(activity.searchView, "onda");
        assertEquals(1, activity.stationAdapter.getItemCount());
        search(activity.searchView, "zzz");
        assertEquals(View.VISIBLE, activity.noResultsLayout.getVisibility());
        // An empty query brings back both stations and hides the empty-result view.
        search(activity.searchView, "");
        assertEquals(2, activity.stationAdapter.getItemCount());
        assertEquals(View.GONE, activity.noResultsLayout.getVisibility());

        // Row 1 is the second station, so the broadcast carries its code "2".
        clickRow(activity.resultsRecyclerView, 1);
        assertEquals("Activity.Seleccionar.Emisora", lastBroadcast().getAction());
        assertEquals("2", lastBroadcast().getStringExtra("Extra"));
    }

    @Test
    public void alarmSearchFiltersAndAPickStoresTheAlarmStation() throws InterruptedException {
        // The first station is marked favourite to show the stored alarm copy does not keep that
        // mark.
        FavoritesManager.getInstance().combinedList.get(0).favorite = true;
        final ActivityBuscadorDespertador activity = Robolectric.buildActivity(ActivityBuscadorDespertador.class, new Intent(app, ActivityBuscadorDespertador.class)).setup().get();
        clickRow(activity.resultsRecyclerView, 0);

        final Station stored = (Station) new JsonParser().parse(AppPrefs.getPreferences(app).getString("pref_emisoraAlarma", null));
        assertEquals("Cadena Uno", stored.name);
        // The stored copy is not favourite, while the shared list entry still is.
        assertFalse(stored.favorite);
        assertTrue(FavoritesManager.getInstance().combinedList.get(0).favorite);
        assertEquals("Activity.Despertador.Emisora.Seleccionada", lastBroadcast().getAction());
        search(activity.searchView, "onda");
        assertEquals(1, activity.stationAdapter.getItemCount());
    }
}
