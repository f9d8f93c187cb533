// Stand-in for the Huawei consent status.
package com.huawei.hms.ads.consent.constant;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
