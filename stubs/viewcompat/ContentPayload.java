// Stand-in for the ContentInfoCompat wrapper interface (a role that nothing constructs).
package viewcompat;

import android.content.ClipData;
import android.view.ContentInfo;

public interface ContentPayload {
    ClipData getClip();

    int getSource();

    int getFlags();

    ContentInfo getWrapped();
}
