// Stand-in for a WorkManager Room schema type (a role that nothing constructs).
package roomcheck;

public class ValidationResult {
    public ValidationResult(boolean valid, String message) {
    }
}
