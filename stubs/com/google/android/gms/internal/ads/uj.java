// Stand-in for a Google Mobile Ads internal ad format enum.
package com.google.android.gms.internal.ads;

public enum uj {
    AD_FORMAT_TYPE_UNSPECIFIED, BANNER, NATIVE_APP_INSTALL, REWARD_BASED_VIDEO_AD, INTERSTITIAL
}
