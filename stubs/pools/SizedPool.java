// Stand-in for an androidx internal type under another name (a role that nothing constructs).
package pools;

public class SizedPool {
    public SizedPool(int maxSize) {
    }
}
