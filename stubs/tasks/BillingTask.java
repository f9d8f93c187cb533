// Stand-in for the Google Play Billing timeout task: a query that timed out answers an error and no purchases.
package tasks;

import com.android.billingclient.api.b_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l_2;

import java.util.ArrayList;

public class BillingTask implements Runnable {
    private final l_2 listener;

    public BillingTask(b_2 client, int operation, l_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(new g_2(-3, "Timeout"), new ArrayList<>());
    }
}
