// Stand-in for the Google Play Billing purchases listener (updates and query responses).
package com.android.billingclient.api;

import java.util.List;

public interface l_2 {
    void b(g_2 billingResult, List purchases);
}
