/*
 * Applies the appearance option the user tapped, keyed by the option index given at construction.
 * Most indexes select a color theme, but not in order: 0 and 1 select themes 17 and 18, 3 and 4
 * select 19 and 20, 5 to 9 select 1 to 5, 11 to 20 select 6 to 15, and every other index selects
 * 16. Indexes 2 and 10 instead set the background index to 1 and 2. Each branch acts only when the
 * stored value differs, then raises the shared themeChanged flag and calls sendThemeEvent on the
 * activity.
 */
package app.ui.controls;

import android.content.Context;
import android.view.View;

import brivorio.miradio.activities.ActivityApariencia;

import settings.AppSettings;

import appearance.ThemeApplier;

import prefs.AppPrefs;

public final class ThemeOptionClickListener implements View.OnClickListener
{
    /**
     * Fixed at construction; negative or out-of-range values reach the default branch and select
     * theme 16.
     */
    public final int index;
    public final ActivityApariencia activity;

    public ThemeOptionClickListener(final ActivityApariencia activity, final int index)
    {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v)
    {
        // No index changes both theme and background: only 2 and 10 touch the background, and all
        // the others touch the theme.
        switch (this.index)
        {
            case 0:
            {
                final ActivityApariencia clicked = this.activity;
                // Compared with the current theme so that tapping the option already in use does
                // nothing, not even an event.
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 17)
                {
                    // Indexes 0 and 1 give themes 17 and 18; ThemeApplier receives the activity,
                    // the settings singleton and the new theme number.
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 17);
                    // Static flag read by ActivityPrincipal in onResume, which recreates itself if
                    // it was paused while this screen changed the look.
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 1:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 18)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 18);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 2:
            {
                // Background branch: ThemedActivity.onCreate uses the light style when the
                // background index is 1 and the dark _OSCURO style otherwise, so this option picks
                // light.
                if (AppSettings.getInstance().getBackgroundIndex(this.activity.getApplicationContext()) != 1)
                {
                    final AppSettings settings = AppSettings.getInstance();
                    final Context context = this.activity.getApplicationContext();
                    // The value is set on the shared settings object and also saved under the
                    // preferences key AparienciaIndexFondo with apply, which writes to storage
                    // asynchronously.
                    settings.backgroundIndex = 1;
                    AppPrefs.getPreferences(context).edit().putInt("AparienciaIndexFondo", 1).apply();
                    // recreate rebuilds this activity so its onCreate picks the new light or dark
                    // style; the lines after it still run in this call, so the flag and the event
                    // are still sent.
                    this.activity.recreate();
                    ThemedActivity.themeChanged = true;
                    this.activity.sendThemeEvent();
                }

                break;
            }
            case 3:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 19)
                {
                    // Index 3 gives theme 19 and index 4 gives theme 20; together with 0 and 1
                    // they hold the four highest theme numbers, with the background option at
                    // index 2 between them.
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 19);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 4:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 20)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 20);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 5:
            {
                final ActivityApariencia clicked = this.activity;
                // Index 5 starts the run where the option index minus 4 gives the theme: 5 gives
                // 1, up to 9 giving 5.
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 1)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 1);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 6:
            {
                final ActivityApariencia clicked = this.activity;
                // Theme branches leave the background index unchanged, so ThemedActivity keeps the
                // same light or dark choice and only switches which of its twenty numbered styles
                // applies.
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 2)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 2);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 7:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 3)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 3);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 8:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 4)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 4);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 9:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 5)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 5);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 10:
            {
                // Same as index 2 but with background 2, which ThemedActivity treats as dark.
                if (AppSettings.getInstance().getBackgroundIndex(this.activity.getApplicationContext()) != 2)
                {
                    final AppSettings settings = AppSettings.getInstance();
                    final Context context = this.activity.getApplicationContext();
                    // With index 2 writing 1 and this one writing 2, the two background options
                    // switch between light and dark; tapping the active one does nothing because
                    // of the check above.
                    settings.backgroundIndex = 2;
                    AppPrefs.getPreferences(context).edit().putInt("AparienciaIndexFondo", 2).apply();
                    this.activity.recreate();
                    // As in the theme branches, the shared flag lets a paused ActivityPrincipal
                    // pick up the change when it next resumes.
                    ThemedActivity.themeChanged = true;
                    this.activity.sendThemeEvent();
                }

                break;
            }
            case 11:
            {
                final ActivityApariencia clicked = this.activity;
                // From index 11 the offset becomes minus 5, skipping the background option at 10:
                // 11 gives 6, up to 20 giving 15.
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 6)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 6);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 12:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 7)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 7);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 13:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 8)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 8);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 14:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 9)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 9);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 15:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 10)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 10);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 16:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 11)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 11);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 17:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 12)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 12);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 18:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 13)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 13);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 19:
            {
                final ActivityApariencia clicked = this.activity;
                // Each case repeats the same pattern. Adding a theme means adding a case here plus
                // matching style and color cases in ThemedActivity.onCreate, which fall back to
                // TEMA_05 for unknown numbers.
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 14)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 14);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            case 20:
            {
                final ActivityApariencia clicked = this.activity;
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 15)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 15);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
            default:
            {
                final ActivityApariencia clicked = this.activity;
                // Reached by index 21 and by any index not listed, including negatives; theme 16
                // is set only from here.
                if (AppSettings.getInstance().getThemeIndex(clicked.getApplicationContext()) != 16)
                {
                    ThemeApplier.applyTheme(clicked, AppSettings.getInstance(), 16);
                    ThemedActivity.themeChanged = true;
                    clicked.sendThemeEvent();
                }
                break;
            }
        }
    }
}
