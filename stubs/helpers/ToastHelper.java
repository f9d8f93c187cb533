// Stand-in for the Kotlin Result.failure factory (a role that nothing constructs).
package helpers;

public final class ToastHelper {
    public static Object createFailure(Throwable exception) {
        throw new UnsupportedOperationException();
    }
}
