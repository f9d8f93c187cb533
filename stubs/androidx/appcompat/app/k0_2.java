// Stand-in for the appcompat toolbar action bar (its fields are private in the library).
package androidx.appcompat.app;

import android.view.Window;

import androidx.appcompat.widget.ActionMenuView;

public class k0_2 {
    public Decor a;
    public Window.Callback b;

    public static class Decor {
        public Bar a;
    }

    public static class Bar {
        public ActionMenuView a;
    }
}
