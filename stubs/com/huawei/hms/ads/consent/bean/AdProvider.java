// Stand-in for a Huawei ad provider entry.
package com.huawei.hms.ads.consent.bean;

public class AdProvider {
}
