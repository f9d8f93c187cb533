// Stand-in for the Google UMP consent update failure listener.
package a5;

import com.google.android.ump.ConsentInformation;

public class a_2 implements ConsentInformation.OnConsentInfoUpdateFailureListener {
    public a_2(int kind) {
    }

    @Override
    public void onConsentInfoUpdateFailure(Object formError) {
    }
}
