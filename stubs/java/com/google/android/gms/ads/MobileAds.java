package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob SDK, which can't be had here: it shows no ads.
 */
public class MobileAds {
    public static void initialize(Context context, String applicationCode) {
    }
}
