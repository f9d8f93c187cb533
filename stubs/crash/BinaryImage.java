// Stand-in for a Firebase Crashlytics report type (a role that nothing constructs).
package crash;

public class BinaryImage {
    public BinaryImage(long baseAddress, long size, String name, String uuid) {
    }
}
