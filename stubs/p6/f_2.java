// Stand-in for a Google Play services internal type (a role that nothing constructs).
package p6;

import com.google.android.gms.common.api.Status;

public class f_2 extends Exception {
    public f_2(Status status) {
    }
}
