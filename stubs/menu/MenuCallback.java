// Stand-in for the appcompat menu presenter callback (a role of AnalyticsReporter that nothing constructs).
package menu;

public interface MenuCallback {
    void onMenuClosed(MenuModel menu, boolean allMenusClosing);

    boolean onMenuOpened(MenuModel menu);
}
