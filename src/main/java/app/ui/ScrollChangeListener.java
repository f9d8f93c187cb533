/*
 * Reruns the shared ScrollDividersRunnable on every scroll change of its view and ignores the
 * offsets passed in.
 */
package app.ui;

import android.view.View;

public final class ScrollChangeListener implements View.OnScrollChangeListener {

	public final ScrollDividersRunnable action;

	public ScrollChangeListener(ScrollDividersRunnable action) {
		this.action = action;
	}

	@Override
	public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

		action.run();
	}
}
