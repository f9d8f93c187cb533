// Stand-in for an androidx internal type under another name (a role that nothing constructs).
package shared;

import android.content.ClipDescription;
import android.net.Uri;

public class UriContent {
    public UriContent(Uri contentUri, ClipDescription description, Uri linkUri, int kind) {
    }
}
