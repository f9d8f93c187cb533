// Stand-in for a Firebase transport clock (a role that nothing constructs).
package support;

public interface TimeSource {
}
