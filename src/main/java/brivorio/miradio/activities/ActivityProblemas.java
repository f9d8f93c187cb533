/*
 * Diagnostic screen that checks two system restrictions on the app, battery optimization and
 * background data, and shows each one on its own card as OK or as an error. onCreate binds the
 * views, colors the background and cards, attaches the two fix buttons and logs an analytics
 * event. onResume reads both restrictions and updates each card's icon, texts and button
 * visibility. Because the check runs in onResume, returning from either system settings screen
 * refreshes the cards with the new state.
 */
package brivorio.miradio.activities;

import app.analytics.AnalyticsReporter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.h4_2;

import androidx.appcompat.content.res.AppCompatResources;
import brivorio.miradio.R;
import app.ui.controls.ThemedActivity;

public class ActivityProblemas extends ThemedActivity {
    /**
     * Bound once in onCreate and rewritten on every onResume; each restriction has a title text, a
     * detail text, an icon and a fix button.
     */
    public TextView textoRestriccionesBateria, restriccionesBateria, textoRestriccionesDatos, restriccionesDatos, botonSolucionarBateria, botonSolucionarDatos;
    public ImageView iconoBateria, iconoDatos;
    public CardView cardDatos, cardBateria;

    /**
     * Compared with ConnectivityManager.getRestrictBackgroundStatus(); the data button handler and
     * onResume both use it, so they agree on when background data counts as blocked.
     */
    private static final int MODO_RESTRICCION_DATOS_DENEGADO = 3;
    /**
     * Request code passed when opening the battery optimization request screen.
     */
    public static final int DEFAULT_CODE = 0;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_problemas);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        botonSolucionarBateria = (TextView)findViewById(R.id.problemas_boton_solucionar_bateria);
        botonSolucionarDatos = (TextView)findViewById(R.id.problemas_boton_solucionar_datos);
        textoRestriccionesBateria = (TextView)findViewById(R.id.txtRestriccionBateria);
        restriccionesBateria = (TextView)findViewById(R.id.txtSubRestriccionBateria);
        textoRestriccionesDatos = (TextView)findViewById(R.id.txtDatosSegundoPlano);
        restriccionesDatos = (TextView)findViewById(R.id.txtSubDatosSegundoPlano);
        iconoBateria = (ImageView)findViewById(R.id.problemas_icono_bateria);
        iconoDatos = (ImageView)findViewById(R.id.problemas_icono_datos);

        ((CoordinatorLayout) findViewById(R.id.coordinator_layout)).setBackground(new ColorDrawable(h4_2.H(getApplicationContext())));
        cardDatos = (CardView)findViewById(R.id.card_datos);
        cardDatos.setCardBackgroundColor(h4_2.G(getApplicationContext()));
        cardBateria = (CardView)findViewById(R.id.card_bateria);
        cardBateria.setCardBackgroundColor(h4_2.G(getApplicationContext()));

        botonSolucionarBateria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
                if(pm != null){
                    // Opens the request only while the app is still subject to battery
                    // optimization; if it is already exempt or the power service is null, the tap
                    // does nothing.
                    if (!pm.isIgnoringBatteryOptimizations(getPackageName())) {
                        Intent intent = new Intent();
                        intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                        // The request action needs the app's own package as a package: URI to know
                        // which app to exempt.
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        startActivityForResult(intent, DEFAULT_CODE);
                    }
                }
            }
        });

        botonSolucionarDatos.setOnClickListener(new View.OnClickListener() {
            // Runs only on API N or later: onResume makes this button visible only after its own
            // SDK check passes, and hides it otherwise.
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClick(View v) {
                ConnectivityManager connectivyManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivyManager != null) {
                    if (connectivyManager.getRestrictBackgroundStatus() == MODO_RESTRICCION_DATOS_DENEGADO) { //solo si está activa la restricción
                        try {
                            // If starting the settings screen throws, for example because no
                            // activity handles the action, the exception is swallowed and the tap
                            // has no effect.
                            startActivity(new Intent(Settings.ACTION_IGNORE_BACKGROUND_DATA_RESTRICTIONS_SETTINGS));
                        }
                        catch (Exception e){
                            //No hacemos nada
                        }
                    }
                }
            }
        });

        //Guardar evento en Analytics
        Bundle bundle = new Bundle();
        // One event is logged each time the activity is created, including when the system
        // recreates it.
        bundle.putString("Accion","Ver Problemas");
        AnalyticsReporter.getInstance(getApplicationContext()).logEvent(bundle, "Usuario");
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Both flags start false, so a null system service, or a device below API N for the data
        // check, shows that card as having no problems.
        boolean bloqueadoBateria = false, bloqueadoDatos = false;
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if(pm != null){
            // Blocked means the app is not exempt from battery optimization.
            bloqueadoBateria = !pm.isIgnoringBatteryOptimizations(getPackageName());
        }

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            ConnectivityManager connectivyManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivyManager != null) {
                if (connectivyManager.getRestrictBackgroundStatus() == MODO_RESTRICCION_DATOS_DENEGADO) { //solo si está activa la restricción
                    bloqueadoDatos = true;
                }
            }
        }

        //BATERÍA
        if(bloqueadoBateria){
            // Example: isIgnoringBatteryOptimizations returns false, so bloqueadoBateria is true
            // and this branch shows the fix button with the error icon and texts.
            botonSolucionarBateria.setVisibility(View.VISIBLE);
            iconoBateria.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.problemas_vector_error));
            textoRestriccionesBateria.setText(R.string.txtExistenRestricciones);
            restriccionesBateria.setText(R.string.txtRestriccionBateriaError);
        }
        else{
            // GONE rather than INVISIBLE, so the hidden button takes no space on the card.
            botonSolucionarBateria.setVisibility(View.GONE);
            iconoBateria.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.problemas_vector_check));
            textoRestriccionesBateria.setText(getString(R.string.txtSinProblemas));
            restriccionesBateria.setText(R.string.txtRestriccionBateriaOK);
        }

        //DATOS
        if(bloqueadoDatos){
            // Same pattern for background data; below API N this branch never runs, which keeps
            // the N-only data handler out of reach.
            botonSolucionarDatos.setVisibility(View.VISIBLE);
            iconoDatos.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.problemas_vector_error));
            textoRestriccionesDatos.setText(R.string.txtExistenRestricciones);
            restriccionesDatos.setText(R.string.txtRestriccionDatosError);
        }
        else{
            botonSolucionarDatos.setVisibility(View.GONE);
            iconoDatos.setImageDrawable(AppCompatResources.getDrawable(this,R.drawable.problemas_vector_check));
            textoRestriccionesDatos.setText(R.string.txtSinProblemas);
            restriccionesDatos.setText(R.string.txtRestriccionDatosOK);
        }
    }
}
