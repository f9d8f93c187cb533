/*
 * Plays two unrelated roles, and the four constructor arguments mean different things in each. As
 * a price handler it takes the purchase activity and three strings. It writes the localized price
 * and an equivalent yearly or monthly cost to the screen, and wires each plan card to a
 * PurchaseClickListener. As a window insets listener the same four fields hold views, each sized
 * from the top, bottom, left or right inset and hidden when that inset is zero.
 */
package app.ui;

import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.ui.controls.ActivityLayoutRunnable;
import app.ui.controls.PurchaseClickListener;

import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.i;
import com.android.billingclient.api.j_2;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

import brivorio.miradio.R;
import brivorio.miradio.activities.ActivityCompras;

import pricing.PricingPhaseHolder;

import results.ProductQueryResult;

public final class ComprasCallback implements OnApplyWindowInsetsListener, ProductDetailsResponseListener {

    /**
     * Cast to ActivityCompras in showPrices and to View in onApplyWindowInsets, so an instance
     * works only in the role that matches what it was built with.
     */
    public final KeyEvent.Callback activity;
	public final Object productId, monthlySku, yearlySku;

    public ComprasCallback(KeyEvent.Callback activity, Object productId, Object monthlySku, Object yearlySku) {
	    this.activity = activity;
        this.productId = productId;
        this.monthlySku = monthlySku;
        this.yearlySku = yearlySku;
    }

    /**
     * Walks every product whose c field equals productId and every offer in it, matching the offer
     * tag against monthlySku and yearlySku. Products with a null or empty offer list are skipped.
     */
    public void showPrices(ProductQueryResult result) {

        ActivityCompras compras = (ActivityCompras) activity;

	    String sku = (String) this.productId;
	    String sku1 = (String) this.monthlySku;
	    String sku2 = (String) this.yearlySku;
	    
        int planeId = ActivityCompras.CODIGO;

        List<com.android.billingclient.api.k_2> productDetailsList = result.products;
        if (!productDetailsList.isEmpty()) {
            for (com.android.billingclient.api.k_2 productDetails : productDetailsList) {
                String title = productDetails.c;
                ArrayList<j_2> offerDetailsParams = productDetails.h;
                if (title.equals(sku) && offerDetailsParams != null && !offerDetailsParams.isEmpty()) {
                    // Loop through the offers to find the monthly and the annual one.
                    for (j_2 offerDetails : offerDetailsParams) {
                        String tag = offerDetails.a;

                        PricingPhaseHolder phases = offerDetails.c;
                        // Only the first pricing phase is read; its a field is treated as a price
                        // in micros and its b field as a currency code.
                        i pricingPhase = (i) ((ArrayList) phases.phaseList).get(0);
                        long priceMicros = pricingPhase.a;
                        String currencyCode = ((i) ((ArrayList) offerDetails.c.phaseList).get(0)).b;

                        // Check if this is the monthly offer by its priceTag.
                        if (tag.equals(sku1)) {

                            // cargandoPlanes is set to true only when a monthly offer is found.
                            compras.cargandoPlanes = true;

                            String priceStr = ActivityCompras.formatPrice(priceMicros, currencyCode);

                            compras.textPrecioSuscripcionMensual.setText(priceStr);

                            String simbolo = Currency.getInstance(currencyCode).getSymbol();

                            // Micros become currency units and are multiplied by 12, e.g. 4990000
                            // micros gives 4.99 and a yearly equivalent of 59.88.
                            double costeAnual = (priceMicros/1000000d) * 12;

                            // The formatter uses the default locale's separators with no grouping
                            // and at most two decimals, so 1234.5 prints as 1234.5 rather than
                            // 1,234.50.
                            NumberFormat formatter = NumberFormat.getInstance();
                            formatter.setGroupingUsed(false);
                            formatter.setMaximumIntegerDigits(999);
                            formatter.setMaximumFractionDigits(2);

                            compras.textCosteSuscripcionPorAno.setText("(" + simbolo + formatter.format(costeAnual) +
	                                                                        "/" + compras.getResources().getString(R.string.txtLiteralAno) + ")");

                            // Store the monthly product details.
                            compras.cardSuscripcionMensual.setOnClickListener(new PurchaseClickListener(compras, sku, sku1,
			                                                                                                      productDetails, offerDetails, 0));
                        }

                        // Check if this is the annual offer by its priceTag.
                        if (tag.equals(sku2)) {

                            // compra is set to true only when the yearly offer is found.
                            compras.compra = true;

                            String priceStr = ActivityCompras.formatPrice(priceMicros, currencyCode);

                            compras.textPrecioSuscripcionAnual.setText(priceStr);

                            String simbolo = Currency.getInstance(currencyCode).getSymbol();

                            // The yearly price is divided by 12 for a per-month figure, e.g.
                            // 47990000 micros gives 47.99 / 12 ≈ 3.9992, shown as 4 after rounding
                            // to two decimals.
                            double costeMensual = (priceMicros/1000000d) / 12;

                            NumberFormat formatter = NumberFormat.getInstance();
                            formatter.setGroupingUsed(false);
                            formatter.setMaximumIntegerDigits(999);
                            formatter.setMaximumFractionDigits(2);

                            compras.textCosteSuscripcionPorMes.setText("(" + simbolo + formatter.format(costeMensual) +
	                                                                        "/" + compras.getResources().getString(R.string.txtLiteralMes) + ")");

                            // Store the annual product details.
                            compras.cardSuscripcionAnual.setOnClickListener(new PurchaseClickListener(compras, sku, sku2,
			                                                                                                    productDetails, offerDetails, 1));
                        }
                    }
                }
            }
        }

	    // The layout runnable is posted to the main thread one second later whether or not any
	    // offer matched, including when the product list is empty.
	    Handler handler = new Handler(compras.getMainLooper());
	    handler.postDelayed(new ActivityLayoutRunnable(compras, sku, sku1, sku2), 1000);
    }

	/**
	 * Each view gets FrameLayout params whose thickness equals the inset on its side, and is shown
	 * only if that inset is positive.
	 */
	@Override public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {

        View cutoutTopView = (View) this.activity;
        View menuView = (View) this.productId;

        View leftCutoutView = (View) this.monthlySku;
        //noinspection DataFlowIssue
        View rightCutoutView = (View) this.yearlySku;

        WindowInsetsCompat rootWindowInsets = insets;
        
        Insets sysBarsInsets = rootWindowInsets.getInsets(1);

        Insets navBarsInsets = rootWindowInsets.getInsets(2);

        Insets cutoutInsets = rootWindowInsets.getInsets(128);

        // Top height comes only from sysBarsInsets and bottom height only from navBarsInsets,
        // while the sides combine all three.
        int topInset = sysBarsInsets.top;

        int bottomInset = navBarsInsets.bottom;

        // Side widths take the largest of the three inset kinds, e.g. navigation 0, system bars 0
        // and cutout 88 give a left view 88 pixels wide.
        int leftInset = Math.max(Math.max(navBarsInsets.left, sysBarsInsets.left), cutoutInsets.left);
        int rightInset = Math.max(Math.max(navBarsInsets.right, sysBarsInsets.right), cutoutInsets.right);

        //noinspection SuspiciousNameCombination
        FrameLayout.LayoutParams statusBarsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topInset, Gravity.TOP);
        FrameLayout.LayoutParams navBarsParams    = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomInset, Gravity.BOTTOM);
        FrameLayout.LayoutParams cutoutLeftParams  = new FrameLayout.LayoutParams(leftInset, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.START);
        FrameLayout.LayoutParams cutoutRightParams  = new FrameLayout.LayoutParams(rightInset, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END);

        cutoutTopView.setLayoutParams(statusBarsParams);
        menuView.setLayoutParams(navBarsParams);

        leftCutoutView.setLayoutParams(cutoutLeftParams);
        rightCutoutView.setLayoutParams(cutoutRightParams);

        if (topInset > 0) {

            cutoutTopView.setVisibility(View.VISIBLE);

        } else {

            cutoutTopView.setVisibility(View.GONE);
        }

        if (bottomInset > 0) {

            menuView.setVisibility(View.VISIBLE);

        } else {

            menuView.setVisibility(View.GONE);
        }

        if (leftInset > 0) {

            leftCutoutView.setVisibility(View.VISIBLE);

        } else {

            leftCutoutView.setVisibility(View.GONE);
        }

        if (rightInset > 0) {

            rightCutoutView.setVisibility(View.VISIBLE);

        } else {

            rightCutoutView.setVisibility(View.GONE);
        }
        
        // The insets are returned as received, not consumed, so child views still see them.
        return insets;
    }
}
