// Stand-in for the Google UMP consent information: no consent form is ever available, so updates fail.
package com.google.android.gms.internal.consent_sdk;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

import p7.u_2;

public class w2_2 {
    public void a(Activity activity, u_2 params, ConsentInformation.OnConsentInfoUpdateSuccessListener success, ConsentInformation.OnConsentInfoUpdateFailureListener failure) {
        failure.onConsentInfoUpdateFailure(null);
    }

    public void b() {
    }
}
