/*
 * Builds an appearance screen where the user picks a background from two image buttons (black or
 * white) and one of twenty theme images, each wired to a ThemeOptionClickListener that receives
 * this activity and an integer code. onCreate runs its steps in a fixed order: it inflates the
 * layout, looks up the views, picks the base drawables for themes 17 to 20 from h4_2.e, colours
 * the layout and cards, and attaches the listeners. It then swaps in the selected drawable for the
 * stored theme index and for the background, and finally logs a view event. sendThemeEvent is
 * public and is not called within this class; it reads the stored night mode and theme index from
 * AppSettings and logs them as one action string.
 */
package brivorio.miradio.activities;

import app.analytics.AnalyticsReporter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import util.BundleFactory;

import com.google.android.gms.internal.measurement.h4_2;

import java.util.Locale;

import brivorio.miradio.R;

import settings.AppSettings;

import app.ui.controls.ThemeOptionClickListener;
import app.ui.controls.ThemedActivity;

/**
 * Each option image is kept in a public field that is filled once in onCreate; the fields stay
 * null until setContentView and the lookups have run, so nothing may use them earlier.
 */
public class ActivityApariencia extends ThemedActivity {

    //#region Propiedades

    public static final int DEFAULT_INDEX = 0;

    /**
     * Background choice buttons; which one shows its _seleccionado drawable depends only on h4_2.e
     * at creation, not on the stored theme index.
     */
    public ImageView blackBackgroundButton;
    public ImageView whiteBackgroundButton;
    /**
     * Theme images 01 to 20; 01 to 16 keep their layout drawables unless selected, while onCreate
     * sets the drawables for 17 to 20 at runtime.
     */
    public ImageView theme01Image;
    public ImageView theme02Image;
    public ImageView theme03Image;
    public ImageView theme04Image;
    public ImageView theme05Image;
    public ImageView theme06Image;
    public ImageView theme07Image;
    public ImageView theme08Image;
    public ImageView theme09Image;
    public ImageView theme10Image;
    public ImageView theme11Image;
    public ImageView theme12Image;
    public ImageView theme13Image;
    public ImageView theme14Image;
    public ImageView theme15Image;
    public ImageView theme16Image;
    public ImageView theme17Image;
    public ImageView theme18Image;
    public ImageView theme19Image;
    public ImageView theme20Image;

    //#endregion Propiedades

    //#region Eventos

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        //Heredar
        super.onCreate(savedInstanceState);
        // Must come before every findViewById below; without an inflated layout each lookup
        // returns null and the later setter calls would throw.
        setContentView(R.layout.activity_apariencia);

        //Inicializar Barra de Navegación
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar may return null, so the up arrow is enabled only when an action bar
        // exists after setSupportActionBar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        //Obtener Botones
        whiteBackgroundButton = (ImageView) findViewById(R.id.img_fondo_blanco);
        // Each cast is to ImageView; if a layout id pointed at another view type, the cast would
        // throw ClassCastException when the screen opens.
        blackBackgroundButton = (ImageView) findViewById(R.id.img_fondo_negro);
        theme01Image = (ImageView) findViewById(R.id.img_tema_01);
        theme02Image = (ImageView) findViewById(R.id.img_tema_02);
        theme03Image = (ImageView) findViewById(R.id.img_tema_03);
        theme04Image = (ImageView) findViewById(R.id.img_tema_04);
        theme05Image = (ImageView) findViewById(R.id.img_tema_05);
        theme06Image = (ImageView) findViewById(R.id.img_tema_06);
        theme07Image = (ImageView) findViewById(R.id.img_tema_07);
        theme08Image = (ImageView) findViewById(R.id.img_tema_08);
        theme09Image = (ImageView) findViewById(R.id.img_tema_09);
        theme10Image = (ImageView) findViewById(R.id.img_tema_10);
        theme11Image = (ImageView) findViewById(R.id.img_tema_11);
        theme12Image = (ImageView) findViewById(R.id.img_tema_12);
        theme13Image = (ImageView) findViewById(R.id.img_tema_13);
        theme14Image = (ImageView) findViewById(R.id.img_tema_14);
        theme15Image = (ImageView) findViewById(R.id.img_tema_15);
        theme16Image = (ImageView) findViewById(R.id.img_tema_16);
        theme17Image = (ImageView) findViewById(R.id.img_tema_17);
        theme18Image = (ImageView) findViewById(R.id.img_tema_18);
        theme19Image = (ImageView) findViewById(R.id.img_tema_19);
        theme20Image = (ImageView) findViewById(R.id.img_tema_20);

        // Imágenes de los temas 17 a 20 según el fondo
        if (h4_2.e(this.getApplicationContext())) {
            // Themes 17 to 20 are the only ones with two base drawables, and the _fondo_oscuro set
            // is used when h4_2.e is true. This step must come before the selection switch, which
            // may replace one of these images again.
            theme17Image.setImageResource(R.drawable.apariencia_boton_tema_17_fondo_oscuro);
            theme18Image.setImageResource(R.drawable.apariencia_boton_tema_18_fondo_oscuro);
            theme19Image.setImageResource(R.drawable.apariencia_boton_tema_19_fondo_oscuro);
            theme20Image.setImageResource(R.drawable.apariencia_boton_tema_20_fondo_oscuro);
        } else {
            theme17Image.setImageResource(R.drawable.apariencia_boton_tema_17);
            theme18Image.setImageResource(R.drawable.apariencia_boton_tema_18);
            theme19Image.setImageResource(R.drawable.apariencia_boton_tema_19);
            theme20Image.setImageResource(R.drawable.apariencia_boton_tema_20);
        }
        // Obtener Layout y Card View
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator_layout);
        CardView themeColorCardView = (CardView) findViewById(R.id.card_tema);
        CardView backgroundColorCardView = (CardView) findViewById(R.id.card_color_fondo);


        // Aplicar el Color del fondo de pantalla
        Drawable coordinatorBackground = new ColorDrawable(h4_2.H(this.getApplicationContext()));
        coordinatorLayout.setBackground(coordinatorBackground);

        // Aplicar el color de los card
        themeColorCardView.setCardBackgroundColor(h4_2.G(this.getApplicationContext()));
        backgroundColorCardView.setCardBackgroundColor(h4_2.G(this.getApplicationContext()));

        //Asignar Acción Para Botones  de fondo
        blackBackgroundButton.setOnClickListener(new ThemeOptionClickListener(this, 10));
        whiteBackgroundButton.setOnClickListener(new ThemeOptionClickListener(this, 2));

        //Asignar Acción Para Botones de Tema
        theme01Image.setOnClickListener(new ThemeOptionClickListener(this, 5));
        theme02Image.setOnClickListener(new ThemeOptionClickListener(this, 6));
        theme03Image.setOnClickListener(new ThemeOptionClickListener(this, 7));
        theme04Image.setOnClickListener(new ThemeOptionClickListener(this, 8));
        theme05Image.setOnClickListener(new ThemeOptionClickListener(this, 9));
        theme06Image.setOnClickListener(new ThemeOptionClickListener(this, 11));
        theme07Image.setOnClickListener(new ThemeOptionClickListener(this, 12));
        theme08Image.setOnClickListener(new ThemeOptionClickListener(this, 13));
        theme09Image.setOnClickListener(new ThemeOptionClickListener(this, 14));
        theme10Image.setOnClickListener(new ThemeOptionClickListener(this, 15));
        theme11Image.setOnClickListener(new ThemeOptionClickListener(this, 16));
        theme12Image.setOnClickListener(new ThemeOptionClickListener(this, 17));
        theme13Image.setOnClickListener(new ThemeOptionClickListener(this, 18));
        theme14Image.setOnClickListener(new ThemeOptionClickListener(this, 19));
        theme15Image.setOnClickListener(new ThemeOptionClickListener(this, 20));
        theme16Image.setOnClickListener(new ThemeOptionClickListener(this, 21));
        // Themes 17 to 20 take codes 0, 1, 3 and 4, leaving 2 for the white background button;
        // together the twenty-two buttons use every code from 0 to 21 exactly once.
        theme17Image.setOnClickListener(new ThemeOptionClickListener(this, 0));
        theme18Image.setOnClickListener(new ThemeOptionClickListener(this, 1));
        theme19Image.setOnClickListener(new ThemeOptionClickListener(this, 3));
        theme20Image.setOnClickListener(new ThemeOptionClickListener(this, 4));

        // Marcar la imagen del tema seleccionado
        switch (AppSettings.getInstance().getThemeIndex(getApplicationContext())) {

            // The stored theme index is matched against the image numbers 1 to 20, not against the
            // listener codes. Any other value, such as DEFAULT_INDEX 0, leaves every theme image
            // unmarked. For example, index 3 swaps theme03Image to its _seleccionado drawable.
            case 1:
                this.theme01Image.setImageResource(R.drawable.apariencia_boton_tema_01_seleccionado);
                break;

            case 2:
                this.theme02Image.setImageResource(R.drawable.apariencia_boton_tema_02_seleccionado);
                break;

            case 3:
                this.theme03Image.setImageResource(R.drawable.apariencia_boton_tema_03_seleccionado);
                break;

            case 4:
                this.theme04Image.setImageResource(R.drawable.apariencia_boton_tema_04_seleccionado);
                break;

            case 5:
                this.theme05Image.setImageResource(R.drawable.apariencia_boton_tema_05_seleccionado);
                break;
            case 6:
                this.theme06Image.setImageResource(R.drawable.apariencia_boton_tema_06_seleccionado);
                break;

            case 7:
                this.theme07Image.setImageResource(R.drawable.apariencia_boton_tema_07_seleccionado);
                break;

            case 8:
                this.theme08Image.setImageResource(R.drawable.apariencia_boton_tema_08_seleccionado);
                break;

            case 9:
                this.theme09Image.setImageResource(R.drawable.apariencia_boton_tema_09_seleccionado);
                break;
            case 10:
                this.theme10Image.setImageResource(R.drawable.apariencia_boton_tema_10_seleccionado);
                break;

            case 11:
                this.theme11Image.setImageResource(R.drawable.apariencia_boton_tema_11_seleccionado);
                break;

            case 12:
                this.theme12Image.setImageResource(R.drawable.apariencia_boton_tema_12_seleccionado);
                break;

            case 13:
                this.theme13Image.setImageResource(R.drawable.apariencia_boton_tema_13_seleccionado);
                break;
            case 14:
                this.theme14Image.setImageResource(R.drawable.apariencia_boton_tema_14_seleccionado);
                break;

            case 15:
                this.theme15Image.setImageResource(R.drawable.apariencia_boton_tema_15_seleccionado);
                break;

            case 16:
                this.theme16Image.setImageResource(R.drawable.apariencia_boton_tema_16_seleccionado);
                break;

            case 17:
                // For 17 to 20 the selected drawable has to match the dark or light base chosen
                // earlier, so h4_2.e is checked again and the _seleccionado_fondo_oscuro variant
                // is used when it is true.
                if (h4_2.e(this.getApplicationContext())) {
                    this.theme17Image.setImageResource(R.drawable.apariencia_boton_tema_17_seleccionado_fondo_oscuro);
                } else {
                    this.theme17Image.setImageResource(R.drawable.apariencia_boton_tema_17_seleccionado);
                }
                break;

            case 18:
                if (h4_2.e(this.getApplicationContext())) {
                    this.theme18Image.setImageResource(R.drawable.apariencia_boton_tema_18_seleccionado_fondo_oscuro);
                } else {
                    this.theme18Image.setImageResource(R.drawable.apariencia_boton_tema_18_seleccionado);
                }
                break;

            case 19:
                if (h4_2.e(this.getApplicationContext())) {
                    this.theme19Image.setImageResource(R.drawable.apariencia_boton_tema_19_seleccionado_fondo_oscuro);
                } else {
                    this.theme19Image.setImageResource(R.drawable.apariencia_boton_tema_19_seleccionado);
                }
                break;

            case 20:
                if (h4_2.e(this.getApplicationContext())) {
                    this.theme20Image.setImageResource(R.drawable.apariencia_boton_tema_20_seleccionado_fondo_oscuro);
                } else {
                    this.theme20Image.setImageResource(R.drawable.apariencia_boton_tema_20_seleccionado);
                }
                break;
        }

        // Exactly one background button is marked: black when h4_2.e is true, white otherwise.
        if (h4_2.e(this.getApplicationContext())) {
            this.blackBackgroundButton.setImageResource(R.drawable.apariencia_boton_fondo_negro_seleccionado);
        } else {
            this.whiteBackgroundButton.setImageResource(R.drawable.apariencia_boton_fondo_blanco_seleccionado);
        }

        // Reportar evento
        Bundle params = BundleFactory.create("Accion", "Ver Apariencia");
        AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(params, "Usuario");
    }

    //#endregion Eventos

    //#region Métodos Públicos

    /**
     * Reporta el tema seleccionado
     */
    public final void sendThemeEvent() {
        // Obtener tema
        boolean isDarkTheme = AppSettings.getInstance().getNightMode(getApplicationContext()) == AppCompatDelegate.MODE_NIGHT_YES;
        Integer theme = AppSettings.getInstance().getThemeIndex(getApplicationContext());

        // Reportar
        Bundle params = new Bundle();
        // The index is zero-padded to two digits with Locale.US so the digits stay ASCII whatever
        // the device locale. For example, index 7 with night mode on gives TEMA_07_OSCURO, and
        // index 12 with it off gives TEMA_12.
        params.putString("Accion", ("TEMA_" + String.format(Locale.US, "%02d", theme) + (isDarkTheme ? "_OSCURO" : "")).trim());
        AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(params, "Usuario");
    }

    //#endregion Métodos Públicos

}
