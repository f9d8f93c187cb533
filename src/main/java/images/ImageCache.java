/*
 * Keeps one process-wide loader that holds a caching and a non-caching Picasso. It picks one for
 * each call from the image-saving setting.
 */
package images;

import android.content.Context;
import android.widget.ImageView;

import cache.CacheHolder;
import holders.NoCacheHolder;
import settings.AppSettings;

/**
 * Loads station logos through Picasso, with or without the disk cache as the settings say.
 */
public final class ImageCache {
    /**
     * Set once by getInstance and then shared by all callers.
     */
    public static ImageCache instance;

    public final Context context;
    public final CacheHolder cacheHolder;
    public final NoCacheHolder noCacheHolder;

    private ImageCache(Context context) {
        this.context = context;
        this.cacheHolder = new CacheHolder(context);
        this.noCacheHolder = new NoCacheHolder(context);
    }

    /**
     * Synchronised so that concurrent first calls create only one instance.
     */
    public static synchronized ImageCache getInstance(Context context) {
        if (instance == null) {
            // Stores the application context, so the singleton never keeps an Activity alive.
            instance = new ImageCache(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * The setting is checked on every load, so a change takes effect from the next image onward.
     */
    public void load(String url, ImageView view) {
        (AppSettings.getInstance().isImageCacheDisabled(context) ? noCacheHolder.picasso : cacheHolder.picasso)
                .load(url).into(view);
    }
}
