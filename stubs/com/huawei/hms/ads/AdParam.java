// Stand-in for the Huawei Ads request parameters.
package com.huawei.hms.ads;

public class AdParam {
    public final Integer nonPersonalizedAd;

    AdParam(Builder builder) {
        this.nonPersonalizedAd = builder.nonPersonalizedAd;
    }

    public static class Builder {
        Integer nonPersonalizedAd;

        public Builder setNonPersonalizedAd(Integer nonPersonalizedAd) {
            this.nonPersonalizedAd = nonPersonalizedAd;
            return this;
        }

        public AdParam build() {
            return new AdParam(this);
        }
    }
}
