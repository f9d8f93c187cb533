/*
 * Manages the wake-up alarm. y reads the chosen weekdays, k computes and stores the next ring
 * time, b schedules it with AlarmManager, and h cancels it. e and g reschedule through
 * reprogramar, which runs k and then b. The ring time and the active flag live both in AppSettings
 * and in preferences. k must run before b, because b reads the stored time. The PendingIntent is
 * always rebuilt the same way, so cancel finds the alarm that b set.
 */
package com.google.android.gms.internal.measurement;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import brivorio.miradio.R;

import config.AppConfig;

import messages.ToastHelper;

import prefs.AppPrefs;

import settings.AppSettings;

/**
 * Despertador: guarda la próxima hora en que suena y la programa con AlarmManager. Al sonar, el
 * servicio de reproducción recibe la acción Servicio.Action.Iniciar.Despertador.
 */
public final class e5_2 {

    /**
     * Días elegidos, 0 = lunes … 6 = domingo, leídos de "1,0,…" (uno por día, empezando en lunes).
     */
    public static Integer[] y(Context ctx) {
        final AppSettings settings = AppSettings.getInstance();
        // Read from preferences only once and cached in AppSettings. Later calls use the cached
        // string.
        if (settings.specificDays == null) {
            settings.specificDays = AppPrefs.getPreferences(ctx).getString("despertador_diasEspecificos", "0,0,0,0,0,0,0");
        }
        final String[] flags = settings.specificDays.split(",");
        final List<Integer> days = new ArrayList<>();
        // At most seven entries are read. For example, "1,0,1,0,0,0,0" gives [0, 2], which is
        // Monday and Wednesday. A shorter string simply yields fewer possible days.
        for (int i = 0; i < flags.length && i < 7; i++) {
            if (flags[i].trim().equals("1")) {
                days.add(i);
            }
        }
        return days.toArray(new Integer[0]);
    }

    /**
     * Guarda como hora del despertador la primera hora:minuto posterior a ahora que cae en uno de
     * los días elegidos; sin días elegidos, la primera que llegue.
     */
    public static void k(Context ctx, int hour, int minute) {
        final Calendar now = Calendar.getInstance();
        final Calendar next = (Calendar) now.clone();
        next.set(Calendar.HOUR_OF_DAY, hour);
        next.set(Calendar.MINUTE, minute);
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // Uses today's date if the time is still ahead. For example, at 08:30 with 08:00
        // requested, it moves to tomorrow at 08:00. An exactly equal time also moves on.
        if (!next.after(now)) {
            next.add(Calendar.DAY_OF_YEAR, 1);
        }
        final List<Integer> days = Arrays.asList(y(ctx));
        if (!days.isEmpty()) {
            // Calendar empieza en domingo (1); aquí el 0 es el lunes.
            while (!days.contains((next.get(Calendar.DAY_OF_WEEK) + 5) % 7)) {
                // Ends within seven steps, since every stored day lies between 0 and 6. A Sunday
                // gives (1 + 5) % 7 = 6.
                next.add(Calendar.DAY_OF_YEAR, 1);
            }
        }
        // The in-memory copy and the stored preference are updated together, so getAlarmTime sees
        // the new value right away.
        AppSettings.getInstance().alarmTime = next.getTimeInMillis();
        AppPrefs.getPreferences(ctx).edit().putLong("DespertadorHora", next.getTimeInMillis()).apply();
    }

    /**
     * Programa el despertador a la hora guardada y lo marca como activo.
     */
    public static void b(Context ctx) {
        final AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Reads the time k stored. The null show intent means the AlarmClockInfo carries no screen
        // to open.
        alarmManager.setAlarmClock(new AlarmManager.AlarmClockInfo(AppSettings.getInstance().getAlarmTime(ctx), null), alarmIntent(ctx));
        AppSettings.getInstance().alarmScheduled = true;
        AppPrefs.getPreferences(ctx).edit().putBoolean("DespertadorActivo", true).apply();
    }

    /**
     * Cancela el despertador y lo marca como inactivo.
     */
    public static void h(Context ctx) {
        final AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        // Cancelling matches because alarmIntent rebuilds the same request code, action and target
        // as when scheduling.
        alarmManager.cancel(alarmIntent(ctx));
        AppSettings.getInstance().alarmScheduled = false;
        AppPrefs.getPreferences(ctx).edit().putBoolean("DespertadorActivo", false).apply();
    }

    /**
     * Desde Android 12 las alarmas exactas necesitan el permiso del usuario.
     */
    public static boolean i(Context ctx) {
        // Below API 31 no permission is needed, so the result is always true there.
        return Build.VERSION.SDK_INT < 31 || ((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).canScheduleExactAlarms();
    }

    /**
     * Texto con el tiempo que falta para que suene el despertador.
     */
    public static String A(Context ctx) {
        // Clamped at 0 so a past time never shows a negative value. For example, 150 minutes left
        // gives 2 and 30.
        final long minutes = Math.max(0L, AppSettings.getInstance().getAlarmTime(ctx) - Calendar.getInstance().getTimeInMillis()) / 60000L;
        return ctx.getString(R.string.txtDespertadorSonaraEn, minutes / 60L, minutes % 60L);
    }

    /**
     * Vuelve a programar un despertador activo (las alarmas se pierden al reiniciar el
     * dispositivo), en su próxima hora; con mostrarAviso, enseña cuándo sonará.
     */
    public static void e(Context ctx, boolean mostrarAviso) {
        // Only an alarm marked active is rescheduled. Otherwise nothing is scheduled and no
        // message is shown.
        if (AppSettings.getInstance().isAlarmScheduled(ctx)) {
            reprogramar(ctx);
            if (mostrarAviso) {
                // A duration of 0 is Toast.LENGTH_SHORT.
                ToastHelper.show(ctx, 0, A(ctx));
            }
        }
    }

    /**
     * Tras sonar: con días elegidos queda programado para el siguiente; si no, se desactiva y se
     * avisa a las pantallas para que apaguen el interruptor y oculten el icono.
     */
    public static void g(Context ctx) {
        if (y(ctx).length > 0) {
            // k starts from now, so the alarm moves to the next chosen day at the same hour and
            // minute.
            reprogramar(ctx);
        } else {
            h(ctx);
            // Both broadcasts are limited to this package and carry App_Flavor, so receivers that
            // check the flavor accept them.
            ctx.sendBroadcast(new Intent("Activity.Despertador.Desactivar.Switch").setPackage(ctx.getPackageName()).putExtra("App_Flavor", AppConfig.getFlavor()));
            ctx.sendBroadcast(new Intent("Activity.Ocultar.Icono.Despertador").setPackage(ctx.getPackageName()).putExtra("App_Flavor", AppConfig.getFlavor()));
        }
    }

    private static void reprogramar(Context ctx) {
        final Calendar time = Calendar.getInstance();
        time.setTimeInMillis(AppSettings.getInstance().getAlarmTime(ctx));
        // Only the hour and minute of the old time are kept. k then picks the next matching day
        // from now.
        k(ctx, time.get(Calendar.HOUR_OF_DAY), time.get(Calendar.MINUTE));
        b(ctx);
    }

    private static PendingIntent alarmIntent(Context ctx) {
        final Intent intent = new Intent(ctx, AppConfig.getServiceClass()).setAction("Servicio.Action.Iniciar.Despertador");
        // FLAG_IMMUTABLE is required for PendingIntents from API 31, and FLAG_UPDATE_CURRENT keeps
        // one PendingIntent that is refreshed each time.
        final int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        // From API 26 the alarm must start a foreground service, because background service starts
        // are restricted there.
        return Build.VERSION.SDK_INT >= 26 ? PendingIntent.getForegroundService(ctx, 0, intent, flags) : PendingIntent.getService(ctx, 0, intent, flags);
    }
}
