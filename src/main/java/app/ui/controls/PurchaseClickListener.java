/*
 * Starts the subscription purchase when a plan button is clicked. It passes the stored product,
 * the b field of the stored purchase details and the activity to the shared billing manager. Both
 * switch branches make that same call, so mode does not change the result.
 */
package app.ui.controls;

import android.view.View;

import brivorio.miradio.activities.ActivityCompras;

import subscriptions.SubscriptionBillingManager;

import com.android.billingclient.api.k_2;
import com.android.billingclient.api.j_2;

public final class PurchaseClickListener implements View.OnClickListener
{
    public final int mode;
    public final ActivityCompras activity;
    public final k_2 productDetails;
    /**
     * Must be non-null by click time, since onClick reads its b field.
     */
    public final j_2 purchaseDetails;

    /**
     * valueId and valueName are accepted but not stored.
     */
    public PurchaseClickListener(final ActivityCompras activity,
                                 final String valueId,
                                 final String valueName,
                                 final k_2 productDetails,
                                 final j_2 purchaseDetails,
                                 final int mode)
    {
        this.mode = mode;
        this.activity = activity;
        this.productDetails = productDetails;
        this.purchaseDetails = purchaseDetails;
    }

    @Override
    public final void onClick(final View v)
    {
        switch (this.mode)
        {
            case 0:
            {
                SubscriptionBillingManager.getInstance().initBillingFlow(this.productDetails, this.purchaseDetails.b, this.activity);
                break;
            }
            default:
            {
                SubscriptionBillingManager.getInstance().initBillingFlow(this.productDetails, this.purchaseDetails.b, this.activity);
                break;
            }
        }
    }
}
