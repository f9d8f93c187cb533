/*
 * A text view configured in both constructors, so views built in code and views inflated from XML
 * behave the same.
 */
package brivorio.miradio.controles;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

//Texto de una línea que se desplaza cuando no cabe
public class TextoMarquesina extends AppCompatTextView {

    public TextoMarquesina(Context context) {
        this(context, null);
    }

    public TextoMarquesina(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end. The framework runs it only while the view is
        // selected or focused.
        setMarqueeRepeatLimit(-1);
    }
}
