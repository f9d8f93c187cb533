/*
 * Holds a Picasso instance backed by an OkHttp client with no cache configured, so downloaded
 * images are not stored on disk.
 */
package holders;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/**
 * Picasso that stores nothing on disk, used while saving images is turned off.
 */
public final class NoCacheHolder {
    public Picasso picasso;

    public NoCacheHolder(Context context) {
        // The plain OkHttpClient has no Cache set. Picasso's builder still adds its default
        // in-memory cache.
        this.picasso = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(new OkHttpClient()))
                .build();
    }
}
