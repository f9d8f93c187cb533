package app.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Ignores the parent's constraints. Width is always fixedWidth, and height is at most fixedHeight,
 * so short content shrinks the dialog.
 */
public final class FixedSizeLayout extends LinearLayout {

	public final int fixedWidth, fixedHeight;

	public FixedSizeLayout(Context context, int fixedWidth, int fixedHeight) {
		super(context);

		this.fixedWidth = fixedWidth;
		this.fixedHeight = fixedHeight;
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// El ancho se fija exactamente a fixedWidth (EXACTLY);
		// la altura queda limitada como máximo a fixedHeight (AT_MOST).
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(fixedWidth, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(fixedHeight, MeasureSpec.AT_MOST)
		);
	}
}
