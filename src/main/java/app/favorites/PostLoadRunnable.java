/*
 * Installs station lists that StationTask read in the background (mode 0) on a FavoritesManager,
 * then broadcasts that loading finished. StationTask posts it to a main-looper Handler, so the
 * field writes and adapter notifications here run on the UI thread.
 */
package app.favorites;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import config.AppConfig;
import app.model.StationGroup;
import app.model.StationList;
import brivorio.miradio.R;

public final class PostLoadRunnable implements Runnable {
    public final FavoritesManager view;
    public final StationList data;
    public final ArrayList<StationGroup> list;
    public final StationList extraData;
    public final Context context;
    public PostLoadRunnable(final FavoritesManager vista,StationList data,ArrayList<StationGroup> list,StationList extraData,final Context c) {
        view = vista;
        this.data = data;
        this.list = list;
        this.extraData = extraData;
        context =c;
    }

    @Override
    public void run() {
        // The featured list is replaced before its adapter is notified, so the refresh shows the
        // new data.
        view.featured = data;
        if (view.featuredAdapter != null) {
            view.featuredAdapter.notifyDataSetChanged();
        }
        view.setGroups(list);
        view.favorites = extraData;

        if (view.swipeHelper != null)
            view.swipeHelper.notifyDataSetChanged();

        view.loadFavorites(context);
        view.rebuildCombinedList();

        context.sendBroadcast(new Intent("Activity.FinProceso.Actualizar.Emisoras").setPackage(context.getPackageName())
                .putExtra("Extra", context.getString(R.string.msjEmisorasCargadas))
                .putExtra("App_Flavor", AppConfig.getFlavor()));


        // Lowers the flag StationTask raised when mode 0 began, and only after the broadcast has
        // gone out.
        FavoritesManager.initialized = false;

    }
}
