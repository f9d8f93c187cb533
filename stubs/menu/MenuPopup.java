// Stand-in for the appcompat overflow popup.
package menu;

import android.widget.PopupWindow;

public class MenuPopup {
    public PopupWindow popupWindow;

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
