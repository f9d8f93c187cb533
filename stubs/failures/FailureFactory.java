// Stand-in for the Kotlin Result.failure factory (a role that nothing constructs).
package failures;

import outcomes.Failure;

public final class FailureFactory {
    public static Failure create(Throwable exception) {
        throw new UnsupportedOperationException();
    }
}
