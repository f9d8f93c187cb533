/*
 * Popup list contract: show, dismiss, check visibility and reach its ListView.
 */
package menu;

import android.widget.ListView;

public interface PopupHandle {
    void dismiss();

    ListView getListView();

    boolean isShowing();

    void show();
}
