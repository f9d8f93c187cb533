/*
 * Does the same main-thread hand-off as PostLoadRunnable, but after StationTask's refresh (mode
 * 1): it installs the re-read featured, group and local lists and then broadcasts. The broadcast's
 * Extra is arg, the success or failure message the refresh chose, rather than a fixed resource
 * string.
 */
package app.favorites;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import config.AppConfig;
import app.model.StationGroup;
import app.model.StationList;

public final class PostUpdateRunnable implements Runnable {
    public final FavoritesManager view;
    public final StationList data;
    public final ArrayList<StationGroup> list;
    public final StationList extraData;
    public final Context context;
    public final String arg;
    public PostUpdateRunnable(final FavoritesManager vista,StationList data,ArrayList<StationGroup> list,StationList extraData,final Context c,String arg) {
        view = vista;
        this.data = data;
        this.list = list;
        this.extraData = extraData;
        context =c;
        this.arg = arg;
    }

    @Override
    public void run() {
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
                .putExtra("Extra", arg)
                .putExtra("App_Flavor", AppConfig.getFlavor()));
        // Lowers the refreshing flag raised at the start of mode 1, only once the broadcast has
        // been sent.
        FavoritesManager.refreshing = false;
    }
}
