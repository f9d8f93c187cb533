/*
 * Image view whose performClick still runs the normal click handling but always reports the click
 * as handled.
 */
package brivorio.miradio.controles;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ImageViewDragAndDrop extends androidx.appcompat.widget.AppCompatImageView {

    public ImageViewDragAndDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    //Siempre indica que el clic ha sido gestionado
    @Override
    public final boolean performClick() {
        super.performClick();
        return true;
    }

}
