package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.favorites.FavoritesManager;
import app.model.Station;
import brivorio.miradio.activities.ActivityBuscadorDespertador;
import brivorio.miradio.servicio.Reproductor;
import config.AppConfig;

@RunWith(RobolectricTestRunner.class)
public class AlarmSearchTest {

    private static Station station(String name, String comment) {
        final Station station = new Station();
        station.name = name;
        station.comment = comment;
        return station;
    }

    @Test
    public void typingInTheSearchBoxFiltersTheStations() {
        FavoritesManager.instance = null;
        final FavoritesManager manager = FavoritesManager.getInstance();
        manager.combinedList.add(station("Radio Canción", "Música"));
        manager.combinedList.add(station("Noticias 24", "Informativos"));
        manager.combinedList.add(station("Deportes", "Fútbol y canciones"));
        final Reproductor player = Robolectric.buildService(Reproductor.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AppConfig.getServiceClass()), player.onBind(new Intent()));
        final ActivityBuscadorDespertador activity = Robolectric.buildActivity(ActivityBuscadorDespertador.class).setup().get();

        activity.searchView.setQuery("CANCION", false);
        ShadowLooper.idleMainLooper();
        assertEquals(2, activity.stationAdapter.getItemCount());

        activity.searchView.setQuery("", true);
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.stationAdapter.getItemCount());
    }
}
