package com.telranex.mapex;

import android.support.design.widget.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ReadErrorTest extends AppTest {

    @Test
    public void refusedReadShowsTheRequestErrorOnListAndMap() throws Exception {
        // the stand-in's rules refuse reads while the database holds readRefused
        write("readRefused", true);
        try {
            start();
            String error = activity.getString(R.string.request_error);
            idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
            ShadowToast.reset();
            ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.flag_map, 0);
            idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            write("readRefused", null);
        }
    }
}
