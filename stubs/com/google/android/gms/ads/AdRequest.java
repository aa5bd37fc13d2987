package com.google.android.gms.ads;

/**
 * Plain stand-in for Google Mobile Ads' AdRequest (an ad service, not rebuilt).
 */
public class AdRequest {

    public static class Builder {

        /**
         * The deviceId is ignored; the library marks that device for test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
