// Stand-in for a Google measurement internal type (a role that nothing constructs).
package measurement;

public enum ConsentType {
}
