/*
 * Listens to a drawer's open, close, slide and state events and does different work depending on
 * the kind value given at construction. With kind 0 the owner is a NavigationView: opening posts a
 * deferred task built from the view's tag holder, and closing detaches that holder's optional
 * callback. With any other kind the owner is ActivityPrincipal: sliding pauses and hides the
 * banner ad, returning to idle with the start drawer shut brings it back, and closing runs the
 * menu action stored in the activity's indicePagina. Menu actions cover sharing, email, rating,
 * launching screens, picker dialogs and a diagnostics dialog, and each close ends by resetting
 * indicePagina to 0.
 */
package com.google.android.material.navigation;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import com.huawei.hms.ads.banner.BannerView;

import app.analytics.AnalyticsReporter;
import app.favorites.FavoritesManager;
import app.ui.CustomDialogFragment;
import app.ui.controls.PickerClickListener;
import app.ui.controls.PickerLabelListener;

import util.BundleFactory;
import ads.AdManager;
import callbacks.NavigationCallback;
import config.AppConfig;
import holders.NavigationHolder;
import app.model.StationGroup;
import id.ConsentManager;
import id.ConsentState;
import navigation.ActivityNavigator;
import device.StorageInfo;
import settings.AppSettings;
import messages.ToastHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityApariencia;
import brivorio.miradio.activities.ActivityCompras;
import brivorio.miradio.activities.ActivityConfiguracion;
import brivorio.miradio.activities.ActivityDespertador;
import brivorio.miradio.activities.ActivityPrincipal;
import brivorio.miradio.activities.ActivityPrivacidad;
import brivorio.miradio.activities.ActivityProblemas;
import brivorio.miradio.global.SesionApp;
import brivorio.miradio.servicio.Reproductor;

/**
 * One class serves two owners. Every callback switches on kind, and the owner is cast to the type
 * that branch expects, so a kind that does not match the owner's real type throws
 * ClassCastException on the first event.
 */
public final class f_2 implements DrawerLayout.DrawerListener {

    /**
     * Only 0 is tested explicitly; 0 means a NavigationView owner, and every other value takes the
     * default branches, which treat the owner as ActivityPrincipal.
     */
    public final int kind;
    /**
     * Kept as KeyEvent.Callback, a supertype of both View and Activity, so one field can hold
     * either owner until a branch casts it.
     */
    public final KeyEvent.Callback owner;

    /**
     * Nothing is checked here; a wrong pairing of owner and kind only fails later, when a drawer
     * event performs the cast.
     */
    public f_2(KeyEvent.Callback owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private void handleView(View view) { }

    private void handleOffset(float slideOffset) { }

    private void handleState(int newState) { }

    /**
     * Only kind 0 acts on open. The owner's own drawer must be the view that opened, so events
     * from any other drawer in the same layout are ignored.
     */
    @Override
    public final void onDrawerOpened(View drawerView) {
        switch (kind) {
            default:  // = ActivityPrincipal -> menuLateral
                break;

            case 0:  // = NavigationView -> drawer
                NavigationView nv = (NavigationView) owner;
                if (drawerView == nv) {
                    NavigationHolder holder = (NavigationHolder) nv.getTag();
                    // Throws NullPointerException before anything is posted if no holder is set.
                    Objects.requireNonNull(holder);
                    // post queues the task on the view's message queue, so it runs on the UI
                    // thread after the current open callback returns rather than inside it.
                    drawerView.post(new androidx.activity.d_2(6, holder));
                }
                break;
        }
    }

    /**
     * For ActivityPrincipal the action runs on close, not on item tap. Whatever set indicePagina
     * before closing the drawer determines what happens here, and the value is cleared afterwards
     * so a later close with no new selection does nothing.
     */
    @Override
    public final void onDrawerClosed(View drawerView) {
        switch (kind) {
            default:  // = ActivityPrincipal -> menuLateral
                ActivityPrincipal activity = (ActivityPrincipal) owner;
                // Values without a case, including 0, fall through with no action. Only the reset
                // below runs for them.
                switch (activity.indicePagina) {
                    case 1:
                        // Actualizar emisoras
                        Bundle datosActualizar = BundleFactory.create("Accion", "Actualizar Emisoras");
                        // Each menu action logs a Bundle whose "Accion" key names it, under the
                        // "Usuario" category, so analytics events track the entries one to one.
                        AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosActualizar, "Usuario");
                        activity.showUpdateDialog(true);
                        // The reload runs right after the update dialog is shown, on the
                        // application context, passing false as its second argument.
                        FavoritesManager.getInstance().reload(activity.getApplicationContext(), false);
                        break;
                    // The application-wide isInitialized flag chooses the branch. When it is set,
                    // this entry cancels: it logs, updates the header icons, clears the flag and
                    // cancels the player's sleep timer. When it is clear, a picker dialog opens
                    // instead.
                    case 2:
                        // Apagado automatico
                        if (((SesionApp) activity.getApplicationContext()).isInitialized) {
                            Bundle datosCancelar = BundleFactory.create("Accion", "Cancelar Apagado Automático");
                            AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosCancelar, "Usuario");
                            activity.updateHeaderIcons(null, Boolean.FALSE);
                            ((SesionApp) activity.getApplicationContext()).isInitialized = false;
                            // The player reference may be null, for example when no playback
                            // service is bound, so the cancel call is guarded while the flag is
                            // still cleared.
                            Reproductor reproductor = activity.player;
                            if (reproductor != null) reproductor.cancelSleepTimer();
                        } else {
                            View dialogo = View.inflate(activity, R.layout.activity_principal_dialogo_apagado_automatico, null);
                            final NumberPicker np = dialogo.findViewById(R.id.number_picker);
                            final TextView texto = dialogo.findViewById(R.id.textoDialogoApagado);

                            ArrayList<String> nums = new ArrayList<>();
                            // Builds the choices 5, 10, …, 180 in steps of 5, which gives 36
                            // entries at indices 0 to 35. Index 3, for example, shows "20".
                            for (int i = 5; i <= 180; i += 5) nums.add(String.valueOf(i));

                            // The label starts at the first choice. Because 5 is not 1, the plural
                            // minutes word is chosen, giving part one + "5" + plural. The singular
                            // test only matters for choice lists that can start at 1.
                            texto.setText(String.format("%s%s%s", activity.getResources().getString(R.string.msjApagadoAutParte1), nums.get(0), (Integer.parseInt(nums.get(0)) == 1) ? activity.getResources().getString(R.string.txtMinuto) : activity.getResources().getString(R.string.txtMinutos)));

                            String[] numeros = nums.toArray(new String[0]);
                            // The picker works on indices 0 to size-1 and shows the strings as
                            // display values, so picker value v stands for nums.get(v).
                            np.setMinValue(0);
                            np.setMaxValue(nums.size() - 1);
                            np.setDisplayedValues(numeros);
                            np.setValue(0);
                            // The label listener gets the same list so it can rebuild the text as
                            // the index changes. The final 0 selects this dialog's variant; the
                            // football dialog passes 1.
                            np.setOnValueChangedListener(new PickerLabelListener(activity, texto, nums, 0));

                            // The dialog is stored in an activity field, so the activity holds a
                            // reference to the dialog that is currently open.
                            activity.dialogoOrdenarFavoritos = new CustomDialogFragment(activity.getString(R.string.txtApagarEn));
                            activity.dialogoOrdenarFavoritos.contentView = dialogo;
                            activity.dialogoOrdenarFavoritos.negativeText = activity.getString(R.string.msjCancelar);
                            activity.dialogoOrdenarFavoritos.negativeListener = null;
                            activity.dialogoOrdenarFavoritos.positiveText = activity.getString(R.string.msjAceptar);
                            // The cancel button has no listener and simply dismisses. Only accept
                            // reads the picker, through the listener that holds both the list and
                            // the picker.
                            activity.dialogoOrdenarFavoritos.positiveListener = new PickerClickListener(activity, nums, np);
                            activity.dialogoOrdenarFavoritos.showDialog(activity);
                            Bundle datosApagado = new Bundle();
                            datosApagado.putString("Accion", "Ver Apagado Automático");
                            AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosApagado, "Usuario");
                        }
                        break;
                    // Builds a plain-text SEND intent whose text is a flavor-specific description,
                    // a newline and a flavor-specific store link.
                    case 3:
                        // Compartir App
                        Intent accion = new Intent("android.intent.action.SEND").setType("text/plain");
                        Context contextoDescripcion = activity.getApplicationContext();
                        String descripcion;
                        // AppConfig.getFlavor() selects one of fourteen country strings. For
                        // "miRadio_ES", for example, the ES description is used.
                        switch (AppConfig.getFlavor()) {
                            case "miRadio_AR":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_AR);
                                break;
                            case "miRadio_BR":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_BR);
                                break;
                            case "miRadio_CL":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_CL);
                                break;
                            case "miRadio_CO":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_CO);
                                break;
                            case "miRadio_DE":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_DE);
                                break;
                            case "miRadio_EC":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_EC);
                                break;
                            case "miRadio_ES":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_ES);
                                break;
                            case "miRadio_IE":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_IE);
                                break;
                            case "miRadio_IT":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_IT);
                                break;
                            case "miRadio_MX":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_MX);
                                break;
                            case "miRadio_PE":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_PE);
                                break;
                            case "miRadio_PT":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_PT);
                                break;
                            case "miRadio_UK":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_UK);
                                break;
                            case "miRadio_VE":
                                descripcion = contextoDescripcion.getResources().getString(R.string.accCompartirAppDesc_VE);
                                break;
                            // With an unknown flavor both the description and the link stay empty,
                            // so the shared text is just "\n".
                            default:
                                descripcion = "";
                                break;
                        }
                        Context contextoUrl = activity.getApplicationContext();
                        String urlTienda = "";
                        // A second switch on the same flavor picks the store link. It starts as ""
                        // so the default case needs no assignment.
                        switch (AppConfig.getFlavor()) {
                            case "miRadio_AR":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_AR);
                                break;
                            case "miRadio_BR":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_BR);
                                break;
                            case "miRadio_CL":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_CL);
                                break;
                            case "miRadio_CO":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_CO);
                                break;
                            case "miRadio_DE":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_DE);
                                break;
                            case "miRadio_EC":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_EC);
                                break;
                            case "miRadio_ES":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_ES);
                                break;
                            case "miRadio_IE":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_IE);
                                break;
                            case "miRadio_IT":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_IT);
                                break;
                            case "miRadio_MX":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_MX);
                                break;
                            case "miRadio_PE":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_PE);
                                break;
                            case "miRadio_PT":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_PT);
                                break;
                            case "miRadio_UK":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_UK);
                                break;
                            case "miRadio_VE":
                                urlTienda = contextoUrl.getResources().getString(R.string.urlPlayStore_VE);
                                break;
                            default:
                                break;
                        }
                        // For "miRadio_ES" this gives the ES description, a line break, then the
                        // ES link, which ends up in EXTRA_TEXT below.
                        String extraTexto = descripcion + "\n" + urlTienda;
                        accion.putExtra("android.intent.extra.SUBJECT", activity.getResources().getString(R.string.accCompartirAppAsunto));
                        accion.putExtra("android.intent.extra.TEXT", extraTexto);
                        Bundle datosCompartir = new Bundle();
                        datosCompartir.putString("Accion", "Compartir App");
                        AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosCompartir, "Usuario");
                        // createChooser always shows a chooser, titled from resources, instead of
                        // handing the share to a single default app.
                        activity.startActivity(Intent.createChooser(accion, activity.getResources().getString((R.string.accCompartirAppTitulo))));
                        break;
                    // Opens the alarm screen. setPackage keeps the intent inside this app, and
                    // FLAG_ACTIVITY_NEW_TASK is needed because the launch goes through the
                    // application context, which is not an Activity.
                    case 4:
                        // Despertador
                        Intent intent4 = new Intent(activity.getApplicationContext(), ActivityDespertador.class).setPackage(
                                activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent4);
                        // Applied to the activity after the launch call, so the transition takes
                        // effect for the switch to the new screen.
                        ActivityNavigator.applyTransition(activity);
                        break;
                    // Takes the user to the favorites page and sorts it there.
                    case 5:
                        // Ordenar favoritos
                        Bundle datosOrdenar = BundleFactory.create("Accion", "Ordenar Favoritos");
                        AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosOrdenar, "Usuario");
                        // Which pager page holds favorites depends on configuration: 1 when only
                        // featured stations are shown, otherwise 2.
                        int indice = (AppConfig.isFeaturedOnly()) ? 1 : 2;
                        // If that page is already showing, sorting runs now. Otherwise
                        // resumePending is set and the pager scrolls there, which leaves the sort
                        // to code that reads the flag once the page is reached.
                        if (activity.viewPager.getCurrentItem() == indice)
                            FavoritesManager.getInstance().sortFavorites(activity.getApplicationContext());
                        else {
                            activity.resumePending = true;
                            activity.scrollToStation(indice, null);
                        }
                        break;
                    // Opens the rating URL from AppConfig with a VIEW intent.
                    case 6:
                        // Puntuar app
                        Bundle datosPuntuar = BundleFactory.create("Accion", "Puntuar App");
                        AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosPuntuar, "Usuario");
                        // If no app can handle the URL, the exception is caught and nothing else
                        // happens: no message is shown, and the analytics event has already been
                        // logged.
                        try {
                            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(AppConfig.getRatingUrl(activity.getApplicationContext()))));
                        } catch (ActivityNotFoundException e) {
                        }
                        break;
                    // Composes an email to request a station, with the address, a flavor-specific
                    // subject and a body from resources.
                    case 7:
                        // Solicitar emisora
                        Intent accionCorreo = new Intent("android.intent.action.SENDTO");
                        // SENDTO with a bare mailto: URI limits the candidates to email apps,
                        // while the recipient travels in EXTRA_EMAIL as an array.
                        accionCorreo.setData(Uri.parse("mailto:"));
                        String[] emisora = new String[]{"contacto@correo.example"};
                        accionCorreo.putExtra("android.intent.extra.EMAIL", emisora);
                        Context contextoCorreo = activity.getApplicationContext();
                        String asunto = "";
                        // Same fourteen-flavor selection as the share action, here for the
                        // subject. An unknown flavor leaves the subject as "".
                        switch (AppConfig.getFlavor()) {
                            case "miRadio_AR":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_AR);
                                break;
                            case "miRadio_BR":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_BR);
                                break;
                            case "miRadio_CL":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_CL);
                                break;
                            case "miRadio_CO":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_CO);
                                break;
                            case "miRadio_DE":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_DE);
                                break;
                            case "miRadio_EC":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_EC);
                                break;
                            case "miRadio_ES":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_ES);
                                break;
                            case "miRadio_IE":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_IE);
                                break;
                            case "miRadio_IT":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_IT);
                                break;
                            case "miRadio_MX":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_MX);
                                break;
                            case "miRadio_PE":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_PE);
                                break;
                            case "miRadio_PT":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_PT);
                                break;
                            case "miRadio_UK":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_UK);
                                break;
                            case "miRadio_VE":
                                asunto = contextoCorreo.getResources().getString(R.string.SubjectSolicitarEmisora_VE);
                                break;
                            default:
                                break;
                        }
                        accionCorreo.putExtra("android.intent.extra.SUBJECT", asunto);
                        accionCorreo.putExtra("android.intent.extra.TEXT", activity.getString(R.string.txtCuerpoEmail));
                        Bundle datosSolicitar = new Bundle();
                        datosSolicitar.putString("Accion", "Solicitar Emisora");
                        AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosSolicitar, "Usuario");
                        // When no email app is installed, the launch throws and a toast reports
                        // that instead of crashing.
                        try {
                            activity.startActivity(accionCorreo);
                        } catch (ActivityNotFoundException e) {
                            ToastHelper.show(activity, 0, activity.getString(R.string.noHayClientesCorreo));
                        }
                        break;
                    // Same launch pattern as the alarm screen: package-restricted, new task from
                    // the application context, then the transition.
                    case 8:
                        // Politica de privacidad
                        Intent intent8 = new Intent(activity.getApplicationContext(), ActivityPrivacidad.class).setPackage(
                                activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent8);
                        ActivityNavigator.applyTransition(activity);
                        break;
                    // Settings screen, using the same package-restricted, new-task launch followed
                    // by the transition.
                    case 10:
                        // Configuracion
                        Intent intent10 = new Intent(activity.getApplicationContext(), ActivityConfiguracion.class).setPackage(
                                activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent10);
                        ActivityNavigator.applyTransition(activity);
                        break;
                    // Appearance screen, launched the same way as the other screens.
                    case 11:
                        // Apariencia
                        Intent intent11 = new Intent(activity.getApplicationContext(), ActivityApariencia.class).setPackage(
                                activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent11);
                        ActivityNavigator.applyTransition(activity);
                        break;

                    // Opens a picker dialog titled with the football mode string, in the same
                    // shape as the sleep picker but with a different range and a preset start
                    // value.
                    case 12:
                        // Modo futbol
                        View dialogo12 = View.inflate(activity, R.layout.activity_principal_dialogo_modo_futbol, null);
                        final NumberPicker np12 = dialogo12.findViewById(R.id.number_picker_modoFutbol);
                        final TextView texto12 = dialogo12.findViewById(R.id.textoDialogoModoFutbol);

                        ArrayList<String> nums12 = new ArrayList<>();
                        // Choices 1 to 240 in steps of 1, so index i shows i+1, and the range
                        // covers indices 0 to 239.
                        for (int i = 1; i <= 240; i++) nums12.add(String.valueOf(i));
                        // The first choice is "1", so this starting label uses the singular second
                        // part. Later changes go through the listener.
                        texto12.setText(String.format("%s%s%s", activity.getResources().getString(R.string.txtModoFutbolPt1), nums12.get(0), (Integer.parseInt(nums12.get(0)) == 1) ? activity.getResources().getString(R.string.txtModoFutbolPt2Singular) : activity.getResources().getString(R.string.txtModoFutbolPt2Plural)));

                        String[] numeros12 = nums12.toArray(new String[0]);
                        np12.setMinValue(0);
                        np12.setMaxValue(nums12.size() - 1);
                        np12.setDisplayedValues(numeros12);
                        // The picker opens at the index stored in the application's retryCount. A
                        // stored 29, for example, preselects index 29, which shows "30".
                        np12.setValue(((SesionApp) activity.getApplicationContext()).retryCount);
                        np12.setOnValueChangedListener(new PickerLabelListener(activity, texto12, nums12, 1));

                        activity.dialogoSolicitarEmisora = new CustomDialogFragment(activity.getString(R.string.txtModoFutbol));
                        activity.dialogoSolicitarEmisora.contentView = dialogo12;
                        activity.dialogoSolicitarEmisora.negativeText = activity.getString(R.string.msjCancelar);
                        activity.dialogoSolicitarEmisora.negativeListener = null;
                        activity.dialogoSolicitarEmisora.positiveText = activity.getString(R.string.msjAceptar);
                        // Accept reads the picker through this listener, which gets the picker and
                        // the list in the reverse argument order from the sleep dialog's listener.
                        // Cancel only dismisses.
                        activity.dialogoSolicitarEmisora.positiveListener = new PickerClickListener(activity, np12, nums12);
                        activity.dialogoSolicitarEmisora.showDialog(activity);
                        Bundle datosModoFutbol = new Bundle();
                        datosModoFutbol.putString("Accion", "Ver Modo Fútbol");
                        AnalyticsReporter.getInstance(activity.getApplicationContext()).logEvent(datosModoFutbol, "Usuario");
                        break;

                    // Asks ConsentManager to run its consent request for this activity with true
                    // as the second argument. No analytics event is logged for this entry.
                    case 13:
                        ConsentManager.getInstance().requestConsent(activity, true);
                        break;

                    // Purchases screen, launched like the other in-app screens.
                    case 14:
                        Intent intent14 = new Intent(activity.getApplicationContext(), ActivityCompras.class).setPackage(
                                activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent14);
                        ActivityNavigator.applyTransition(activity);
                        break;

                    // Problems screen, same package-restricted new-task launch plus transition.
                    case 15:
                        Intent intent15 = new Intent(activity.getApplicationContext(), ActivityProblemas.class).setPackage(
                                activity.getPackageName()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.getApplicationContext().startActivity(intent15);
                        ActivityNavigator.applyTransition(activity);
                        break;

                    // Builds a read-only diagnostics dialog covering device, memory, storage,
                    // session timing, subscription, ad counters, consent and station counts. The
                    // content is computed once when it opens and does not refresh.
                    case 16:  // Informacion de debug

                        // --- Bloque de inflado del diseño y definición de vistas (al principio) ---
                        final View dialogo16 = View.inflate(activity, R.layout.activity_pincipal_dialogo_debuginfo, null);


                        final TextView txtFabricante = dialogo16.findViewById(R.id.txtFabricante);
                        final TextView txtModelo = dialogo16.findViewById(R.id.txtModelo);
                        final TextView txtVersionAndroid = dialogo16.findViewById(R.id.txtVersionAndroid);
                        final TextView txtVersionApp = dialogo16.findViewById(R.id.txtVersionApp);

                        final TextView txtMemoriaTotal = dialogo16.findViewById(R.id.txtMemoriaTotal);
                        final TextView txtMemoriaUtilizada = dialogo16.findViewById(R.id.txtMemoriaUtilizada);

                        final TextView txtEspacioTotal = dialogo16.findViewById(R.id.txtEspacioTotal);
                        final TextView txtEspacioUtilizado = dialogo16.findViewById(R.id.txtEspacioUtilizado);

                        final TextView txtDuracionSesion = dialogo16.findViewById(R.id.txtDuracionSesion);
                        final TextView txtTiempoCarga = dialogo16.findViewById(R.id.txtTiempoCarga);

                        final TextView txtSuscripcionActiva = dialogo16.findViewById(R.id.txtSuscripcionActiva);

                        final TextView txtInterstitialsSolicitados = dialogo16.findViewById(R.id.txtInterstitialsSolicitados);
                        final TextView txtInterstitialsMostrados = dialogo16.findViewById(R.id.txtInterstitialsMostrados);
                        final TextView txtInterstitialsCaducados = dialogo16.findViewById(R.id.txtInterstitialsCaducados);

                        final TextView txtConsentimientoGDPR = dialogo16.findViewById(R.id.txtConsentimientoGDPR);
                        final TextView txtTituloTipoAnuncios = dialogo16.findViewById(R.id.txtTituloTipoAnuncios);
                        final TextView txtTipoAnuncios = dialogo16.findViewById(R.id.txtTipoAnuncios);

                        final TextView txtNumEmisorasDestacadas = dialogo16.findViewById(R.id.txtNumEmisorasDestacadas);
                        final TextView txtNumEmisorasLocales = dialogo16.findViewById(R.id.txtNumEmisorasLocales);
                        final TextView txtNumEmisorasFavoritas = dialogo16.findViewById(R.id.txtNumEmisorasFavoritas);


                        // --- Rellenar la información en las vistas ---

                        // Fabricante
                        txtFabricante.setText(Build.MANUFACTURER);
                        // Modelo
                        txtModelo.setText(Build.MODEL);
                        // Versión de Android
                        txtVersionAndroid.setText("Android " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")");

                        // Versión de la aplicación
                        txtVersionApp.setText("23.1.2. ES Hw (62)");

                        // Memoria total (en MB)
                        long memoriaDispositivo = StorageInfo.getTotalMemory(activity);
                        // The value from StorageInfo is printed as is with a " Mb." suffix, so the
                        // label assumes the helper reports megabytes.
                        txtMemoriaTotal.setText(memoriaDispositivo + " Mb.");

                        String infoMemoriaUsada;
                        try {
                            ActivityManager actManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
                            long tamanoTotal = StorageInfo.getTotalMemory(activity);
                            if (tamanoTotal == 0) {
                                infoMemoriaUsada = "0% (0 MB de 0)";
                            } else {
                                // Obtener la memoria utilizada por la app en KB (PSS)
                                android.os.Debug.MemoryInfo pmi = actManager.getProcessMemoryInfo(new int[]{android.os.Process.myPid()})[0];
                                // getTotalPss reports kilobytes, so dividing by 1024 gives
                                // megabytes. For example, 51200 KB becomes 50.00.
                                float memoriaUtilizadaMb = pmi.getTotalPss() / 1024f;
                                // The share is relative to the same total shown above. With 50 MB
                                // used and a total of 4000 this gives 1.25, printed as "1.25%
                                // (50.00 Mb.)".
                                float porcentaje = (memoriaUtilizadaMb * 100f) / tamanoTotal;
                                infoMemoriaUsada = String.format(Locale.US, "%.2f%% (%.2f Mb.)", porcentaje, memoriaUtilizadaMb);
                            }
                        } catch (Exception e) {
                            // Any failure in the service lookup, the memory query or the
                            // formatting is reduced to this fixed text, so the dialog still opens.
                            infoMemoriaUsada = "Error al obtener memoria";
                        }
                        txtMemoriaUtilizada.setText(infoMemoriaUsada);

                        // Espacio de almacenamiento total (en MB)
                        long espacioTotalDispositivo = StorageInfo.getTotalStorage();
                        // Storage total comes from StorageInfo and is printed with the same " Mb."
                        // suffix, with no conversion here.
                        txtEspacioTotal.setText(espacioTotalDispositivo + " Mb.");

                        String infoEspacioUsado;
                        try {
                            long tamanoTotalAlmacenamiento = StorageInfo.getTotalStorage();
                            // A zero total returns early with a fixed text, so the percentage
                            // below never divides by zero.
                            if (tamanoTotalAlmacenamiento == 0) {
                                infoEspacioUsado = "0% (0 MB de 0)";
                            } else {
                                File directorioApp = activity.getFilesDir();
                                // getFilesDir may yield null, and that case gets its own readable
                                // message rather than an exception.
                                if (directorioApp == null) {
                                    infoEspacioUsado = "No disponible (getFilesDir() == null)";
                                } else {
                                    // The parent of the files directory is measured, so the figure
                                    // covers the app's whole data folder, not only files/.
                                    File directorioRaiz = directorioApp.getParentFile();
                                    if (directorioRaiz == null || !directorioRaiz.exists()) {
                                        infoEspacioUsado = "No disponible (directorio app no encontrado)";
                                    } else {
                                        // The size is divided by 1024 twice, which treats
                                        // getDirectorySize as a byte count. For example, 10485760
                                        // becomes 10.00 MB.
                                        float usadoMb = StorageInfo.getDirectorySize(directorioRaiz) / 1024f / 1024f;
                                        // Percent of total storage. For example, 10 MB used of
                                        // 20000 gives "0.05% (10.00 Mb.)".
                                        float porcentaje = (usadoMb * 100f) / tamanoTotalAlmacenamiento;
                                        infoEspacioUsado = String.format(Locale.US, "%.2f%% (%.2f Mb.)", porcentaje, usadoMb);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            infoEspacioUsado = "Error al obtener espacio";
                        }
                        txtEspacioUtilizado.setText(infoEspacioUsado);


                        // The start time is read from ActivityPrincipal's static splashStartTime
                        // holder, so the duration runs from that moment and not from when the
                        // dialog opened.
                        long tiempoInicio = ActivityPrincipal.splashStartTime.get();
                        long tiempoActual = System.currentTimeMillis();
                        // Milliseconds since splashStartTime.
                        long tiempoTranscurrido = tiempoActual - tiempoInicio;

                        // Splits the elapsed milliseconds into hours, minutes and seconds. For
                        // example, 3725000 ms gives 1 hour, 62 % 60 = 2 minutes and 3725 % 60 = 5
                        // seconds, shown as "01:02:05".
                        long horas = tiempoTranscurrido / (60 * 60 * 1000);
                        long minutos = (tiempoTranscurrido / (60 * 1000)) % 60;
                        long segundos = (tiempoTranscurrido / 1000) % 60;
                        // Hours are not wrapped at 24, so a session of 25 hours shows "25:…"; only
                        // minutes and seconds are reduced modulo 60.
                        String duracionSesion = String.format(Locale.getDefault(), "%02d:%02d:%02d", horas, minutos, segundos);
                        txtDuracionSesion.setText(duracionSesion);




                        // Tiempo de carga inical de la app
                        txtTiempoCarga.setText(ActivityPrincipal.splashElapsed.get() + " Ms.");

                        // Suscripcion Activa (SI o NO)
                        boolean activo = AppSettings.getInstance().isSubscribed(activity);
                        // A yes or no string from resources, decided by AppSettings' subscription
                        // check for this activity.
                        txtSuscripcionActiva.setText(activity.getString(activo ? R.string.txtInfoSi : R.string.txtInfoNo));

                        // Intersticiales solicitado, mostrados y caducados
                        txtInterstitialsSolicitados.setText(Integer.toString(AdManager.getInstance().loadCount));
                        // Raw counters read from the AdManager singleton at the moment the dialog
                        // is built: loadCount, openCount and retryCount, in that order.
                        txtInterstitialsMostrados.setText(Integer.toString(AdManager.getInstance().openCount));
                        txtInterstitialsCaducados.setText(Integer.toString(AdManager.getInstance().retryCount));


                        // Días desde el consentimiento GDPR y tipo de anuncios autorizados
                        if (activity.consentFormButton.getVisibility() == View.VISIBLE) {
                            // Días desde consentimiento GDPR
                            txtConsentimientoGDPR.setText(ConsentManager.getInstance().getDaysSinceConsent(activity) + " " + activity.getString(R.string.txtDias));

                            // Tipo de anuncios autorizados
                            ConsentState consentState = ConsentManager.getInstance().readConsentState(activity);
                            // The ad-type label starts at "none", and each later true flag
                            // overwrites it. When several are set, personalized wins over basic
                            // and basic over full; with only fullConsent set, the automatic text
                            // is shown.
                            String tipoAnuncios = activity.getString(R.string.txtInfoNone);
                            if (consentState.fullConsent)
                                tipoAnuncios = activity.getString(R.string.txtInfoAutomaticos);
                            if (consentState.basicConsent)
                                tipoAnuncios = activity.getString(R.string.txtInfoBasicos);
                            if (consentState.personalizedConsent)
                                tipoAnuncios = activity.getString(R.string.txtInfoPersonalizados);

                            txtTipoAnuncios.setText(tipoAnuncios);
                        } else {
                            // Reached when consentFormButton is not VISIBLE. Consent shows as not
                            // applicable, and both the ad-type title and its value are removed
                            // from layout with GONE rather than left empty.
                            txtConsentimientoGDPR.setText(activity.getString(R.string.txtInfoNoAplica));
                            txtTituloTipoAnuncios.setVisibility(View.GONE);
                            txtTipoAnuncios.setVisibility(View.GONE);
                        }

                        // Obtiene el número actual de destacadas y lo formatea
                        int numDestacadas = FavoritesManager.getInstance().featured.size();
                        // Formats the size of the featured list as a plain integer with the
                        // default locale.
                        txtNumEmisorasDestacadas.setText(String.format(Locale.getDefault(), "%d", numDestacadas));

                        // Calcula el total de emisoras en los grupos usando un for y un acumulador
                        int totalEnGrupos = 0;
                        // groups is iterated as Object and each entry is cast to StationGroup, so
                        // a group list that holds any other type throws here. Three groups with
                        // 10, 5 and 0 stations, for example, give 15.
                        for (Object grupo : FavoritesManager.getInstance().groups) totalEnGrupos += ((StationGroup) grupo).stations.size();
                        // Formatea y muestra el total
                        txtNumEmisorasLocales.setText(String.format(Locale.getDefault(), "%d", totalEnGrupos));

                        // Obtiene el número actual de favoritas y lo formatea
                        int numFavoritas = FavoritesManager.getInstance().favorites.size();
                        // Counts favorites the same way, at the moment the dialog is built.
                        txtNumEmisorasFavoritas.setText(String.format(Locale.getDefault(), "%d", numFavoritas));


                        // --- Configuración del diálogo ---
                        activity.dialogoSeleccion = new CustomDialogFragment(activity.getString(R.string.txtInfoTitulo));
                        // Stored on the activity as dialogoSeleccion. Only a positive button is
                        // set, with no negative button.
                        activity.dialogoSeleccion.contentView = dialogo16;
                        activity.dialogoSeleccion.positiveText = activity.getString(R.string.msjAceptar);
                        // A null positive listener means accept only dismisses the dialog.
                        activity.dialogoSeleccion.positiveListener = null;
                        activity.dialogoSeleccion.showDialog(activity);
                        break;
                }
                // Runs after every case, including unknown values, so each selection is used
                // exactly once.
                activity.indicePagina = 0;
                break;

            case 0:  // = NavigationView -> drawer
                // Close handling for the NavigationView owner mirrors the open branch and acts
                // only for its own drawer view.
                NavigationView nv = (NavigationView) owner;
                if (drawerView == nv) {
                    // The tag holder is required here: a null tag makes the next line throw
                    // NullPointerException.
                    NavigationHolder holder = (NavigationHolder) nv.getTag();
                    // The callback is read from the holder and cast to NavigationCallback, and
                    // holder.view is cast back to NavigationView for detach.
                    NavigationCallback nc = (NavigationCallback) holder.callback;
                    // The callback is optional.
                    if (nc != null) nc.detach((NavigationView) holder.view);
                }
                break;
        }
    }

    /**
     * For ActivityPrincipal, every slide step both hides the ad and resets modoAccion to 0, so any
     * drag of the drawer leaves action mode cleared.
     */
    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        switch (kind) {
            default:  // = ActivityPrincipal -> menuLateral
                ActivityPrincipal activity = (ActivityPrincipal) owner;
                // The visibility check means the banner is paused and the container hidden only
                // while the container is not GONE, and it also skips a null container.
                if (activity.adContainer != null && activity.adContainer.getVisibility() != View.GONE) {
                    BannerView banner = AdManager.getInstance().banner;
                    if (banner != null) banner.pause();
                    activity.hideAdContainer();
                }
                // Runs on every slide event, whether or not the ad branch ran.
                activity.modoAccion = 0;
                break;

            case 0:  // = NavigationView -> drawer
                break;
        }
    }

    /**
     * Pairs with onDrawerSlide: ads hidden during a drag come back only once the drawer settles.
     */
    @Override
    public final void onDrawerStateChanged(int newState) {
        switch (kind) {
            default:  // = ActivityPrincipal -> menuLateral
                ActivityPrincipal activity = (ActivityPrincipal) owner;
                // STATE_DRAGGING and STATE_SETTLING are ignored, so nothing reappears while the
                // drawer is still moving.
                if (newState == DrawerLayout.STATE_IDLE) {
                    // Ads come back when the start drawer is not open. Otherwise they stay hidden
                    // until a later idle state.
                    if (!activity.drawerLayout.isDrawerOpen(Gravity.START)) {
                        // The shared banner may be null when none was created, so resume is
                        // guarded, but the container is shown either way.
                        BannerView banner = AdManager.getInstance().banner;
                        if (banner != null) banner.resume();
                        // showAdContainer is static and takes the activity, unlike hideAdContainer
                        // in onDrawerSlide, which is called on the instance.
                        ActivityPrincipal.showAdContainer(activity);
                    }
                }
                break;

            case 0:  // = NavigationView -> drawer
                break;
        }
    }
}
