package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the StartApp ad SDK, which can't be had here: no splash and no ad on back.
 */
public class StartAppAd {
    public static void showSplash(Activity activity, Bundle savedInstanceState) {
    }

    public static void onBackPressed(Context context) {
    }
}
