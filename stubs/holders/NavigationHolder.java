// Stand-in for the back-gesture holder of newer material NavigationView versions (a role that nothing constructs).
package holders;

public class NavigationHolder {
    public Object callback;
    public Object view;
}
