// Stand-in for the Firebase transport schedule callback.
package callback;

public class ScheduleCallback {
    public ScheduleCallback(int kind) {
    }
}
