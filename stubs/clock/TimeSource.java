// Stand-in for a Google clock interface (a role that nothing constructs).
package clock;

public interface TimeSource {
}
