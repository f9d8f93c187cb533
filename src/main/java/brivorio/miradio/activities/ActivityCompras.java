/*
 * Shows the subscription plans screen and starts the billing work behind it. onCreate binds the
 * views, hides the subscription info and terms texts, and registers suscripcionReceiver. It then
 * builds a one-item product query from the subscription id held by the SubscriptionBillingManager
 * singleton and hands it to the billing client, together with a ComprasCallback that also gets the
 * monthly and annual ids. Any failure on that path hides the progress bar, shows textErrorPlanes
 * and records the exception. onResume runs a pending-subscription check through a
 * SubscriptionCallback, and onDestroy unregisters the receiver that onCreate registered.
 */
package brivorio.miradio.activities;

import compat.ReceiverCompat;

import callbacks.SubscriptionCallback;

import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.media.session.r_2;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.ui.controls.ActivityBroadcastReceiver;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.analytics.AnalyticsReporter;

import app.ui.ComprasCallback;

import app.ui.controls.ThemedActivity;

import util.BundleFactory;

import billing.ProductDetailsQuery;

import cache.CacheHolder;

import subscriptions.SubscriptionBillingManager;

import tasks.BillingTask;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l_2;
import com.android.billingclient.api.q_2;
import com.google.android.gms.internal.measurement.h4_2;
import com.google.android.gms.internal.play_billing.v_2;

import java.text.NumberFormat;
import java.util.Currency;

import com.google.common.collect.ImmutableList;

import brivorio.miradio.R;

/**
 * Actividad con las formas de pagos/compras
 */
public class ActivityCompras extends ThemedActivity {
	public final static int CODIGO = 0;
	public CoordinatorLayout coordinatorLayout;
	public CardView cardOferta, cardSuscripcionAnual, cardSuscripcionMensual;
	public TextView textSeleccionaTuPlan, textPrecioSuscripcionMensual, textPrecioSuscripcionAnual, textCosteSuscripcionPorMes, textCosteSuscripcionPorAno, textErrorPlanes, textTerminosCondiciones, textInfoSuscripcion;
	public ProgressBar cargandoPlanesBar;
	/**
	 * Both flags are reset to false in onCreate just before the plans query is sent. Like the
	 * views, they are public fields, so the callbacks built with this activity can read or change
	 * them.
	 */
	public boolean cargandoPlanes = false;
	public boolean compra = false;

	// Receiver para comprobar la suscripción activa
	public final ActivityBroadcastReceiver suscripcionReceiver = new ActivityBroadcastReceiver(13, this);

	/**
	 * Formatear precios a un formato entendible.
	 * Por ejemplo: 48990000@EUR -> 48.99€
	 *
	 * @param precio Precio
	 */
	public static String formatPrice(long precio, String currencySymbol) {
		// Turns a price in millionths of the currency unit into the currency symbol followed by
		// the amount. For example, 4990000 with "EUR" gives 4.99, printed with the default
		// locale's decimal separator and prefixed by that locale's symbol for the currency.
		// Grouping is off, so 1234000000 prints as 1234 and not 1,234. Extra decimals are rounded
		// to two with NumberFormat's default half-even mode. Currency.getInstance throws
		// IllegalArgumentException for an unknown ISO code.
		NumberFormat numberFormat = NumberFormat.getInstance();
		numberFormat.setGroupingUsed(false);
		numberFormat.setMaximumIntegerDigits(999);
		numberFormat.setMaximumFractionDigits(2);
		Currency currency = Currency.getInstance(currencySymbol);
		// Dividing by the double 1E06 makes this floating-point division, so 990000 becomes 0.99
		// instead of the 0 that integer division would give.
		double price = precio / 1E06;
		return(currency.getSymbol() + numberFormat.format(price));
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_compras);

		// Configurar Toolbar
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}

		// Obtiene una referencia de los controles
		coordinatorLayout = findViewById(R.id.coordinator_layout);
		cardOferta = findViewById(R.id.card_oferta);
		cardSuscripcionAnual = findViewById(R.id.card_SuscripcionAnual);
		cardSuscripcionMensual = findViewById(R.id.card_SuscripcionMensual);
		textSeleccionaTuPlan = findViewById(R.id.txtSeleccionaTuPlan);
		textPrecioSuscripcionMensual = findViewById(R.id.txtPrecioSuscripcionMensual);
		textPrecioSuscripcionAnual = findViewById(R.id.txtPrecioSuscripcionAnual);
		textCosteSuscripcionPorAno = findViewById(R.id.txtCosteSuscripcionPorAno);
		textCosteSuscripcionPorMes = findViewById(R.id.txtCosteSuscripcionPorMes);
		textErrorPlanes = findViewById(R.id.txtErrorPlanes);
		cargandoPlanesBar = findViewById(R.id.pbCargandoPlanes);
		textTerminosCondiciones = findViewById(R.id.txtTerminosCondiciones);
		textInfoSuscripcion = findViewById(R.id.txtInfoSuscripcion);

		// Ocultar la información de la suscripción y los términos y condiciones
		textInfoSuscripcion.setVisibility(View.GONE);
		textTerminosCondiciones.setVisibility(View.GONE);

		// Establecer el Receiver
		final IntentFilter filter = new IntentFilter("Activity.Comprobar.Suscripcion.Activa");
		// The receiver object is the field created with the activity, so the same instance is
		// registered here and later removed in onDestroy.
		ReceiverCompat.register(this, suscripcionReceiver, filter);

		// Establecer colores al tema seleccionado
		coordinatorLayout.setBackground(new ColorDrawable(h4_2.H(getApplicationContext())));
		// The cards and the plan header take the h4_2.G value as their background colour, while
		// the screen background above takes h4_2.H.
		cardOferta.setCardBackgroundColor(h4_2.G(getApplicationContext()));
		cardSuscripcionAnual.setCardBackgroundColor(h4_2.G(getApplicationContext()));
		cardSuscripcionMensual.setCardBackgroundColor(h4_2.G(getApplicationContext()));
		textSeleccionaTuPlan.setBackgroundColor(h4_2.G(getApplicationContext()));

		// Para que funcionen los enlaces en el TextView
		textTerminosCondiciones.setMovementMethod(LinkMovementMethod.getInstance());

		// Obtener la información de los planes
		try {
			cargandoPlanes = false;
			compra = false;
			// Only the general subscription id goes into the query; the monthly and annual ids are
			// passed on to ComprasCallback alone.
			String subscriptionsSKU = (String) SubscriptionBillingManager.getInstance().subscriptionId;
			String monthlySubsSKU = (String) SubscriptionBillingManager.getInstance().monthlyProductId;
			String annualSubsSKU = (String) SubscriptionBillingManager.getInstance().annualProductId;

			// The r_2 object gets the subscription id in b and "subs" in c, and its j() result
			// becomes the only element of the product list.
			r_2 productBuilder = new r_2(13, false);
			productBuilder.b = subscriptionsSKU;
			productBuilder.c = "subs";
			ImmutableList productList = ImmutableList.of(productBuilder.j());
			CacheHolder queryBuilder = new CacheHolder(9);
			queryBuilder.setProductList(productList);
			// The IllegalArgumentException thrown when the stored list is null is caught at the
			// end of this try and shown and reported like any other failure.
			if ((com.google.android.gms.internal.play_billing.r_2) queryBuilder.productList == null) {
				throw new IllegalArgumentException("Product list must be set to a non empty list.");
			}
			ProductDetailsQuery queryProductDetailsParams = new ProductDetailsQuery(queryBuilder);
            // With a client present, the query and a ComprasCallback carrying this activity and
            // all three ids go to its d method. Without one, the same error display as the catch
            // block is used and a named exception is recorded.
            if (SubscriptionBillingManager.getInstance().billingClient != null)
                ((b_2) SubscriptionBillingManager.getInstance().billingClient).d(queryProductDetailsParams, new ComprasCallback(this, subscriptionsSKU, monthlySubsSKU, annualSubsSKU));
            else {
                // Ocultar progressbar
                cargandoPlanesBar.setVisibility(View.GONE);

                // Notifica el error al usuario
                textErrorPlanes.setText(getResources().getString(R.string.txtErrorPlanes));
                textErrorPlanes.setVisibility(View.VISIBLE);
                AnalyticsReporter.getInstance(this);
                AnalyticsReporter.recordException(new Exception("Error mostrando productos: billingClient es Nulo!"));
            }
		} catch (NoClassDefFoundError | Exception e) {
			// Ocultar progressbar
			cargandoPlanesBar.setVisibility(View.GONE);

			// Notifica el error al usuario
			textErrorPlanes.setText(getResources().getString(R.string.txtErrorPlanes));
			// Catching NoClassDefFoundError as well as Exception keeps the screen open when a
			// billing class cannot be loaded at run time. The caught message is appended to the
			// reported text.
			textErrorPlanes.setVisibility(View.VISIBLE);
			AnalyticsReporter.getInstance(this);
			AnalyticsReporter.recordException(new Exception("Error mostrando productos: " + e.getMessage()));
		}

		// Analytics
		Bundle bundle = BundleFactory.create("Accion", "Ver Compras");
		// Logged after the plans request whichever branch ran, so each onCreate records one screen
		// view.
		AnalyticsReporter.getInstance(getApplicationContext()).logEvent(bundle, "Usuario");
	}

	@Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate, so it gets no broadcasts once the activity
        // is destroyed.
        unregisterReceiver(suscripcionReceiver);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Comprobar las suscripciones pendientes de confirmar
		SubscriptionBillingManager billingManager = SubscriptionBillingManager.getInstance();
		try {
			b_2 billingClient = (b_2) billingManager.billingClient;
			// The check runs only when a client exists and either its y flag is set or z() returns
			// true; otherwise onResume does nothing more.
			if (billingClient != null && (billingClient.y || billingClient.z())) {
				// The listener is built with the manager, the integer 1 and this activity. The
				// same instance goes to both q_2 and BillingTask, so either path reports to it.
				l_2 listener = new SubscriptionCallback(billingManager, 1, this);
				// When the static b_2.g call returns null, the client's p() result is passed to C
				// with 25 and 9, then delivered to listener.b together with v_2.e.
				if (b_2.g(new q_2(billingClient, listener, "subs"), 30000L, new BillingTask(billingClient, 10, listener),
						billingClient.m(), billingClient.f()) == null) {
					g_2 result = billingClient.p();
					billingClient.C(25, 9, result);
					listener.b(result, v_2.e);
				}
			}
		} catch (Exception e) {
			// Any exception from the check is recorded and swallowed, so onResume still completes.
			AnalyticsReporter.getInstance(this);
			AnalyticsReporter.recordException(new Exception("Error ComprobarSuscripcionesPendientesConfirmar: " + e.getMessage()));
		}
	}
}
