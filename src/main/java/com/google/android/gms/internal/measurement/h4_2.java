/*
 * Gives the colours for each part of the screen from the saved theme index and background index in
 * AppSettings. e and f are the checks that the colour methods build on. Theme-dependent colours
 * are looked up by resource name at runtime.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.ContextCompat;

import java.util.Locale;

import settings.AppSettings;

/**
 * Colours of the chosen theme and background: e tells a dark background, f one of the muted
 * themes 17 to 20; the int methods give the colour of each part of the screen.
 */
public final class h4_2 {

    //Fondo oscuro
    public static boolean e(Context context) {
        // Only index 1 counts as light. Every other value, including unexpected ones, is treated
        // as dark.
        return AppSettings.getInstance().getBackgroundIndex(context) != 1;
    }

    //Temas apagados 17 a 20
    public static boolean f(Context context) {
        final int tema = AppSettings.getInstance().getThemeIndex(context);
        return tema >= 17 && tema <= 20;
    }

    public static int themeColor(Context context, String suffix) {
        final int tema = AppSettings.getInstance().getThemeIndex(context);
        // For example, theme 5 with suffix "_DARK" gives "TEMA_05_PRIMARY_DARK". If that colour
        // resource does not exist, getIdentifier returns 0 and getColor throws
        // Resources.NotFoundException.
        final String name = String.format(Locale.US, "TEMA_%02d_PRIMARY%s", tema, suffix);
        return ContextCompat.getColor(context, context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    //Favorito activo y acento
    public static int E(Context context) {
        return themeColor(context, "");
    }

    //Favorito inactivo
    public static int F(Context context) {
        // Fixed, whatever the theme or background. The context is not used.
        return Color.parseColor("#9E9E9E");
    }

    //Paneles y tarjetas
    public static int G(Context context) {
        // The colour methods from here down depend only on e, each returning one colour for a dark
        // background and another for a light one.
        return e(context) ? Color.parseColor("#1E1E1E") : Color.WHITE;
    }

    //Fondo de pantalla
    public static int H(Context context) {
        return e(context) ? Color.parseColor("#121212") : Color.parseColor("#F2F2F2");
    }

    //Comentario seleccionado, fondo claro
    public static int I(Context context) {
        return themeColor(context, "_DARK");
    }

    //Nombre seleccionado, fondo claro
    public static int J(Context context) {
        return themeColor(context, "");
    }

    //Seleccionado, fondo oscuro
    public static int K(Context context) {
        return themeColor(context, "");
    }

    //Texto e iconos
    public static int L(Context context) {
        return e(context) ? Color.parseColor("#EEEEEE") : Color.parseColor("#212121");
    }

    //Texto secundario
    public static int M(Context context) {
        return e(context) ? Color.parseColor("#A0A0A0") : Color.parseColor("#707070");
    }

    //Separadores
    public static int N(Context context) {
        return e(context) ? Color.parseColor("#3A3A3A") : Color.parseColor("#DDDDDD");
    }
}
