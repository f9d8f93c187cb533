// Stand-in for the Kotlin Result.Failure holder (a role that nothing constructs).
package outcomes;

/**
 * This holds no exception, unlike Kotlin's Result.Failure, which keeps the failing Throwable.
 */
public final class Failure {
}
