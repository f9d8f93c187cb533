// Stand-in for a Google Play services internal type (a role that nothing constructs).
package sync;

public class SyncTarget {
}
