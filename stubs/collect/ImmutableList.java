// Stand-in for the Google Play Billing library's immutable list.
package collect;

import com.google.android.gms.internal.play_billing.r_2;

public class ImmutableList extends r_2 {
}
