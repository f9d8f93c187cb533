// Stand-in for an ExoPlayer internal type under a shrunk name (a role that nothing constructs).
package t3;

import java.util.List;

public class b1 {
    public Object b;
    public List c;
    public int d;
}
