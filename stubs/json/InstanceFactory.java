// Stand-in for a Gson internal type (a role that nothing constructs).
package json;

public interface InstanceFactory {
    Object newCollection();
}
