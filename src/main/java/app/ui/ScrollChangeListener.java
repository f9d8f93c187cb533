package app.ui;

import android.view.View;

import androidx.emoji2.text.m_2;

/**
 * Runs the shared action on every scroll change and ignores the positions passed in.
 */
public final class ScrollChangeListener implements View.OnScrollChangeListener {

	public final m_2 action;

	public ScrollChangeListener(m_2 action) {
		this.action = action;
	}

	@Override
	public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

		action.run();
	}
}
