/*
 * Holds either a Picasso instance for logos, with a memory LRU and a disk cache, or a product
 * list, depending on the constructor used. Each constructor fills only its own fields.
 */
package cache;

import android.content.Context;

import com.google.android.gms.internal.play_billing.r_2;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

/**
 * Picasso that keeps logos in memory (cache) and on disk under files/Imagenes.
 */
public final class CacheHolder {
    public LruCache cache;
    public Picasso picasso;
    public Object productList;

    /**
     * Kind 9: product list holder of a product details query.
     */
    public CacheHolder(int kind) {
    }

    public void setProductList(List<?> productList) {
        // The elements are copied into a new list, so later changes to the argument's list do not
        // reach productList.
        final r_2 list = new r_2();
        list.addAll(productList);
        this.productList = list;
    }

    public CacheHolder(Context context) {
        this.cache = new LruCache(context);
        this.picasso = new Picasso.Builder(context)
                .memoryCache(cache)
                .downloader(new OkHttp3Downloader(new File(context.getFilesDir(), "/Imagenes"), 20L * 1024 * 1024))
                .build();
    }
}
