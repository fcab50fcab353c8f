/*
 * Checks that when the database refuses reads, the list screen and then the map screen each show
 * the request_error text as a toast.
 */
package com.telranex.mapex;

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
            // Clearing the first toast makes the second wait prove that the map shows its own.
            ShadowToast.reset();
            showDrawerItem(R.id.flag_map);
            idleUntil(() -> error.equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Removes the flag so later tests can read again.
            write("readRefused", null);
        }
    }
}
