// Stand-in for a Google Play services internal type (a role that nothing constructs).
package gmsapi;

public abstract class BaseClient {
    public abstract Object getService();
}
