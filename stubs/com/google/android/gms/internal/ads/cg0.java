// Stand-in for Google Mobile Ads internal database and bundle helpers.
package com.google.android.gms.internal.ads;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

public class cg0 {
    public static int D(SQLiteDatabase database, int statistic) {
        return 0;
    }

    public static Cursor c0(SQLiteDatabase database, int statistic) {
        return null;
    }

    public static void f0(SQLiteDatabase database, String statistic) {
    }

    public static Bundle a(Bundle bundle, String key) {
        return bundle.getBundle(key);
    }
}
