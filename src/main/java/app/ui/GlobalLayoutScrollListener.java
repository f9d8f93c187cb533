/*
 * Runs a shared ScrollDividersRunnable once, after the first global layout of its ScrollView, then
 * unregisters itself so later layouts do not run it again.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.ScrollView;

public final class GlobalLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

	public final ScrollDividersRunnable action;
	public final ScrollView scrollView;

	public GlobalLayoutScrollListener(ScrollDividersRunnable action, ScrollView scrollView) {
		this.action = action;
		this.scrollView = scrollView;
	}

	@Override
	public final void onGlobalLayout() {

		action.run();

		// Se elimina para que solo se ejecute una vez
		scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}
}
