// Stand-in for the appcompat action menu presenter (package-private in the library).
package androidx.appcompat.widget;

import menu.MenuPopup;

public class m_2 {
    public MenuPopup u;

    public boolean f() {
        return false;
    }
}
