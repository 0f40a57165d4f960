/*
 * Stand-in for the ad service's listener (the real service is not served here). The stand-in ads
 * report no events, so both callbacks are empty.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void a() {
    }

    public void b() {
    }
}
