/*
 * Stand-in for Google Mobile Ads' AdRequest (the ad service is not rebuilt): a plain builder
 * that lets the app's ad code run; no ad is ever fetched.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final String DEVICE_ID_EMULATOR = "emulator";

    public static class Builder {

        /**
         * Ignores the device id, unlike the library.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
