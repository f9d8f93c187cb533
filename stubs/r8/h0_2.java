// Stand-in for the immutable list of the Google Play Billing library.
package r8;

import java.util.ArrayList;

public class h0_2 extends ArrayList<Object> {
}
