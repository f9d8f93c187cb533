package menu;

import androidx.appcompat.widget.j1_2;

/**
 * Methods a popup must expose so callers can show it, dismiss it and check whether it is showing.
 */
public interface PopupHandle {
    void dismiss();

    j1_2 getListView();

    boolean isShowing();

    void show();
}
