/*
 * Gives every screen that extends it a shared theme and a connection to the playback service.
 * onCreate reads the stored theme and background indexes and sets the matching style before
 * calling super. It then colors four backdrop views behind the system bars and registers a popup
 * receiver, which onDestroy unregisters. onStart posts a call to bindPlayerService, which binds
 * only while the process is foreground or visible and otherwise retries on the main handler;
 * onStop cancels pending retries and unbinds. The static themeChanged flag, raised by the
 * appearance screen, makes ActivityPrincipal recreate itself on its next resume.
 */
package app.ui.controls;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import compat.TransitionCompat;

import app.analytics.AnalyticsReporter;
import app.playback.PlayerBinder;
import app.ui.ComprasCallback;

import ads.AdManager;

import config.AppConfig;

import navigation.ActivityNavigator;

import compat.ReceiverCompat;

import settings.AppSettings;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityPrincipal;
import brivorio.miradio.servicio.Reproductor;

//Activity base: aplica el tema elegido y se enlaza con el servicio de reproducción
public abstract class ThemedActivity extends AppCompatActivity implements ServiceConnection
{
    /**
     * Means a bind was requested, not that it finished: it turns true right after bindService,
     * before onServiceConnected, and it keeps bindPlayerService from binding twice. onStop and
     * onServiceDisconnected set it back to false.
     */
    public boolean boundToService = false;
    /**
     * Static, so one value is shared by all activities in the process.
     */
    public static boolean themeChanged;
    public Reproductor player; //Referencia al módulo de reproducción desde el servicio
    /**
     * Main-looper handler, so bind attempts always run on the UI thread; onStop clears everything
     * queued on it.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Kept as a single field so onPause can cancel exactly this task with removeCallbacks.
     */
    public final Runnable bindRetryTask = new Runnable()
    {
        @Override
        public void run()
        {
            ThemedActivity.bindPlayerService(ThemedActivity.this);
        }
    };
    public int bindAttempts = 0; //Después de 10 bindAttempts nos damos por vencidos

    /**
     * True only between onResume and onPause.
     */
    public boolean resumed = false;

    /**
     * Static helper that takes the activity as a parameter, so both the retry task and the onStart
     * runnable can call it. It does nothing when a bind has already been requested.
     */
    public static void bindPlayerService(final ThemedActivity activity)
    {
        if (activity.boundToService == false)
        {
            //Pedimos información del proceso
            final ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();

            // Fills info with this process's importance, which decides whether the service is
            // started now or the attempt is retried.
            ActivityManager.getMyMemoryState(info);

            //Solo iniciamos el servicio si el proceso está en primer plano o visible
            if ((info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) || (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE))
            {
                //Creamos el srvicio para reproducir música
                activity.startService(new Intent(activity, AppConfig.getServiceClass()).setPackage(activity.getPackageName()));
                //Damos de alta el bind hacia el servicio
                if (activity.boundToService == false)
                {
                    // Starting the service before binding keeps it running after this activity
                    // unbinds, and BIND_AUTO_CREATE would also create it if needed. The service
                    // class comes from AppConfig and the intent is limited to this app's package.
                    activity.bindService(new Intent(activity, AppConfig.getServiceClass()).setPackage(activity.getPackageName()), activity, Context.BIND_AUTO_CREATE);
                    activity.boundToService = true;
                }
                // A successful request resets the counter, so a later stretch in the background
                // gets its full set of retries.
                activity.bindAttempts = 0;
            }
            else
            {
                // Example: starting from 0 in the background, calls raise the count from 1 to 9
                // and each posts a retry 200 ms later; the call that reaches 10 posts nothing, so
                // there are at most ten checks over about 1.8 seconds.
                activity.bindAttempts++;
                if (activity.bindAttempts < 10)
                {
                    activity.handler.postDelayed(activity.bindRetryTask, 200);
                }
            }
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState)
    {
        int versionTema = 0, versionTemaFondo = 0;

        //Versión del tema
        versionTemaFondo = AppSettings.getInstance().getBackgroundIndex(this.getApplicationContext());
        versionTema = AppSettings.getInstance().getThemeIndex(this.getApplicationContext());

        // Each theme number from 1 to 20 has a light style, used when the background index is 1,
        // and a dark _OSCURO style for any other background. Example: theme 7 with background 2
        // gives TEMA_07_OSCURO. Numbers outside 1 to 20 get TEMA_05 whatever the background.
        switch (versionTema)
        {
            case 1:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_01);
                else
                    this.setTheme(R.style.TEMA_01_OSCURO);

                break;
            }
            case 2:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_02);
                else
                    this.setTheme(R.style.TEMA_02_OSCURO);

                break;
            }

            case 3:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_03);
                else
                    this.setTheme(R.style.TEMA_03_OSCURO);

                break;
            }
            case 4:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_04);
                else
                    this.setTheme(R.style.TEMA_04_OSCURO);

                break;
            }
            case 5:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_05);
                else
                    this.setTheme(R.style.TEMA_05_OSCURO);

                break;
            }
            case 6:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_06);
                else
                    this.setTheme(R.style.TEMA_06_OSCURO);

                break;
            }
            case 7:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_07);
                else
                    this.setTheme(R.style.TEMA_07_OSCURO);

                break;
            }
            case 8:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_08);
                else
                    this.setTheme(R.style.TEMA_08_OSCURO);

                break;
            }
            case 9:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_09);
                else
                    this.setTheme(R.style.TEMA_09_OSCURO);

                break;
            }
            case 10:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_10);
                else
                    this.setTheme(R.style.TEMA_10_OSCURO);

                break;
            }
            case 11:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_11);
                else
                    this.setTheme(R.style.TEMA_11_OSCURO);

                break;
            }
            case 12:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_12);
                else
                    this.setTheme(R.style.TEMA_12_OSCURO);

                break;
            }
            case 13:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_13);
                else
                    this.setTheme(R.style.TEMA_13_OSCURO);

                break;
            }
            case 14:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_14);
                else
                    this.setTheme(R.style.TEMA_14_OSCURO);

                break;
            }
            case 15:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_15);
                else
                    this.setTheme(R.style.TEMA_15_OSCURO);

                break;
            }
            case 16:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_16);
                else
                    this.setTheme(R.style.TEMA_16_OSCURO);

                break;
            }
            case 17:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_17);
                else
                    this.setTheme(R.style.TEMA_17_OSCURO);

                break;
            }
            case 18:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_18);
                else
                    this.setTheme(R.style.TEMA_18_OSCURO);

                break;
            }
            case 19:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_19);
                else
                    this.setTheme(R.style.TEMA_19_OSCURO);

                break;
            }
            case 20:
            {
                if (versionTemaFondo == 1)
                    this.setTheme(R.style.TEMA_20);
                else
                    this.setTheme(R.style.TEMA_20_OSCURO);

                break;
            }
            default:
            {
                this.setTheme(R.style.TEMA_05);
                break;
            }
        }

        // The style must be set before super.onCreate so it is in effect when the activity's
        // window and views are created.
        super.onCreate(savedInstanceState);

        try
        {
            int border = 0;
            // Reads the theme number again to choose the bar color; unknown numbers fall back to
            // TEMA_05's color, matching the style fallback above.
            switch (AppSettings.getInstance().getThemeIndex(this.getApplicationContext())) {
                case 1:
                    border = R.color.TEMA_01_PRIMARY_DARK;
                    break;
                case 2:
                    border = R.color.TEMA_02_PRIMARY_DARK;
                    break;
                case 3:
                    border = R.color.TEMA_03_PRIMARY_DARK;
                    break;
                case 4:
                    border = R.color.TEMA_04_PRIMARY_DARK;
                    break;
                case 5: default:
                    border = R.color.TEMA_05_PRIMARY_DARK;
                    break;
                case 6:
                    border = R.color.TEMA_06_PRIMARY_DARK;
                    break;
                case 7:
                    border = R.color.TEMA_07_PRIMARY_DARK;
                    break;
                case 8:
                    border = R.color.TEMA_08_PRIMARY_DARK;
                    break;
                case 9:
                    border = R.color.TEMA_09_PRIMARY_DARK;
                    break;
                case 10:
                    border = R.color.TEMA_10_PRIMARY_DARK;
                    break;
                case 11:
                    border = R.color.TEMA_11_PRIMARY_DARK;
                    break;
                case 12:
                    border = R.color.TEMA_12_PRIMARY_DARK;
                    break;
                case 13:
                    border = R.color.TEMA_13_PRIMARY_DARK;
                    break;
                case 14:
                    border = R.color.TEMA_14_PRIMARY_DARK;
                    break;
                case 15:
                    border = R.color.TEMA_15_PRIMARY_DARK;
                    break;
                case 16:
                    border = R.color.TEMA_16_PRIMARY_DARK;
                    break;
                case 17:
                    border = R.color.TEMA_17_PRIMARY_DARK;
                    break;
                case 18:
                    border = R.color.TEMA_18_PRIMARY_DARK;
                    break;
                case 19:
                    border = R.color.TEMA_19_PRIMARY_DARK;
                    break;
                case 20:
                    border = R.color.TEMA_20_PRIMARY_DARK;
                    break;
            }

            final int statusBarColor = ContextCompat.getColor(this, border);

            final Window window = this.getWindow();
            final ViewGroup decorView = (ViewGroup)window.getDecorView();
            // Luminance runs from 0 for black to 1 for white. Above 0.5 the bar icons switch to
            // dark so they stay visible, for example on a pale yellow, while a deep blue keeps
            // light icons.
            final boolean lightStatusBar = ColorUtils.calculateLuminance(statusBarColor) > 0.5; //Si no es tan obscuro cambiamos el color de los iconos del sistema

            final WindowInsetsControllerCompat windowInsets = WindowCompat.getInsetsController(window, window.getDecorView());
            windowInsets.setAppearanceLightStatusBars(lightStatusBar);
            windowInsets.setAppearanceLightNavigationBars(lightStatusBar);

            // From API 29 the system may draw its own contrast scrim over the bars; turning that
            // off lets the colored backdrop show unchanged.
            if (Build.VERSION.SDK_INT >= 29)
            {
                window.setStatusBarContrastEnforced(false);
                window.setNavigationBarContrastEnforced(false);
            }

            //Vistas que colorean el fondo detrás de las barras del sistema
            View topID = null, bottomID = null, leftID = null, rightID = null;

            // Looked up by tag first, so each backdrop view is added to the decor view at most
            // once. The tag strings must match exactly, including the capital B in miRadio_Bottom.
            topID = decorView.findViewWithTag("miRadio_top");
            if(topID == null)
            {
                topID = new View(decorView.getContext());
                topID.setTag("miRadio_top");
                // Added with zero width and height; all four views are passed to the insets
                // listener below.
                decorView.addView(topID, new ViewGroup.LayoutParams(0, 0));
            }
            topID.setBackgroundColor(statusBarColor);

            bottomID = decorView.findViewWithTag("miRadio_Bottom");
            if(bottomID == null)
            {
                bottomID = new View(decorView.getContext());
                bottomID.setTag("miRadio_Bottom");
                decorView.addView(bottomID, new ViewGroup.LayoutParams(0, 0));
            }
            bottomID.setBackgroundColor(statusBarColor);

            leftID = decorView.findViewWithTag("miRadio_left");
            if(leftID == null)
            {
                leftID = new View(decorView.getContext());
                leftID.setTag("miRadio_left");
                decorView.addView(leftID, new ViewGroup.LayoutParams(0, 0));
            }
            leftID.setBackgroundColor(statusBarColor);

            rightID = decorView.findViewWithTag("miRadio_right");
            if(rightID == null)
            {
                rightID = new View(decorView.getContext());
                rightID.setTag("miRadio_right");
                decorView.addView(rightID, new ViewGroup.LayoutParams(0, 0));
            }
            rightID.setBackgroundColor(statusBarColor);

            // Any earlier listener is cleared before the new one is set, and requestApplyInsets
            // asks for the current insets to be dispatched so the listener does not wait for them
            // to change.
            ViewCompat.setOnApplyWindowInsetsListener(decorView, null);
            ViewCompat.setOnApplyWindowInsetsListener(decorView, new ComprasCallback(topID, bottomID, leftID, rightID));
            ViewCompat.requestApplyInsets(decorView);
        }
        catch (final Exception e)
        {
            // A failure anywhere in bar coloring is only reported; onCreate goes on to the
            // transitions and the receiver.
            AnalyticsReporter.getInstance(this).recordException(e);
        }

        if (Build.VERSION.SDK_INT >= 34)
        {
            TransitionCompat.setFadeTransitions(this);
        }

        //Color de la app en la lista de tareas recientes
        if (Build.VERSION.SDK_INT <= 27)
        {
            // Reads colorPrimary from the style set at the start of onCreate, so the recents entry
            // matches the chosen theme; this is done only up to API 27.
            final TypedValue typedValue = new TypedValue();
            this.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
            final int color = typedValue.data;
            ActivityManager.TaskDescription taskDescription = new ActivityManager.TaskDescription(null, null, color);
            this.setTaskDescription(taskDescription);
        }

        // popupReceiver is declared further down, but as a field initializer it is created with
        // the object, so it is ready here. It must stay registered until onDestroy, because
        // unregistering a receiver that is not registered throws.
        ReceiverCompat.register(this, this.popupReceiver, new IntentFilter("Reproductor.Mostrar.Popup"));
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        this.unregisterReceiver(this.popupReceiver);
    }

    /**
     * Built with 12 and this activity when the activity object is constructed.
     */
    public final ActivityBroadcastReceiver popupReceiver = new ActivityBroadcastReceiver(12, this);

    @Override
    public final boolean onOptionsItemSelected(final MenuItem item)
    {
        // The toolbar Up button is handled by ActivityNavigator and consumed; other items go to
        // the default handling.
        if (item.getItemId() == android.R.id.home) //Botón de volver
        {
            ActivityNavigator.navigateUp(this);
            return true;
        }
        else
            return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        this.resumed = false;
        // The AdManager flags are shared singleton state: ready follows this activity's resume
        // state, and pending is cleared on every pause but never set here.
        AdManager.getInstance().ready = false;
        AdManager.getInstance().pending = false;
        // Cancels only a queued retry; the onStart runnable, if still queued, stays until onStop
        // clears the handler.
        this.handler.removeCallbacks(this.bindRetryTask);
    }

    @Override
    public void onResume()
    {
        super.onResume();

        this.resumed = true;
        AdManager.getInstance().ready = true;

        // Only ActivityPrincipal checks the flag; other subclasses leave it set for
        // ActivityPrincipal. It is cleared before recreate so the new instance does not recreate
        // again.
        if(this instanceof ActivityPrincipal)
        {
            //Esta variable es por si se cambió el tema con la ActivityPrincipal pausado y se perdió la señal de cambio de tema
            if (ThemedActivity.themeChanged == true)
            {
                ThemedActivity.themeChanged = false;
                this.recreate();
            }
        }
    }

    @Override
    public void onServiceConnected(final ComponentName name, final IBinder service)
    {
        //Obtenemos el reproductor desde el binder del servicio
        this.boundToService = true;
        // The binder must be a PlayerBinder or the cast throws; player stays null until this
        // callback arrives.
        this.player = ((PlayerBinder) service).player;
    }

    @Override
    public final void onServiceDisconnected(final ComponentName name)
    {
        //Se perdió la conexión con el servicio para reproducir música
        this.boundToService = false;
        // After a lost connection player is null until the next bind completes, so callers must
        // check it.
        this.player = null;
    }

    @Override
    public final void onStart()
    {
        super.onStart();

        // Keeps the counter only while a bind is in place; otherwise each start gets the full ten
        // tries.
        if (this.boundToService == false)
        {
            this.bindAttempts = 0;
        }

        final Runnable runnable = new Runnable()
        {
            @Override
            public void run()
            {
                ThemedActivity.bindPlayerService(ThemedActivity.this);
            }
        };

        // Posted rather than called directly, so the bind check runs on the main thread after
        // onStart returns.
        this.handler.post(runnable);
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Passing null removes every queued runnable, including the onStart one and any
        // bindRetryTask.
        this.handler.removeCallbacksAndMessages(null);
        if (this.boundToService) {
            try {
                // unbindService throws if the connection is not registered; the error is reported,
                // and finally clears the flag either way so the next onStart can bind again.
                this.unbindService(this);
            } catch (final Exception e) {
                AnalyticsReporter.getInstance(this.getApplicationContext()).recordException(e);
            } finally {
                this.boundToService = false;
            }
        }
    }
}
