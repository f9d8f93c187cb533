// Stand-in for a Google Mobile Ads internal boolean flag.
package flags;

public class BooleanSetting {
    public boolean isSet() {
        return false;
    }
}
