/*
 * Shows the privacy policy screen with clickable link texts, a theme-coloured background and a
 * screen-view analytics event.
 */
package brivorio.miradio.activities;

import app.analytics.AnalyticsReporter;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.h4_2;

import brivorio.miradio.R;

import app.ui.controls.ThemedActivity;

/**
 * Activity donde se muestra la política de privacidad.
 */
public class ActivityPrivacidad extends ThemedActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain every TextView id used below, because each findViewById result
        // is cast and used without a null check. Setting LinkMovementMethod is what makes the link
        // spans in those texts respond to taps.
        setContentView(R.layout.activity_privacidad);

        // Configurar Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Para que funcionen los enlaces en los TextView
        ((TextView)findViewById(R.id.privacidad_Analytics)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.privacidad_Admob)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.privacidad_FirebaseAnalytics)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.privacidad_FirebaseCrashlytics)).setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView)findViewById(R.id.direccionCorreoPrivacidad)).setMovementMethod(LinkMovementMethod.getInstance());

        // Establecer colores al tema seleccionado
        CoordinatorLayout coordinatorLayout = findViewById(R.id.coordinator_layout);
        // The h4_2.H value becomes the screen background, as on the other screens in this package.
        coordinatorLayout.setBackground(new ColorDrawable(h4_2.H(getApplicationContext())));

        // Analytics
        Bundle bundle = new Bundle();
        bundle.putString("Accion", "Ver Pol\u00edtica Privacidad");
        AnalyticsReporter.getInstance(getApplicationContext()).logEvent(bundle, "Usuario");
    }
}
