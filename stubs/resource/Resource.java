// Stand-in for a releasable resource type (a role that nothing constructs).
package resource;

public interface Resource extends AutoCloseable {
}
