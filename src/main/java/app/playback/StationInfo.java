package app.playback;

import android.graphics.Bitmap;

/**
 * Display data for one station. Every field is mutable and may be null.
 */
public final class StationInfo {
    public String title;
    public String artist;
    public String subtitle;
    public String iconUri;
    public Bitmap icon;

    /**
     * Equal only for the exact same class with every field equal. Two nulls count as equal, and
     * null against non-null does not. Fields are compared in the order title, artist, subtitle,
     * icon URI and then icon, stopping at the first mismatch, and the icon uses Bitmap.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z;
        boolean z2 = false;
        if ( obj != null && StationInfo.class == obj.getClass()) {
            StationInfo stationInfo = (StationInfo) obj;
            Bitmap bitmap = stationInfo.icon;
            String str = stationInfo.iconUri;
            String str2 = stationInfo.subtitle;
            String str3 = stationInfo.artist;
            String str4 = stationInfo.title;
            String str5 = this.title;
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
            String str6 = this.artist;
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
            String str8 = this.iconUri;
            if (str8 == null) {
                z = str == null;
            } else if (str != null) {
                z = str8.equals(str);
            } else {
                z = false;
            }
            if (z) {
                Bitmap bitmap2 = this.icon;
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
