package app.playback;

import android.graphics.Bitmap;

/**
 * Display data for one station. Every field is mutable and may be null.
 */
public final class StationInfo {
    public String stationName;
    public String streamUrl;
    public String subtitle;
    public String logoUrl;
    public Bitmap logo;

    /**
     * Equal only for the exact same class with every field equal. Two nulls count as equal, and
     * null against non-null does not. Fields are compared in the order name, stream URL, subtitle,
     * logo URL and then logo, stopping at the first mismatch, and the logo uses Bitmap.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z;
        boolean z2 = false;
        if ( obj != null && StationInfo.class == obj.getClass()) {
            StationInfo stationInfo = (StationInfo) obj;
            Bitmap bitmap = stationInfo.logo;
            String str = stationInfo.logoUrl;
            String str2 = stationInfo.subtitle;
            String str3 = stationInfo.streamUrl;
            String str4 = stationInfo.stationName;
            String str5 = this.stationName;
            if (str5 == null) {
                z = str4 == null;
            } else if (str4 != null) {
                z = str5.equals(str4);
            } else {
                z = false;
            }
            if (!z) {
                return false;
            }
            String str6 = this.streamUrl;
            if (str6 == null) {
                z = str3 == null;
            } else if (str3 != null) {
                z = str6.equals(str3);
            } else {
                z = false;
            }
            if (!z) {
                return false;
            }
            String str7 = this.subtitle;
            if (str7 == null) {
                z = str2 == null;
            } else if (str2 != null) {
                z = str7.equals(str2);
            } else {
                z = false;
            }
            if (!z) {
                return false;
            }
            String str8 = this.logoUrl;
            if (str8 == null) {
                z = str == null;
            } else if (str != null) {
                z = str8.equals(str);
            } else {
                z = false;
            }
            if (z) {
                Bitmap bitmap2 = this.logo;
                if (bitmap2 == null) {
                    return bitmap == null;
                }
                if (bitmap != null) {
                    return bitmap2.equals(bitmap);
                }
                return false;
            }
        }
        return z2;
    }
}
