package com.google.android.gms.ads;

/**
 * Stand-in for the AdMob SDK, which can't be had here: a request that asks for nothing.
 */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
