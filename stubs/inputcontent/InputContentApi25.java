// Stand-in for an androidx internal type under another name (a role that nothing constructs).
package inputcontent;

import android.content.ClipDescription;
import android.net.Uri;

public class InputContentApi25 {
    public InputContentApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
    }
}
