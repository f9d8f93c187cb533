/*
 * A plain holder for a check's outcome and its message.
 */
package c2;

public final class CheckResult {
    public boolean passed;
    public String message;
}
