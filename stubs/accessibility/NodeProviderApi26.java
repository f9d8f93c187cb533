// Stand-in for an androidx internal type under another name (a role that nothing constructs).
package accessibility;

public class NodeProviderApi26 {
    public NodeProviderApi26(Object compat) {
    }
}
