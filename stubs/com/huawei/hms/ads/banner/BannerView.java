// Stand-in for the Huawei banner: a plain placeholder view that reports loaded.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;

public class BannerView extends FrameLayout {
    private BannerAdSize size = BannerAdSize.BANNER_SIZE_ADVANCED;
    private AdListener listener;
    private boolean destroyed;

    public BannerView(Context context) {
        super(context);
    }

    /**
     * Ignored in this stub.
     */
    public void setAdId(String adId) {
    }

    public void setBannerAdSize(BannerAdSize size) {
        this.size = size;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a gray text placeholder sized in dp and always reports loaded, whereas the real banner
     * fetches an ad and may fail.
     */
    public void loadAd(AdParam param) {
        removeAllViews();
        final TextView placeholder = new TextView(getContext());
        placeholder.setText("Anuncio");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        final float density = getResources().getDisplayMetrics().density;
        addView(placeholder, new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density), Gravity.CENTER));
        post(() -> {
            if (!destroyed && listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
