// Stand-in for the Google UMP consent listeners (the UMP path is hidden by this build's flavour).
package com.google.android.ump;

public interface ConsentInformation {
    interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(Object formError);
    }
}
