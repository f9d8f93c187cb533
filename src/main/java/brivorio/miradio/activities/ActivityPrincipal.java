/*
 * Hosts the app's main screen, where a swipeable pager of station lists, a toolbar of playback and
 * status icons, a side drawer menu, an ad banner and several dialogs all meet. onCreate runs
 * first-launch work that is guarded by process-wide singleton flags: ad SDK setup, the splash
 * screen, the billing client, counting launches for the rating prompt, and one-off analytics. It
 * then binds views, registers nine broadcast receivers and either loads the station data or builds
 * the pager. Playback state read from the inherited player field drives refreshUi, the header
 * icons and scrollToStation. onDestroy undoes the registrations, and it tears down the session
 * only when the activity is not just being recreated for a configuration change.
 */
package brivorio.miradio.activities;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.r_2;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.BlendModeColorFilterCompat;
import androidx.core.graphics.BlendModeCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.android.billingclient.api.w_2;
import com.google.android.gms.internal.measurement.e5_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.huawei.hms.ads.HwAds;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.consent.inter.Consent;

import ads.AdManager;
import app.analytics.AnalyticsReporter;
import billing.ProductParamsBuilder;
import callbacks.AdCallback;
import config.AppConfig;
import id.ConsentManager;
import app.ui.controls.ActivityDismissListener;
import app.ui.controls.ActivityTickRunnable;
import app.ui.controls.BannerLayoutListener;
import app.ui.controls.FlavorBroadcastReceiver2;
import app.ui.controls.PrincipalClickListener;
import app.ui.controls.PrincipalPageCallback;
import app.ui.controls.ThemedActivity;
import app.favorites.FavoritesManager;
import app.favorites.StationTask;
import app.model.StationRef;
import app.model.StationGroup;
import app.model.StationList;
import prefs.AppPrefs;
import purchases.PendingPurchasesSettings;
import runnables.ViewUpdateRunnable;
import settings.AppSettings;
import common.MultiHolder;
import compat.ReceiverCompat;
import network.NetworkMonitor;
import splash.SplashApi31;
import app.stations.StationPagerAdapter;
import subscriptions.SubscriptionBillingManager;
import subscriptions.SubscriptionPurchaseListener;
import tasks.TaskRunnable;
import messages.ToastHelper;
import app.ui.CustomDialogFragment;
import views.ContentPreDrawListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import brivorio.miradio.R;
import brivorio.miradio.controles.TextoMarquesina;
import brivorio.miradio.global.SesionApp;
import brivorio.miradio.servicio.Reproductor;

/**
 * Many fields are public and several are static so that helper classes built with a back reference
 * to this activity can read and change them. The static splash and pager-position fields survive
 * activity recreation within the same process.
 */
public class ActivityPrincipal extends ThemedActivity {
	
	public StationPagerAdapter pagerAdapter = null;
	public DrawerLayout drawerLayout;
	public CustomDialogFragment updateDialog = null;		//Dialogo Actualización
	public CustomDialogFragment purchasesDialog = null;
	public CustomDialogFragment sleepTimerDialog = null;	//Dialogo Apagado automático
	public CustomDialogFragment alarmDialog = null;
	public CustomDialogFragment trackInfoDialog = null;		//Dialogo TrackInfo
	public CustomDialogFragment ratingDialog = null;		//Dialogo Puntuación
	public CustomDialogFragment audioFocusDialog = null;
	public ImageView favoriteIcon;							//Botón favorito
	public ImageView playIcon;								//Botón reproducir/detener
	public ImageView alarmIcon;								//Mostrar icono en cabecera si está el despertador programado
	public ImageView sleepTimerIcon;						//Mostrar icono en cabecera si está el apagado automático programado
	public ImageView viewModeIcon;							//Mostrar icono en barra superior
	public ImageView searchIcon;							//Mostrar icono en barra superior
	public ImageView removeAdsIcon;							//Mostrar icono en barra superior
	public ImageView sleepMenuIcon = null;					//Icono Apagado Automático en Menú Lateral
	public TextView sleepMenuText; 							//Apagado Automático en Menú Lateral

	public TabLayout tabLayout;								//TabLayout
	public TextView messageText;							//TxtMensaje, subtitulo1
	public TextoMarquesina subMessageText;					//TxtSubMensaje, subtitulo2
	/**
	 * -1 means no page has been fixed yet. scrollToStation sets it the first time it has to pick a
	 * page without a station, and it reuses that page on later calls.
	 */
	public static int fixedPagerPosition = -1;				//Guarda posición fija paginador
	/**
	 * Set by scrollToStation only after it has resolved a station code. showAdContainer compares
	 * it with fixedPagerPosition to decide whether to re-scroll when the banner appears.
	 */
	public static int shownPagerPosition = -1;				//Posición del paginador de la última emisora mostrada
	/**
	 * Static so the splash runs only once per process. Rotation or recreation of the activity does
	 * not replay it.
	 */
	public static final AtomicBoolean splashFinished = new AtomicBoolean(false);	//Indica si la splash screen ya terminó
	public static final AtomicBoolean splashPosted = new AtomicBoolean(false);		//Indica si ya se publicó el runnable de la splash screen
	public boolean resumePending = false;
	/**
	 * Non-null only while the periodic tick posted in onResume is active, and only for
	 * non-subscribers. onPause and onDestroy clear its callbacks and null it, so the null check in
	 * onResume prevents a second tick loop.
	 */
	public Handler tickHandler = null;
	public int startPosition = 0;
	public ProgressBar loadingSpinner;						//Spinner Cargando
	public CountDownTimer countDownTimer = null;

	public boolean ratingPending = false;					//Mostrar el dialogo de puntuación
	public ViewPager2 viewPager;
	public PrincipalPageCallback pageCallback;
	public int currentTab = 0;
	public int indicePagina = 0;						//Página del menú lateral que se abre al cerrarlo
	public int modoAccion = 0;							//Pulsaciones seguidas en la información de depuración
	public CustomDialogFragment dialogoOrdenarFavoritos = null;	//Dialogo selector Apagado automático
	public CustomDialogFragment dialogoSolicitarEmisora = null;	//Dialogo selector Modo fútbol
	public CustomDialogFragment dialogoSeleccion = null;		//Dialogo Información de depuración
	public BannerLayoutListener recyclerLayoutListener; 	//Escucha los cambios de layout del RecyclerView del paginador
	public RecyclerView pagerRecycler; 						//RecyclerView dentro del Viewpager
	/**
	 * Set just before the adapter is attached in setupPager.
	 */
	public boolean adapterAttached = false;
	/**
	 * scrollToStation does nothing while this is false. setupPager resets it before it attaches
	 * the adapter, so no scroll runs against a pager that has not laid out yet.
	 */
	public boolean layoutReady = false;
	public final Handler splashHandler = new Handler(Looper.getMainLooper());	//Handler splashscreen
	public Runnable splashRunnable;

	public LinearLayout updateStationsButton;				//BotonActualizarEmisoras
	public LinearLayout sleepTimerButton; 					//BotonApagadoAutomatico
	public LinearLayout appearanceButton;					//BotonTema
	public LinearLayout shareButton;						//BotonInvitaCompartirEnlace
	public LinearLayout alarmButton;						//BotonDespertador
	public LinearLayout sortFavoritesButton;				//BotonOrdenarFavoritos
	public LinearLayout rateButton;							//BotonPuntuarApp
	public LinearLayout requestStationButton;				//BotonSolicitarEmisora
	public LinearLayout privacyButton;						//BotonPolíticaPrivacidad
	public LinearLayout troubleshootingButton; 				//BotonSolucionesProblemas
	public LinearLayout consentFormButton; 					//BotonFormularioConsentimiento
	public LinearLayout debugInfoButton;					//BotonSolucionesDebugInfo
	public LinearLayout footballModeButton;					//BotonModoFutbol
	public LinearLayout settingsButton;						//Opciones de la App
	public LinearLayout purchasesButton;					//BotonCompras

	public RelativeLayout adContainer;						//Layout Publicidad
	/**
	 * Guards setupBanner against re-entry. It stays true after the first call until
	 * applySubscription resets it.
	 */
	public boolean loadingBanner = false;					//True, esta cargando la publicidad
	public boolean bannerFailed = false;
	/**
	 * Cleared whenever setupBanner discards an existing banner view, so a stale value does not
	 * outlive the views it belonged to.
	 */
	public Integer pendingTab = null;
	/**
	 * Written only once, when the first activity instance of the process is created. The splash
	 * time therefore counts from the app's first start, not from a later recreation.
	 */
	public static final AtomicLong splashStartTime = new AtomicLong(0);	//Momento en milisegundos en que se crea el Activity por primera vez
	public static final AtomicLong splashElapsed = new AtomicLong(0);	//Tiempo total transcurrido para mostrar el splashscreen

	/**
	 * All nine receivers share one class. The integer picks the behaviour for each, and each is
	 * paired with its own intent action in onCreate. Every one is unregistered in onDestroy.
	 */
	public final FlavorBroadcastReceiver2 logoReceiver = new FlavorBroadcastReceiver2(this, 0);				//Recibir broadcast para usar el logo como carátula en la información
	public final FlavorBroadcastReceiver2 updateFinishedReceiver = new FlavorBroadcastReceiver2(this, 1);	//Recibir broadcast para avisar de que una actualización terminó
	public final FlavorBroadcastReceiver2 favoriteReceiver = new FlavorBroadcastReceiver2(this, 2);			//Recibir broadcast para avisar de que se ha marcado una emisora como favorita
	public final FlavorBroadcastReceiver2 playerChangesReceiver = new FlavorBroadcastReceiver2(this, 3);	//Recibir broadcast desde Reproductor para notificar cambios.
	public final FlavorBroadcastReceiver2 hideAlarmReceiver = new FlavorBroadcastReceiver2(this, 4);		//Recibir broadcast para avisar de que el despertador termino su ejecución y ya puede desaparecer el icono de la UI
	public final FlavorBroadcastReceiver2 hideConsentReceiver = new FlavorBroadcastReceiver2(this, 5);		//Recibir broadcast para ocultar el menú del formulario de consentimiento
	public final FlavorBroadcastReceiver2 playStationReceiver = new FlavorBroadcastReceiver2(this, 6);		//Recibir broadcast para reproducir una emisora
	public final FlavorBroadcastReceiver2 selectStationReceiver = new FlavorBroadcastReceiver2(this, 7);	//Recibir broadcast para capturar el cambio de emisora seleccionado en la UI.
	public final FlavorBroadcastReceiver2 subscriptionReceiver = new FlavorBroadcastReceiver2(this, 8);		//Recibir broadcast para comprobar si la suscripción está activa

	//Comprueba si ya se puede ocultar la splash screen
	public static boolean isSplashReady(ActivityPrincipal principal) {
		// Also stores the elapsed time in splashElapsed as a side effect. Because && binds tighter
		// than ||, the rule reads as (at least 2 s and subscribed) or at least 3 s. The
		// loaded-interstitial check adds one more early exit at 2 s. Example: at 2,500 ms the
		// splash ends if an interstitial is already loaded or the user subscribes. Otherwise it
		// waits until 3,000 ms.
		final long transcurrido = System.currentTimeMillis() - splashStartTime.get();
		final AtomicLong total = splashElapsed;
		total.set(transcurrido);
		if (total.get() >= 2000L) {
			final InterstitialAd interstitialAd = AdManager.getInstance().interstitial;
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				return true;
			}
		}
		return total.get() >= 2000L && AppSettings.getInstance().isSubscribed(principal) || total.get() >= 3000L;
	}

	public static void showAdContainer(ActivityPrincipal principal) {
		// Subscribers never see the container. When the page shown equals the page fixed at
		// startup and no skip was requested, the call re-scrolls to the playing station, because
		// the banner's height changes the visible area.
		if (principal.adContainer != null && !AppSettings.getInstance().isSubscribed(principal)) {
			principal.adContainer.setVisibility(View.VISIBLE);
			if (fixedPagerPosition == shownPagerPosition && !FavoritesManager.getInstance().skipScroll) {
				principal.scrollToStation(null, null);
			}
		}
	}

	//SPLASH SCREEN DE API 31+
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ?
				new SplashApi31(this) :
				new MultiHolder(this, 0)).install();
		// The splash helper is installed before super.onCreate. Both branches call install on
		// whichever helper was built.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_principal);

		//Publicidad
		final AdManager adManager = AdManager.getInstance();
		// The ad SDK is set up only once per process through the singleton's flag. Later instances
		// only prepare ads and set up the banner, which both branches do. Video ads are set to
		// zero volume and muted.
		if (!adManager.initialized) {
			adManager.initialized = true;
			HwAds.init(this);
			HwAds.setVideoVolume(0.0F);
			HwAds.setVideoMuted(true);
			final Consent consent = Consent.getInstance(this);
			consent.requestConsentUpdate(new r_2(adManager, consent, this));
			AdManager.getInstance().prepare(this);
			setupBanner();
		} else {
			AdManager.getInstance().prepare(this);
			setupBanner();
		}

		//SplashScreen
		if (!splashFinished.get()) {
			// Only the first creation records the start time, so isSplashReady measures from the
			// app's first launch.
			if(splashStartTime.get()==0){splashStartTime.set(System.currentTimeMillis());}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
				final View content = findViewById(android.R.id.content);
				// On API 31 and up the system splash is held by a pre-draw listener on the content
				// view. The tick runnable is posted at most once per process: splashPosted stops a
				// recreated activity from starting a second polling loop.
				content.getViewTreeObserver().addOnPreDrawListener(new ContentPreDrawListener(content, 1));
				splashRunnable = new ActivityTickRunnable(this, 1);

				if(!splashPosted.get()){
					this.splashHandler.post(splashRunnable);
					splashPosted.set(true);
				}
			} else {
				final ViewGroup mContentView = findViewById(android.R.id.content);
				// On older APIs the splash is an extra view layered over the whole content at full
				// size, and a TaskRunnable handles it. Unlike the API 31 path, this runnable is
				// posted on every creation while the splash is unfinished.
				final View splashScreenView = getLayoutInflater().inflate(R.layout.splash_screen_anterior_api31, mContentView, false);
				addContentView(splashScreenView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

				// Obtiene el ImageView y establece el tamaño
				ImageView splashIcon = splashScreenView.findViewById(R.id.splash_icon_anterior_api31);
				DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
				int screenWidth = displayMetrics.widthPixels;
				int screenHeight = displayMetrics.heightPixels;
				float scaleFactor = 0.6f;
				// The icon is a square at 60% of the shorter screen side. Example: at 1080 x 2340
				// px it is 1080 x 0.6 = 648 px on each side.
				int iconSize = (int) (Math.min(screenWidth, screenHeight) * scaleFactor);
				splashIcon.getLayoutParams().width = iconSize;
				splashIcon.getLayoutParams().height = iconSize;
				splashIcon.requestLayout();

				splashRunnable = new TaskRunnable(this, 5, splashScreenView);

				this.splashHandler.post(splashRunnable);
			}
		}
		//FIN SPLASH
		//BILLING
		SubscriptionBillingManager billingManager = SubscriptionBillingManager.getInstance();
		// The billing client lives in a singleton and is built only when absent. onDestroy nulls
		// it when the activity finishes for good, so a normal relaunch builds a fresh client. The
		// error text for plans is stored in the singleton before the connection starts.
		if (billingManager.billingClient == null) {
			billingManager.pendingCallback = getResources().getString(R.string.txtErrorPlanes);
			final com.android.billingclient.api.a_2 builder = new com.android.billingclient.api.a_2(this);
			builder.d = true;
			builder.a = new PendingPurchasesSettings(6);
			builder.c = new SubscriptionPurchaseListener(billingManager, this);
			if (builder.c == null) {
				throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
			}
			if (builder.a == null) {
				throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
			}
			final com.android.billingclient.api.b_2 billingClient;
			if (builder.c != null) {
				if (builder.a()) {
					billingClient = new w_2(builder.a, this, builder.c, builder);
				} else {
					billingClient = new com.android.billingclient.api.b_2(builder.a, this, builder.c, builder);
				}
			} else {
				if (builder.a()) {
					billingClient = new w_2(builder.a, this, builder);
				} else {
					billingClient = new com.android.billingclient.api.b_2(builder.a, this, builder);
				}
			}
			billingManager.billingClient = billingClient;
			// Connection starts right after the client is stored, with a ProductParamsBuilder that
			// holds both the manager and this activity.
			billingClient.e(new ProductParamsBuilder(billingManager, this, 12, false));
		}
		//FIN BILLING
		if (Build.VERSION.SDK_INT >= 31 || splashFinished.get()) {ConsentManager.getInstance().requestConsent(this, false);}

		//Comprobar si se muestra el dialogo de puntuación
		if (AppSettings.getInstance().launchCount == -1L) {
			// -1 marks the launch count as not yet read from preferences. It is loaded once and
			// then kept in the singleton.
			AppSettings.getInstance().launchCount = AppPrefs.getPreferences(getApplicationContext()).getLong("ContEjecuciones", 0L);
		}
		final long cont_ejecuciones = AppSettings.getInstance().launchCount + 1L;
		if (AppSettings.getInstance().noShowAgain == null) {
			AppSettings.getInstance().noShowAgain = AppPrefs.getPreferences(getApplicationContext()).getBoolean("NoMostrarMas", false);
		}
		// isConfigured lives on the Application, so this counting runs at most once per process
		// even when the activity is recreated. Example: a stored count of 3 becomes 4 and is
		// saved. A stored count of 14 gives 15, which sets ratingPending instead, and the count is
		// not incremented.
		if (!AppSettings.getInstance().noShowAgain && !((SesionApp) getApplicationContext()).isConfigured) {
			if (cont_ejecuciones >= 15) {
				this.ratingPending = true;
			} else {
				((SesionApp) getApplicationContext()).isConfigured = true;
				AppSettings.getInstance().launchCount = cont_ejecuciones;
				AppPrefs.getPreferences(getApplicationContext()).edit().putLong("ContEjecuciones", cont_ejecuciones).apply();
			}
		}

		//Registrar el monitor de la actividad
		NetworkMonitor.getInstance().register(this.getApplicationContext(), "Origen.Monitor.Activity");

		//Reparar permisos si es necesario
		if (e5_2.i(this.getApplicationContext())) {
			e5_2.e(this.getApplicationContext(), false);
		}

		//Analytics inicial recogida de datos
		final boolean analyticsReporter_Report_Initial_Data = AnalyticsReporter.getInstance(this.getApplicationContext()).initialDataReported;
		// The flag lives in a process-wide singleton, so settings are reported once per process.
		// Each setting becomes a "Si"/"No" user property and also its own "Aplicacion" event. The
		// bundle is cleared between events and reused.
		if (!analyticsReporter_Report_Initial_Data) {
			//AppPreferences
			final String vista;
			if (AppSettings.getInstance().isGridView(this.getApplicationContext())) {
				vista = "Grid";
			} else {
				vista = "Lista";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("ModoVista", vista);
			final String inicioFavoritos;
			if (AppSettings.getInstance().startInFavorites(this.getApplicationContext())) {
				inicioFavoritos = "Si";
			} else {
				inicioFavoritos = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("InicioFavoritos", inicioFavoritos);
			final String metadata;
			if (AppSettings.getInstance().showStreamMetadata(this.getApplicationContext())) {
				metadata = "Si";
			} else {
				metadata = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("Metadata", metadata);
			final String autoStop;
			if (AppSettings.getInstance().isAutoStop(this.getApplicationContext())) {
				autoStop = "Si";
			} else {
				autoStop = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("AutoStop", autoStop);
			final String wifiOnly;
			if (AppSettings.getInstance().isWifiOnly(this.getApplicationContext())) {
				wifiOnly = "Si";
			} else {
				wifiOnly = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("SoloWiFi", wifiOnly);
			final String guardarImagenes;
			if (AppSettings.getInstance().isSaveImages(this.getApplicationContext())) {
				guardarImagenes = "Si";
			} else {
				guardarImagenes = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("GuardarImagenes", guardarImagenes);
			final String usarAudioFocus;
			if (AppSettings.getInstance().isUseAudioFocus(this.getApplicationContext())) {
				usarAudioFocus = "Si";
			} else {
				usarAudioFocus = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("UsarAudioFocus", usarAudioFocus);
			final String suscripcion_Activa;
			if (AppSettings.getInstance().isSubscribed(this.getApplicationContext())) {
				suscripcion_Activa = "Si";
			} else {
				suscripcion_Activa = "No";
			}
			AnalyticsReporter.getInstance(this.getApplicationContext()).setUserProperty("SuscripcionActiva", suscripcion_Activa);
			//Report
			final Bundle bundle = new Bundle();
			bundle.putString("Configuracion", "ModoVista " + vista);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "IniciarEnFavoritos " + inicioFavoritos);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "Metadata " + metadata);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "AutoStop " + autoStop);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "SoloWiFi " + wifiOnly);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "GuardarImagenes " + guardarImagenes);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "UsarAudioFocus " + usarAudioFocus);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			bundle.putString("Configuracion", "SuscripcionActiva " + suscripcion_Activa);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");
			bundle.clear();
			//AppSettings
			final int AppSettingsTema = AppSettings.getInstance().getNightMode(this.getApplicationContext());
			final int AppSettingsPaleta = AppSettings.getInstance().getThemeIndex(this.getApplicationContext());
			// Locale.US keeps the digits ASCII whatever the device locale is. Example: palette 3
			// in night mode gives "TEMA_03_OSCURO", and palette 12 in any other mode gives
			// "TEMA_12".
			String temaPaletaNumero = String.format(Locale.US, "%02d", AppSettingsPaleta);
			final String temaElegido = ("TEMA_" + temaPaletaNumero + (AppSettingsTema == AppCompatDelegate.MODE_NIGHT_YES ? "_OSCURO" : "")).trim();
			bundle.putString("Configuracion", temaElegido);
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Aplicacion");

			AnalyticsReporter.getInstance(this.getApplicationContext()).initialDataReported = true;
		}

		//comienzo actividad principal
		final Toolbar toolbar = findViewById(R.id.toolbar);
		this.viewPager = findViewById(R.id.paginador);
		// Two pages are kept alive on each side of the current one, so the station pages keep
		// their list state while swiping.
		this.viewPager.setOffscreenPageLimit(2);
		// ViewPager2's only child is its internal RecyclerView. The layout listener and the item
		// animator setting in setupPager are applied to it.
		this.pagerRecycler = (RecyclerView) this.viewPager.getChildAt(0);
		this.sleepMenuText = findViewById(R.id.menulateral_Texto_Apagado_Automatico);
		this.sleepMenuIcon = findViewById(R.id.menulateral_ic_apagado_automatico);
		this.updateStationsButton = findViewById(R.id.menulateral_boton_actualizar_emisoras);
		this.sleepTimerButton = findViewById(R.id.menulateral_boton_apagado_automatico);
		this.appearanceButton = findViewById(R.id.menulateral_boton_apariencia);
		this.shareButton = findViewById(R.id.menulateral_boton_compartir_app);
		this.alarmButton = findViewById(R.id.menulateral_boton_despertador);
		this.sortFavoritesButton = findViewById(R.id.menulateral_boton_ordenar_favoritos);
		this.rateButton = findViewById(R.id.menulateral_boton_puntuar_app);
		this.requestStationButton = findViewById(R.id.menulateral_boton_solicitar_emisora);
		this.privacyButton = findViewById(R.id.menulateral_boton_politica_privacidad);
		this.troubleshootingButton = findViewById(R.id.menulateral_boton_solucion_problemas);
		this.consentFormButton = findViewById(R.id.menulateral_boton_formulario_consentimiento);
		// The literal string contains "huawei", so this check yields GONE whenever it runs,
		// whatever the consent form's availability.
		this.consentFormButton.setVisibility("miRadio_ES_Huawei".toLowerCase().contains("huawei") || !ConsentManager.getInstance().formAvailable ? View.GONE : View.VISIBLE);
		this.footballModeButton = findViewById(R.id.menulateral_boton_modoFutbol);
		this.settingsButton = findViewById(R.id.menulateral_boton_configuracion);
		this.purchasesButton = findViewById(R.id.menulateral_boton_compras);
		this.debugInfoButton = findViewById(R.id.menulateral_boton_debuginfo);
		this.drawerLayout = findViewById(R.id.drawerLayout);
		this.tabLayout = findViewById(R.id.tab_layout);
		this.loadingSpinner = findViewById(R.id.spinner_Cargando);
		this.sleepTimerIcon = findViewById(R.id.ic_apagado_automatico);
		this.alarmIcon = findViewById(R.id.ic_despertador);
		this.viewModeIcon = findViewById(R.id.ic_modoVista);
		this.searchIcon = findViewById(R.id.ic_searchview);
		this.removeAdsIcon = findViewById(R.id.ic_eliminarPublicidad);
		this.playIcon = findViewById(R.id.iconofilaemisora);
		this.favoriteIcon = findViewById(R.id.iconofavorito);
		this.messageText = findViewById(R.id.txtMensaje);
		this.subMessageText = findViewById(R.id.txtSubMensaje);
		// Every PrincipalClickListener gets a distinct integer code that selects the action it
		// runs for the control it is attached to.
		this.messageText.setOnClickListener(new PrincipalClickListener(this, 18));
		this.subMessageText.setOnClickListener(new PrincipalClickListener(this, 19));
		setSupportActionBar(toolbar);
		this.pagerAdapter = new StationPagerAdapter(getSupportFragmentManager(), getLifecycle());
		startPosition = 0;

		this.tabLayout.setTabMode(TabLayout.MODE_FIXED);

		//Spinner en color blanco
		Drawable progressDrawable = this.loadingSpinner.getIndeterminateDrawable();
		// SRC_IN keeps the drawable's alpha and replaces its colour, which turns the indeterminate
		// spinner white. The spinner stays hidden until refreshUi sees the loading state.
		progressDrawable.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(Color.WHITE, BlendModeCompat.SRC_IN));
		this.loadingSpinner.setVisibility(View.GONE);

		// A TextView runs its marquee only while it is selected or focused, so this keeps the
		// status line scrolling.
		this.subMessageText.setSelected(true);

		//Crear el boton para controlar y mostrar State del Navigation Drawer y añadirlo al Toolbar
		ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, this.drawerLayout, toolbar, R.string.drawerAbrir, R.string.drawerCerrar);
		// The toggle both listens to the drawer and draws the toolbar's hamburger icon. syncState
		// aligns the icon with whether the drawer is currently open.
		this.drawerLayout.addDrawerListener(toggle);
		//Sincronizar el estado del toggle con el del Navigation Drawer
		toggle.syncState();

		final RelativeLayout menuLateral = findViewById(R.id.menu_lateral);
		final View separadorArribaMenulateral = findViewById(R.id.separador_arriba_menulateral);
		final View separadorAbajoMenulateral = findViewById(R.id.separador_abajo_menulateral);
		final ImageView iconoNotificacion = findViewById(R.id.menulateral_icono_notificacion);
		final TextView subtitulo = findViewById(R.id.subtitulo_menulateral);

		menuLateral.setBackground(new ColorDrawable(h4_2.G(this.getApplicationContext())));
		separadorArribaMenulateral.setBackground(new ColorDrawable(h4_2.N(this.getApplicationContext())));
		separadorAbajoMenulateral.setBackground(new ColorDrawable(h4_2.N(this.getApplicationContext())));
		iconoNotificacion.setImageTintList(ColorStateList.valueOf(h4_2.L(this.getApplicationContext())));
		subtitulo.setText(getString(R.string.version) + ": 23.1.2. ES Hw (62)");

		this.recyclerLayoutListener = new BannerLayoutListener(this, 1);

		this.drawerLayout.addDrawerListener(new com.google.android.material.navigation.f_2(this, 1));
		this.updateStationsButton.setOnClickListener(new PrincipalClickListener(this, 24));
		this.sleepTimerButton.setOnClickListener(new PrincipalClickListener(this, 6));
		this.appearanceButton.setOnClickListener(new PrincipalClickListener(this, 9));
		this.shareButton.setOnClickListener(new PrincipalClickListener(this, 11));
		this.alarmButton.setOnClickListener(new PrincipalClickListener(this, 12));
		this.sortFavoritesButton.setOnClickListener(new PrincipalClickListener(this, 13));
		this.rateButton.setOnClickListener(new PrincipalClickListener(this, 14));
		this.requestStationButton.setOnClickListener(new PrincipalClickListener(this, 15));
		this.privacyButton.setOnClickListener(new PrincipalClickListener(this, 16));
		this.troubleshootingButton.setOnClickListener(new PrincipalClickListener(this, 17));
		this.debugInfoButton.setOnClickListener(new PrincipalClickListener(this, 25));
		this.consentFormButton.setOnClickListener(new PrincipalClickListener(this, 26));
		this.footballModeButton.setOnClickListener(new PrincipalClickListener(this, 27));
		this.settingsButton.setOnClickListener(new PrincipalClickListener(this, 28));
		this.purchasesButton.setOnClickListener(new PrincipalClickListener(this, 0));
		this.playIcon.setOnClickListener(new PrincipalClickListener(this, 1));
		this.favoriteIcon.setOnClickListener(new PrincipalClickListener(this, 2));
		this.sleepTimerIcon.setOnClickListener(new PrincipalClickListener(this, 3));
		this.viewModeIcon.setOnClickListener(new PrincipalClickListener(this, 4));
		this.searchIcon.setOnClickListener(new PrincipalClickListener(this, 5));
		this.removeAdsIcon.setOnClickListener(new PrincipalClickListener(this, 7));
		this.alarmIcon.setOnClickListener(new PrincipalClickListener(this, 8));

		this.pageCallback = new PrincipalPageCallback(2, this);

		// Each receiver is registered through ReceiverCompat with one action string. All of them,
		// and the page callback, are unregistered in onDestroy regardless of why the activity is
		// destroyed.
		ReceiverCompat.register(this, this.playerChangesReceiver, new IntentFilter("Reproductor.Notificar.Cambios"));
		ReceiverCompat.register(this, this.updateFinishedReceiver, new IntentFilter("Activity.FinProceso.Actualizar.Emisoras"));
		ReceiverCompat.register(this, this.favoriteReceiver, new IntentFilter("Activity.Marca.Favorito"));
		ReceiverCompat.register(this, this.selectStationReceiver, new IntentFilter("Activity.Seleccionar.Emisora"));
		ReceiverCompat.register(this, this.hideAlarmReceiver, new IntentFilter("Activity.Ocultar.Icono.Despertador"));
		ReceiverCompat.register(this, this.playStationReceiver, new IntentFilter("Activity.Reproducir.Emisora"));
		ReceiverCompat.register(this, this.logoReceiver, new IntentFilter("Activity.Info.Usar.Logo.Caratula"));
		ReceiverCompat.register(this, this.hideConsentReceiver, new IntentFilter("Publicidad.Ocultar.Menu.Formulario.Consentimiento"));
		ReceiverCompat.register(this, this.subscriptionReceiver, new IntentFilter("Activity.Comprobar.Suscripcion.Activa"));
		this.viewPager.registerOnPageChangeCallback(this.pageCallback);

		// -1 means not yet loaded from preferences and 0 means never saved. On first run the
		// current time is stored as the install date.
		if (AppSettings.getInstance().installDate == -1L) {
			AppSettings.getInstance().installDate = AppPrefs.getPreferences(getApplicationContext()).getLong("FechaInstalacion", 0L);
		}
		if (AppSettings.getInstance().installDate == 0) {
			AppSettings.getInstance().installDate = Calendar.getInstance().getTimeInMillis();
			AppPrefs.getPreferences(getApplicationContext()).edit().putLong("FechaInstalacion", AppSettings.getInstance().installDate).apply();
		}

		//Comprobar si ya ha transcurrido más de 100 días desde que no mostrar más el dialogo de valoración, en cuyo caso se vuelve a mostrar
		if (AppSettings.getInstance().noShowAgain == null) {
			AppSettings.getInstance().noShowAgain = AppPrefs.getPreferences(getApplicationContext()).getBoolean("NoMostrarMas", false);
		}
		// Only for users who chose not to be asked again. If the saved "don't ask" date is 0, it
		// is first set to now. Once 100 whole days have passed since that date, the choice is
		// undone and the launch count is reset to 0, so the rating prompt returns after 15 more
		// launches. Example: a date 120 days ago gives 120 >= 100 and triggers the reset.
		if (AppSettings.getInstance().noShowAgain) {
			if (AppSettings.getInstance().noRateDate == -1L) {
				AppSettings.getInstance().noRateDate = AppPrefs.getPreferences(getApplicationContext()).getLong("FechaNoMostrarValorarApp", 0L);
			}
			if (AppSettings.getInstance().noRateDate == 0) AppSettings.getInstance().setRatingTime(getApplicationContext(), Calendar.getInstance().getTimeInMillis());
			final long ahora = Calendar.getInstance().getTimeInMillis();
			if (AppSettings.getInstance().noRateDate == -1L) {
				AppSettings.getInstance().noRateDate = AppPrefs.getPreferences(getApplicationContext()).getLong("FechaNoMostrarValorarApp", 0L);
			}
			if (TimeUnit.MILLISECONDS.toDays(ahora - AppSettings.getInstance().noRateDate) >= 100) {
				AppSettings.getInstance().setRated(getApplicationContext(), false);
				AppSettings.getInstance().launchCount = 0;
				AppPrefs.getPreferences(getApplicationContext()).edit().putLong("ContEjecuciones", 0).apply();
			}
		}

		//Si la lista de emisoras está vacía, cargarla desde los datos guardados o descargarla
		if(FavoritesManager.getInstance().featured.isEmpty()){
			if (FavoritesManager.getInstance().hasSavedFiles(this.getApplicationContext())) {
				final FavoritesManager favoritesManager = FavoritesManager.getInstance();
				if (!FavoritesManager.initialized) {
					final Future tareaCarga = favoritesManager.loadTask;
					if (tareaCarga != null) {
						// The earlier load is cancelled with interruption before the new
						// StationTask is submitted, so two loads never run side by side on the
						// manager's executor.
						tareaCarga.cancel(true);
					}
					favoritesManager.loadTask = favoritesManager.executor.submit(new StationTask(favoritesManager, this.getApplicationContext(), 0));
				}
				if (AppConfig.isUpdateDue(this.getApplicationContext())) {
					FavoritesManager.getInstance().reload(this.getApplicationContext(), false);
				}
			} else {
				showUpdateDialog(false);
				FavoritesManager.getInstance().reload(this.getApplicationContext(), true);
			}
		} else {
			if (FavoritesManager.getInstance().refreshing && FavoritesManager.getInstance().reloadRequested) {
				showUpdateDialog(false);
			} else {
				setupPager();
			}
		}
	}

	@Override
	public final void onDestroy() {
		// The banner is destroyed before super.onDestroy, and this happens on every destroy,
		// including configuration changes.
		final BannerView bannerView = AdManager.getInstance().banner;
		if (bannerView != null) {
			bannerView.destroy();
		}
		super.onDestroy();
		NetworkMonitor.getInstance().unregister("Origen.Monitor.Activity");

		// The tick and the countdown are stopped and nulled so that callbacks cannot touch this
		// destroyed instance.
		if (this.tickHandler != null) {this.tickHandler.removeCallbacksAndMessages(null);this.tickHandler = null;}
		if (this.countDownTimer != null) {this.countDownTimer.cancel(); this.countDownTimer = null;}
		dismissDialogs();

		// The session teardown runs only when the activity is really finishing. A rotation keeps
		// playback, notifications, ad counters and billing alive.
		if(!isChangingConfigurations()) {
			//Estadísticas de publicidad de la sesión
			final AdManager adManager = AdManager.getInstance();
			final Bundle bundle = new Bundle();
			final StringBuilder estadisticas = new StringBuilder().append(adManager.openCount).append(" Mostrados de ");
			// The event text reads, for example, "Interstitials HW sesión: 3 Mostrados de 5
			// Solicitados." It uses the counters just before they are reset to zero for the next
			// session.
			bundle.putString("Estadisticas", "Interstitials HW sesi\u00f3n: " + estadisticas.append(adManager.loadCount).append(" Solicitados."));
			AnalyticsReporter.getInstance(this).logEvent(bundle, "ServicioPubli");
			adManager.lastShownTime = 0L;
			adManager.loadCount = 0;
			adManager.openCount = 0;
			adManager.showCount = 0;
			adManager.retryCount = 0;

			NotificationManagerCompat.from(getApplicationContext()).cancelAll();
			// The playback service is stopped and every notification is cancelled, so nothing of
			// the session stays visible after the activity closes.
			stopService(new Intent(getApplicationContext(), AppConfig.getServiceClass()).setPackage(getPackageName()));

			final SesionApp sesionApp = (SesionApp) getApplicationContext();
			sesionApp.startTimeMillis = 0;
			sesionApp.lastCheckMillis = 0;
			sesionApp.isInitialized = false;

			final SubscriptionBillingManager billingManager = SubscriptionBillingManager.getInstance();
			// The billing client is released and removed from the singleton, so the next onCreate
			// takes the branch that builds a new one.
			final com.android.billingclient.api.b_2 billingClient = (com.android.billingclient.api.b_2) billingManager.billingClient;
			if (billingClient != null) {
				billingClient.b();
				billingManager.billingClient = null;
			}
			billingManager.initialized = false;
		}

		unregisterReceiver(this.playerChangesReceiver);
		unregisterReceiver(this.updateFinishedReceiver);
		unregisterReceiver(this.favoriteReceiver);
		unregisterReceiver(this.selectStationReceiver);
		unregisterReceiver(this.hideAlarmReceiver);
		unregisterReceiver(this.playStationReceiver);
		unregisterReceiver(this.logoReceiver);
		unregisterReceiver(this.hideConsentReceiver);
		unregisterReceiver(this.subscriptionReceiver);
		this.viewPager.unregisterOnPageChangeCallback(this.pageCallback);

		// The pager's global layout listener is removed here because it holds a reference to this
		// activity.
		if (this.pagerRecycler.getViewTreeObserver() != null) {
			this.pagerRecycler.getViewTreeObserver().removeOnGlobalLayoutListener(this.recyclerLayoutListener);}
	}

	@Override
	public final void onPause() {
		// The banner is paused before super.onPause. Dialogs are dismissed so that no fragment
		// dialog is left showing while the activity is in the background.
		final BannerView bannerView = AdManager.getInstance().banner;
		if (bannerView != null) {
			bannerView.pause();
		}
		super.onPause();
		dismissDialogs();

		if (this.tickHandler != null) {this.tickHandler.removeCallbacksAndMessages(null);this.tickHandler = null;}
	}

	@Override
	public final void onResume() {
		super.onResume();
		final BannerView bannerView = AdManager.getInstance().banner;
		if (bannerView != null) {
			bannerView.resume();
		}
		// Subscription state is checked again on every resume, so a purchase made elsewhere
		// removes or restores ads without a restart.
		SubscriptionBillingManager.getInstance().queryActiveSubscriptions(this);
		applySubscription(AppSettings.getInstance().isSubscribed(this));

		// compareAndSet turns the flag from true to false atomically, so the premium toast appears
		// exactly once per completed purchase even if onResume runs again.
		if(((AtomicBoolean) SubscriptionBillingManager.getInstance().processing).compareAndSet(true, false)){
			ToastHelper.show(this, Toast.LENGTH_LONG, getString(R.string.txtEresPremium));
		}

		// The tick loop starts only for non-subscribers and only when none is running. onPause
		// nulls tickHandler, which makes the next onResume start a fresh loop.
		if (!AppSettings.getInstance().isSubscribed(this) && this.tickHandler == null) {
			this.tickHandler = new Handler(Looper.getMainLooper());
			this.tickHandler.post(new ActivityTickRunnable(this, 0));
		}

		// Dialogs are not shown over the older-API splash overlay. The update dialog is shown
		// again if a requested station refresh is still running.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || splashFinished.get()){
			showRatingDialog();

			if (FavoritesManager.getInstance().refreshing && FavoritesManager.getInstance().reloadRequested) {
				showUpdateDialog(false);
			}
		}
		// The header flag is true only when both checks pass.
		updateHeaderIcons(!e5_2.i(this.getApplicationContext()) || !AppSettings.getInstance().isAlarmScheduled(this.getApplicationContext()) ? false : true, null);
		if (AppSettings.getInstance().isGridView(this.getApplicationContext())) {
			// The icon shows the mode the user would switch to: grid view displays the list icon,
			// and list view displays the grid icon.
			this.viewModeIcon.setImageResource(R.drawable.ic_vector_toolbar_vista_lista);
		}else {
			this.viewModeIcon.setImageResource(R.drawable.ic_vector_toolbar_vista_grid);
		}
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		super.onServiceConnected(name, service);
		// The UI is refreshed first. Passing null to both arguments of scrollToStation makes it
		// work out the page and the station from the player.
		refreshUi();
		scrollToStation(null, null);
	}

	public final void showUpdateDialog(boolean esCanceleable) {
		// Nothing is shown while the update dialog is already visible or a rating prompt is
		// pending, so the rating dialog takes priority. On older APIs nothing is shown until the
		// splash overlay has finished either.
		if ((this.updateDialog != null && this.updateDialog.getDialog() != null && this.updateDialog.getDialog().isShowing()) || this.ratingPending) {return;}
		if(!(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S || splashFinished.get())){return;}
		final View contenido_dialog = View.inflate(this, R.layout.activity_principal_dialogo_actualizacion, null);
		this.updateDialog = new CustomDialogFragment(null);

		this.updateDialog.contentView = contenido_dialog;

		// The flag is set both on the fragment's own field and through setCancelable, so the
		// content and the fragment agree.
		this.updateDialog.cancelable = esCanceleable;
		this.updateDialog.setCancelable(esCanceleable);   	//Si el dialogo se puede cancelar
		this.updateDialog.showDialog(this);
	}

	public final void showRatingDialog() {
		// Marking the Application as configured makes onCreate skip launch counting for the rest
		// of the process. The prompt is therefore not re-counted when the activity is recreated.
		if(!this.ratingPending || (this.ratingDialog != null && this.ratingDialog.getDialog() != null && this.ratingDialog.getDialog().isShowing())){return;}
		((SesionApp) getApplicationContext()).isConfigured = true;
		final View contenido_dialog = View.inflate(this, R.layout.activity_principal_dialogo_puntuacion, null);
		this.ratingDialog = new CustomDialogFragment(getString(R.string.digCalificacionTitulo));

		this.ratingDialog.contentView = contenido_dialog;

		final String textoAhora = getString(R.string.digCalificacionBotonAhora);
		// The now, later and never buttons each get their own listener code. A separate dismiss
		// listener handles the dialog closing without a button press.
		final PrincipalClickListener listenerAhora = new PrincipalClickListener(this, 10);
		this.ratingDialog.positiveText = textoAhora;
		this.ratingDialog.positiveListener = listenerAhora;

		final String textoLuego = getString(R.string.digCalificacionBotonLuego);
		final PrincipalClickListener listenerLuego = new PrincipalClickListener(this, 20);
		this.ratingDialog.neutralText = textoLuego;
		this.ratingDialog.neutralListener = listenerLuego;

		final String textoNunca = getString(R.string.digCalificacionBotonNunca);
		final PrincipalClickListener listenerNunca = new PrincipalClickListener(this, 23);
		this.ratingDialog.negativeText = textoNunca;
		this.ratingDialog.negativeListener = listenerNunca;
		this.ratingDialog.dismissListener = new ActivityDismissListener(this);

		this.ratingDialog.showDialog(this);
	}

	public final void showTrackInfo() {
		// Does nothing without a bound player or a current station, so the dialog never opens
		// empty.
		if(this.player == null) {return;}
		if (this.player.hasCurrentStation()) {
			final View contenido_dialog = View.inflate(this, R.layout.activity_principal_dialogo_trackinfo, null);
			final TextView txtTrackInfoLineaEmisora = contenido_dialog.findViewById(R.id.txtTrackInfoLineaEmisora);
			final TextView txtTrackInfoLineaComentario = contenido_dialog.findViewById(R.id.txtTrackInfoLineaComentario);
			final TextoMarquesina txtTrackInfoLineaEstado = contenido_dialog.findViewById(R.id.txtTrackInfoLineaEstado);
			final TextView txtTrackInfoLineaBitRate = contenido_dialog.findViewById(R.id.txtTrackInfoLineaBitRate);
			final TextView txtTrackInfoLineaSampleRate = contenido_dialog.findViewById(R.id.txtTrackInfoLineaSampleRate);
			final TextView txtTrackInfoLineaWeb = contenido_dialog.findViewById(R.id.txtTrackInfoLineaWeb);
			final ImageView imgTrackInfoFavorita = contenido_dialog.findViewById(R.id.imgTrackInfoFavorita);

			final String txt_Marquesina = this.player.buildStatusText(true, false);

			imgTrackInfoFavorita.setOnClickListener(new PrincipalClickListener(this, 22));

			// The star drawable and its SRC_ATOP tint follow the station's favourite flag.
			// updateFavoriteIcons repeats the same logic while this dialog is open.
			if (this.player.currentStation.favorite) {
				imgTrackInfoFavorita.setImageResource(R.drawable.ic_vector_card_favorito);
				imgTrackInfoFavorita.setColorFilter(h4_2.E(getApplicationContext()), PorterDuff.Mode.SRC_ATOP);
			} else {
				imgTrackInfoFavorita.setImageResource(R.drawable.ic_vector_card_favorito_off);
				imgTrackInfoFavorita.setColorFilter(h4_2.F(getApplicationContext()), PorterDuff.Mode.SRC_ATOP);
			}

			txtTrackInfoLineaEstado.setText(txt_Marquesina);
			txtTrackInfoLineaEmisora.setText(this.player.currentStation.name);
			txtTrackInfoLineaComentario.setText(this.player.currentStation.comment);
			txtTrackInfoLineaBitRate.setText(this.player.bitrateText);
			txtTrackInfoLineaSampleRate.setText(this.player.sampleRateText);
			txtTrackInfoLineaWeb.setText(this.player.currentStation.website);
			// Web URLs become tappable links. The transparent highlight stops the link text from
			// flashing a colour when it is tapped.
			Linkify.addLinks(txtTrackInfoLineaWeb, Linkify.WEB_URLS);
			txtTrackInfoLineaWeb.setHighlightColor(Color.TRANSPARENT);

			setTrackInfoLogo(contenido_dialog);

			this.trackInfoDialog = new CustomDialogFragment(getString(R.string.txttrackInfo_Informacion));

			this.trackInfoDialog.contentView = contenido_dialog;

			final String textoAceptar = getString(R.string.msjAceptar);
			this.trackInfoDialog.positiveText = textoAceptar;
			this.trackInfoDialog.positiveListener = null;

			this.trackInfoDialog.showDialog(this);

			// The view is logged as a user action only after the dialog has been shown.
			final Bundle bundle = new Bundle();
			bundle.putString("Accion", "Ver Track Info");
			AnalyticsReporter.getInstance(this.getApplicationContext()).logEvent(bundle, "Usuario");
		}
	}

	public final void hideAdContainer() {
		if(this.adContainer != null) {
			if (this.adContainer.getVisibility() != View.GONE) {
				this.adContainer.setVisibility(View.GONE);
			}
		}
	}

	public final void dismissDialogs(){
		// Each dialog is dismissed only when its fragment exists and its Dialog is showing.
		// Dismissing a fragment that is not shown would be pointless here. The drawer is closed
		// last.
		if(this.sleepTimerDialog != null){if(this.sleepTimerDialog.getDialog() != null && this.sleepTimerDialog.getDialog().isShowing()){this.sleepTimerDialog.dismiss();}}
		if(this.purchasesDialog != null){if(this.purchasesDialog.getDialog() != null && this.purchasesDialog.getDialog().isShowing()){this.purchasesDialog.dismiss();}}
		if(this.trackInfoDialog != null){if(this.trackInfoDialog.getDialog() != null && this.trackInfoDialog.getDialog().isShowing()){this.trackInfoDialog.dismiss();}}
		if(this.alarmDialog != null){if(this.alarmDialog.getDialog() != null && this.alarmDialog.getDialog().isShowing()){this.alarmDialog.dismiss();}}
		if(this.ratingDialog != null){if(this.ratingDialog.getDialog() != null && this.ratingDialog.getDialog().isShowing()){this.ratingDialog.dismiss();}}
		if(this.audioFocusDialog != null){if(this.audioFocusDialog.getDialog() != null && this.audioFocusDialog.getDialog().isShowing()){this.audioFocusDialog.dismiss();}}
		if(this.updateDialog != null){if(this.updateDialog.getDialog() != null && this.updateDialog.getDialog().isShowing()){this.updateDialog.dismiss();}}
		this.drawerLayout.closeDrawers();
	}

	public final void refreshUi() {
		// Favourite icons are updated first, which also refreshes the visibility of the
		// sort-favourites button.
		updateFavoriteIcons();
		//Configurar el icono de la Cabecera para representar si esta activo el Apagado Automático
		if (((SesionApp) getApplicationContext()).isInitialized) {

			// A positive difference means the stored sleep time is still in the future. Example: a
			// stored time 600,000 ms ahead gives 600,000 > 0, so the menu offers to cancel and the
			// header icon animates. An initialized session whose time has passed leaves the menu
			// as it is.
			final long dif = ((SesionApp) getApplicationContext()).lastCheckMillis - Calendar.getInstance().getTimeInMillis();
			if (dif > 0) {
				this.sleepMenuText.setText(getResources().getString(R.string.msjCancelarApagado));
				this.sleepMenuIcon.setImageResource(R.drawable.menu_vector_sleep_off);
				updateHeaderIcons(null, Boolean.TRUE);
			}

		}else{
			// With no sleep session, an open sleep dialog is closed and the menu entry and header
			// icon return to their idle state.
			if(this.sleepTimerDialog != null){if(this.sleepTimerDialog.getDialog() != null && this.sleepTimerDialog.getDialog().isShowing()){this.sleepTimerDialog.dismiss();}}
			this.sleepMenuText.setText(getResources().getString(R.string.msjApagadoAutomatico));
			this.sleepMenuIcon.setImageResource(R.drawable.menu_vector_sleep);
			updateHeaderIcons(null, Boolean.FALSE);
		}

		markCurrentStation();

		if(this.player != null && this.player.hasCurrentStation()) {
			final String txt_Marquesina = this.player.buildStatusText(true, false);

			this.messageText.setText(this.player.currentStation == null ? this.player.getResources().getString(R.string.msjSeleccioneEmisora) : this.player.currentStation.name);
			this.subMessageText.setText(txt_Marquesina);

			// Only the fields that change during playback are rewritten in an open track-info
			// dialog: status, bitrate, sample rate and logo.
			if (this.trackInfoDialog != null) {
				if (this.trackInfoDialog.getDialog() != null && this.trackInfoDialog.getDialog().isShowing()) {
					final TextoMarquesina txtTrackInfoLineaEstado = this.trackInfoDialog.getDialog().findViewById(R.id.txtTrackInfoLineaEstado);
					final TextView txtTrackInfoLineaBitRate = this.trackInfoDialog.getDialog().findViewById(R.id.txtTrackInfoLineaBitRate);
					final TextView txtTrackInfoLineaSampleRate = this.trackInfoDialog.getDialog().findViewById(R.id.txtTrackInfoLineaSampleRate);
					txtTrackInfoLineaEstado.setText(txt_Marquesina);
					txtTrackInfoLineaBitRate.setText(this.player.bitrateText);
					txtTrackInfoLineaSampleRate.setText(this.player.sampleRateText);

					final View contentView = this.trackInfoDialog.getDialog().findViewById(android.R.id.content);
					if(contentView != null){setTrackInfoLogo(contentView);}
				}
			}

			// Loading shows the spinner behind an empty button. Playing shows the stop button.
			// Stopped, sleep, initial and error states show the play button. A state string not
			// listed here leaves the button and spinner unchanged.
			switch (this.player.playbackState) {
				case "Reproductor.Estado.Cargando":

					this.loadingSpinner.setVisibility(View.VISIBLE);
					this.playIcon.setBackgroundResource(R.drawable.toolbar_boton_estados_boton_vacio);
					break;

				case "Reproductor.Estado.Reproduciendo":

					this.loadingSpinner.setVisibility(View.GONE);
					this.playIcon.setBackgroundResource(R.drawable.toolbar_boton_estados_boton_stop);
					break;

				case "Reproductor.Estado.Detenido":
				case "Reproductor.Estado.ApagadoAutomatico":
				case "Reproductor.Estado.Inicial":
				case "Reproductor.Estado.Error":

					this.loadingSpinner.setVisibility(View.GONE);
					this.playIcon.setBackgroundResource(R.drawable.toolbar_boton_estados_boton_play);
					break;
			}
		}
	}

	public final void markCurrentStation() {
		if(this.player == null){return;}
		if(this.player.hasCurrentStation()) {
			// Only sets flags: the station is marked as shown, and also as playing when the player
			// is in the playing state. This method never clears them.
			FavoritesManager.getInstance().setDisplayFlag(this.player.currentStation, Boolean.TRUE);
			this.player.currentStation.selected = true;
			if (this.player.playbackState.equals("Reproductor.Estado.Reproduciendo")) {
				FavoritesManager.getInstance().setStatusFlag(this.player.currentStation, Boolean.TRUE);
				this.player.currentStation.playing = true;
			}
		}
	}

	public final void updateHeaderIcons(Boolean Publi, Boolean Alarma){

		// The literal string contains "huawei", so this first branch is taken whenever it runs:
		// purchase controls are hidden, the alarm icon sits 111 dp from the end, and the sleep
		// icon sits 159 dp from it, or 111 dp when the alarm icon is gone.
		if (AppSettings.getInstance().isSubscribed(this) || "miRadio_ES_Huawei".toLowerCase().contains("huawei")) {
			this.purchasesButton.setVisibility(View.GONE);
			this.removeAdsIcon.setVisibility(View.GONE);
			setAlarmIconMargin(111f);
			setSleepIconMargin(159f);
			// Publi controls the alarm icon's visibility and Alarma controls the sleep-timer
			// animation. A null argument leaves that icon untouched, which lets callers update
			// just one of the two.
			if(Publi != null){
				this.alarmIcon.setVisibility(Publi.equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
			}
			if(this.alarmIcon != null && this.alarmIcon.getVisibility() == View.GONE){
				setSleepIconMargin(111f);
			}
		} else {
			this.purchasesButton.setVisibility(View.VISIBLE);
			this.removeAdsIcon.setVisibility(View.VISIBLE);
			setAlarmIconMargin(159f);
			setSleepIconMargin(207f);
			if(Publi != null){
				this.alarmIcon.setVisibility(Publi.equals(Boolean.TRUE) ? View.VISIBLE : View.GONE);
			}
			if(this.alarmIcon != null && this.alarmIcon.getVisibility() == View.GONE){
				setSleepIconMargin(159f);
			}
		}

		if(Alarma != null){
			// The sleep icon's drawable must be an AnimationDrawable, otherwise this cast throws.
			// It is started when shown and stopped when hidden.
			AnimationDrawable iconoProgramadoDrawable = (AnimationDrawable) this.sleepTimerIcon.getDrawable();
			if(Alarma.equals(Boolean.TRUE)) {
				iconoProgramadoDrawable.start();
				this.sleepTimerIcon.setVisibility(View.VISIBLE);
			}else{
				iconoProgramadoDrawable.stop();
				this.sleepTimerIcon.setVisibility(View.GONE);
			}
		}

		//Mostrar el botón de soluciones si hay optimización de batería o datos en segundo plano restringidos
		boolean pedir_permiso = false;
		// The button appears if battery optimisation still applies to the app (API 23+) or
		// background data is restricted (API 24+). 3 is
		// ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED. The second check is skipped once
		// the first has already found a problem.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			final PowerManager powerManager = (PowerManager)getSystemService(Context.POWER_SERVICE);
			pedir_permiso = powerManager != null && !powerManager.isIgnoringBatteryOptimizations(this.getPackageName());
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !pedir_permiso) {
			final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
			pedir_permiso = connectivityManager != null && connectivityManager.getRestrictBackgroundStatus() == 3;
		}
		this.troubleshootingButton.setVisibility(pedir_permiso ? View.VISIBLE : View.GONE);
	}

	public final void updateSortFavoritesButton(){
		// Sorting needs at least two favourites. The visibility is applied through a runnable
		// posted to the button, so it runs on the UI thread after any pending layout.
		final int addMarginLastItem = FavoritesManager.getInstance().favorites.size() >= 2 ? View.VISIBLE : View.GONE;
		this.sortFavoritesButton.post(new ViewUpdateRunnable(this, addMarginLastItem,3));
	}

	public final void setSleepIconMargin(final float marginPx) {
		// Despite the parameter name, the value is in dp and is converted to pixels. Example: 159
		// dp at density 2.75 gives 437.25, rounded to 437 px. The new params replace the old ones
		// and keep the icon end-aligned and vertically centred.
		RelativeLayout.LayoutParams layoutParams_Icono_iconoProgramadoImageView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_Icono_iconoProgramadoImageView.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutParams_Icono_iconoProgramadoImageView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams_Icono_iconoProgramadoImageView.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_Icono_iconoProgramadoImageView.setMargins(0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginPx, getApplicationContext().getResources().getDisplayMetrics())), 0);
		this.sleepTimerIcon.setLayoutParams(layoutParams_Icono_iconoProgramadoImageView);
	}

	public final void setAlarmIconMargin(final float marginPx) {
		// Same conversion and alignment as setSleepIconMargin, applied to the alarm icon.
		RelativeLayout.LayoutParams layoutParams_Icono_iconoProgramadoImageView = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		layoutParams_Icono_iconoProgramadoImageView.addRule(RelativeLayout.ALIGN_PARENT_END);
		layoutParams_Icono_iconoProgramadoImageView.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		layoutParams_Icono_iconoProgramadoImageView.addRule(RelativeLayout.CENTER_VERTICAL);
		layoutParams_Icono_iconoProgramadoImageView.setMargins(0, 0, Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, marginPx, getApplicationContext().getResources().getDisplayMetrics())), 0);
		this.alarmIcon.setLayoutParams(layoutParams_Icono_iconoProgramadoImageView);
	}

	public final void setTrackInfoLogo(View contenido_dialog){
		if(this.player == null || (this.player != null && !this.player.hasCurrentStation())){ return;}
		final ImageView trackInfoLogo = contenido_dialog.findViewById(R.id.trackInfoLogo);

		// Determine which image to set
		final Bitmap bitmap;
		// Stream artwork is used only while playing, only when it exists, and only when its URL
		// lacks "100x100". In every other case the station's default logo is shown.
		if (this.player.playbackState.equals("Reproductor.Estado.Reproduciendo") && this.player.metadataArt != null && !this.player.artworkUrl.contains("100x100")) {
			bitmap = this.player.metadataArt;
		} else {
			bitmap = this.player.defaultLogo;
		}

		// Set the image to the ImageView
		trackInfoLogo.setBackgroundColor(h4_2.G(this.getApplicationContext()));
		trackInfoLogo.setImageBitmap(bitmap);
	}

	public final void setupBanner() {
		// loadingBanner is set before any work, so later calls from onCreate or applySubscription
		// do nothing until a subscription change resets it. bannerFailed blocks retries the same
		// way.
		if (!AppSettings.getInstance().isSubscribed(this) && !this.loadingBanner && !this.bannerFailed) {
			this.loadingBanner = true;
			if(this.adContainer == null) {
				this.adContainer = findViewById(R.id.contenedorPublicidad);
				this.adContainer.setBackgroundColor(h4_2.H(this.getApplicationContext()));}

			// A previous banner view is removed before the new one is laid out, and its pending
			// tab value is dropped with it.
			if(this.adContainer.getChildCount() > 0){
				this.adContainer.removeAllViews();
				this.pendingTab = null;
			}
			this.adContainer.setVisibility(View.VISIBLE);
			// The rest of the banner setup runs in this layout listener, once the container has
			// been measured.
			this.adContainer.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this, 0));
		}
	}

	public final void setupPager(){
		// layoutReady is reset before the adapter is attached, so scrollToStation waits for the
		// new layout. Item animations are turned off on the pager's RecyclerView.
		this.layoutReady = false;
		this.pagerRecycler.getViewTreeObserver().addOnGlobalLayoutListener(this.recyclerLayoutListener);
		this.pagerRecycler.setItemAnimator(null);
		this.adapterAttached = true;
		this.viewPager.setAdapter(this.pagerAdapter);
		// The mediator links tabs to pages, and its callback supplies each tab's content. It must
		// be attached after setAdapter, which the order here ensures.
		new TabLayoutMediator(this.tabLayout, this.viewPager, new AdCallback(7, this)).attach();
	}

	//Las pestañas se muestran cuando el paginador ya tiene sus páginas
	public final void updateTabsVisibility() {
		this.tabLayout.setVisibility(View.VISIBLE);
	}

	public final void scrollToStation(Integer index, String emisoraId) {
		// Returns early until the pager exists and has finished its layout.
		if (this.viewPager == null || !this.layoutReady) {return;}

		String idEmisora = null;
		if (index == null) {
			if (this.player != null && this.player.hasCurrentStation()) {
				idEmisora = this.player.currentStation.code;
			}
			// An explicit station code overrides the player's current station. Passing an index
			// skips all of this lookup and uses only the page.
			if (!TextUtils.isEmpty(emisoraId)) {
				idEmisora = emisoraId;
			}
			// Page choice for a known code: favourites go to page 2, or page 1 when
			// AppConfig.isFeaturedOnly() is true; featured stations go to page 0; any other code
			// stays on page 1.
			if (!TextUtils.isEmpty(idEmisora)) {
				index = 1;
				if (FavoritesManager.getInstance().favorites.containsCode(idEmisora)) {
					index = AppConfig.isFeaturedOnly() ? 1 : 2;
				} else if (FavoritesManager.getInstance().featured.containsCode(idEmisora)) {
					index = 0;
				}
			}

			if (index == null) {
				// Without a station, the page chosen first is fixed and reused. Starting in
				// favourites applies only when favourites are not empty.
				if (fixedPagerPosition != -1) {
					index = fixedPagerPosition;
				} else {
					if (AppSettings.getInstance().startInFavorites(this.getApplicationContext()) && !FavoritesManager.getInstance().favorites.isEmpty()) {
						index = AppConfig.isFeaturedOnly() ? 1 : 2;
					} else {
						index = 0;
					}
					fixedPagerPosition = index;
				}
			}
		}

		if (this.viewPager.getCurrentItem() != index) {
			this.viewPager.setCurrentItem(index);
		}
		// List scrolling happens only when a station code was resolved. A bare page index just
		// switches pages.
		if (!TextUtils.isEmpty(idEmisora)) {
			//Desplazar la lista correspondiente hasta la emisora
			final FavoritesManager favoritesManager = FavoritesManager.getInstance();
			final Context applicationContext = getApplicationContext();
			scroll:
			{
				try {
					final StationList favoritas = favoritesManager.favorites;
					if (favoritas != null && favoritas.containsCode(idEmisora)) {
						final int posicion = favoritesManager.favorites.indexOfCode(idEmisora);
						LinearLayoutManager gridFavoritas;
						// The grid manager is preferred in grid mode when it exists. Otherwise the
						// linear manager is used. Either may be null if its list has not been
						// created yet.
						if (AppSettings.getInstance().isGridView(applicationContext) && (gridFavoritas = favoritesManager.listGridManager) != null) {
							gridFavoritas.scrollToPositionWithOffset(posicion, 0);
						} else {
							final LinearLayoutManager listaFavoritas = favoritesManager.listLinearManager;
							if (listaFavoritas != null) {
								listaFavoritas.scrollToPositionWithOffset(posicion, 0);
							}
						}
					} else {
						searchGroups:
						{
							// Searches the grouped list only when group rows exist. If no group
							// contains the code, break searchGroups falls through to the featured
							// list.
							if (favoritesManager.groupedItems != null) {
								final ArrayList grupos = favoritesManager.groups;
								if (grupos != null && !grupos.isEmpty()) {
									//Buscar el grupo que contiene la emisora
									final int totalGrupos = grupos.size();
									int indiceGrupo = 0;
									Object grupo;
									do {
										if (indiceGrupo >= totalGrupos) {
											break searchGroups;
										}
										grupo = grupos.get(indiceGrupo);
										indiceGrupo++;
									} while (!((StationGroup) grupo).stations.containsCode(idEmisora));
									// In featured-only mode this block is skipped and the code
									// falls through to the featured list search below.
									if (!AppConfig.isFeaturedOnly()) {
										//Si el grupo abierto contiene la emisora desplazarse a ella, si no cerrarlo
										final ArrayList filas = favoritesManager.groupedItems;
										final int totalFilas = filas.size();
										int indiceFila = 0;
										while (indiceFila < totalFilas) {
											final StationRef fila = (StationRef) filas.get(indiceFila);
											indiceFila++;
											// A group row with empty children is expanded, because
											// collapsed rows keep their station rows in children.
											// The group is looked up by the row's index, which
											// matches the group index only while every row before
											// it is collapsed.
											if (fila.children.isEmpty()) {
												final StationGroup grupoAbierto = (StationGroup) favoritesManager.groups.get(favoritesManager.groupedItems.indexOf(fila));
												if (grupoAbierto.stations.containsCode(idEmisora)) {
													// Example: an open group at row 3 with the station
													// at index 4 gives 3 + 1 + 4 = 8. The scroll happens
													// without changing the list.
													final int posicion = favoritesManager.groupedItems.indexOf(fila) + 1 + grupoAbierto.stations.indexOfCode(idEmisora);
													if (AppSettings.getInstance().isGridView(applicationContext)) {
														final LinearLayoutManager gridGrupos = favoritesManager.favGridManager;
														if (gridGrupos != null) {
															gridGrupos.scrollToPositionWithOffset(posicion, 0);
															break scroll;
														}
													}
													final LinearLayoutManager listaGrupos = favoritesManager.favLinearManager;
													if (listaGrupos != null) {
														listaGrupos.scrollToPositionWithOffset(posicion, 0);
													}
													break scroll;
												}
												fila.children = new ArrayList<>();
												int cerradas = 0;
												// Moves the type-1 rows that follow the header back
												// into its children, stopping at the next row of
												// another type. The count of moved rows feeds the
												// removal notice.
												while (favoritesManager.groupedItems.size() > favoritesManager.groupedItems.indexOf(fila) + 1) {
													final ArrayList filasGrupo = favoritesManager.groupedItems;
													if (((StationRef) filasGrupo.get(filasGrupo.indexOf(fila) + 1)).type != 1) {
														break;
													}
													fila.children.add((StationRef) favoritesManager.groupedItems.remove(favoritesManager.groupedItems.indexOf(fila) + 1));
													cerradas++;
												}
												final int posicionFila = favoritesManager.groupedItems.indexOf(fila);
												final int primeraCerrada = posicionFila + 1;
												final RecyclerView.Adapter adaptador = favoritesManager.groupsAdapter;
												if (adaptador != null) {
													adaptador.notifyItemChanged(posicionFila);
													favoritesManager.groupsAdapter.notifyItemRangeRemoved(primeraCerrada, cerradas);
												}
												break;
											}
										}
										//Abrir el grupo de la emisora y desplazarse a ella
										final ArrayList gruposExpandir = favoritesManager.groups;
										final int totalExpandir = gruposExpandir.size();
										int posicionGrupo = 0;
										int indiceExpandir = 0;
										while (indiceExpandir < totalExpandir) {
											final StationGroup grupoEmisora = (StationGroup) gruposExpandir.get(indiceExpandir);
											indiceExpandir++;
											if (grupoEmisora.stations.containsCode(idEmisora)) {
												final StationRef filaGrupo = (StationRef) favoritesManager.groupedItems.get(posicionGrupo);
												final int primeraFila = posicionGrupo + 1;
												final ArrayList hijas = filaGrupo.children;
												final int totalHijas = hijas.size();
												int indiceHija = 0;
												int posicionInsertar = primeraFila;
												while (indiceHija < totalHijas) {
													final StationRef hija = (StationRef) hijas.get(indiceHija);
													indiceHija++;
													favoritesManager.groupedItems.add(posicionInsertar, hija);
													posicionInsertar++;
												}
												filaGrupo.children.clear();
												final int totalEmisoras = grupoEmisora.stations.size();
												final RecyclerView.Adapter adaptador = favoritesManager.groupsAdapter;
												if (adaptador != null) {
													adaptador.notifyItemChanged(posicionGrupo);
													// The insert notice uses the group's station count,
													// which matches the rows inserted only if the stored
													// children mirror that group's stations.
													favoritesManager.groupsAdapter.notifyItemRangeInserted(primeraFila, totalEmisoras);
												}
												// Example: the group at row 2 with the station at
												// index 0 gives 0 + 1 + 2 = 3.
												final int posicion = grupoEmisora.stations.indexOfCode(idEmisora) + 1 + posicionGrupo;
												if (AppSettings.getInstance().isGridView(applicationContext)) {
													final LinearLayoutManager gridGrupos = favoritesManager.favGridManager;
													if (gridGrupos != null) {
														gridGrupos.scrollToPositionWithOffset(posicion, 0);
														break;
													}
												}
												final LinearLayoutManager listaGrupos = favoritesManager.favLinearManager;
												if (listaGrupos != null) {
													listaGrupos.scrollToPositionWithOffset(posicion, 0);
												}
												break;
											}
											posicionGrupo++;
										}
										// Leaves the whole scroll block, skipping the featured
										// search, even when none of the groups matched while
										// expanding.
										break scroll;
									}
								}
							}
						}
						final StationList emisoras = favoritesManager.featured;
						if (emisoras != null && emisoras.containsCode(idEmisora)) {
							final int posicion = favoritesManager.featured.indexOfCode(idEmisora);
							LinearLayoutManager gridEmisoras;
							if (AppSettings.getInstance().isGridView(applicationContext) && (gridEmisoras = favoritesManager.gridManager) != null) {
								gridEmisoras.scrollToPositionWithOffset(posicion, 0);
							} else {
								final LinearLayoutManager listaEmisoras = favoritesManager.linearManager;
								if (listaEmisoras != null) {
									listaEmisoras.scrollToPositionWithOffset(posicion, 0);
								}
							}
						}
					}
				} catch (Exception e) {
					AnalyticsReporter.getInstance(applicationContext).recordException(e);
					Log.e("LogmiRadio", e.toString());
				}
			}
			// Both values are written only when a code was resolved, even if the scroll itself
			// failed.
			FavoritesManager.getInstance().skipScroll = false;
			shownPagerPosition = index;
		}
	}

	public final void applySubscription(final boolean activar) {
		// Activating a subscription destroys the banner, hides its container, and clears both
		// guards so that setupBanner can run again after a later lapse. Deactivating it reloads
		// ads and rebuilds the banner.
		if(activar) {
			this.loadingBanner = false;
			this.bannerFailed = false;
			final BannerView bannerView = AdManager.getInstance().banner;
			if(bannerView != null) {bannerView.destroy();}
			hideAdContainer();
		}else{
			AdManager.getInstance().reload(this, 3);
			setupBanner();
		}
		updateHeaderIcons(!e5_2.i(this.getApplicationContext()) || !AppSettings.getInstance().isAlarmScheduled(this.getApplicationContext()) ? false : true, null);
	}

	public final void updateFavoriteIcons() {
		// Both favourite icons follow the current station's flag. The sort button is refreshed
		// even when no station is playing.
		if (this.player != null && this.player.hasCurrentStation()) {
			if (this.trackInfoDialog != null) {
				if (this.trackInfoDialog.getDialog() != null && this.trackInfoDialog.getDialog().isShowing()) {
					final ImageView imgTrackInfoFavorita = this.trackInfoDialog.getDialog().findViewById(R.id.imgTrackInfoFavorita);
					// Assumes currentStation is non-null whenever hasCurrentStation is true.
					if (this.player.currentStation.favorite) {
						imgTrackInfoFavorita.setImageResource(R.drawable.ic_vector_card_favorito);
						imgTrackInfoFavorita.setColorFilter(h4_2.E(getApplicationContext()), PorterDuff.Mode.SRC_ATOP);
					} else {
						imgTrackInfoFavorita.setImageResource(R.drawable.ic_vector_card_favorito_off);
						imgTrackInfoFavorita.setColorFilter(h4_2.F(getApplicationContext()), PorterDuff.Mode.SRC_ATOP);
					}
				}
			}
			if (this.player.currentStation.favorite) {
				this.favoriteIcon.setBackgroundResource(R.drawable.toolbar_boton_estados_boton_favorito);
			} else {
				this.favoriteIcon.setBackgroundResource(R.drawable.toolbar_boton_estados_boton_favorito_off);
			}
		}
		updateSortFavoritesButton();
	}
}
