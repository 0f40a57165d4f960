/*
 * Stand-in for the ad service's request (the real service is not served here): carries nothing,
 * it only lets the app's code build a request.
 */
package com.google.android.gms.ads;

public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
