/*
 * Checks the wiki page and Back handling. The row's wiki button must open the page with the drawer
 * locked closed, and the toolbar arrow must step back in page history. Links with no host must
 * load in place, and Back must return to the list with the drawer unlocked. Back on the first
 * screen must ask before closing, and only the positive answer finishes the activity.
 */
package com.telranex.mapex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class WikiBackTest extends AppTest {

    @Test
    public void wikiButtonOpensThePageWithTheDrawerLocked() throws Exception {
        start();
        // Row 0 is Brazil; its wiki button opens the page directly over the list, giving one
        // back-stack entry.
        loadedList().getChildAt(0).findViewById(R.id.wiki_btn).performClick();
        idle();
        assertTrue(shownScreen() instanceof WikiViewFragment);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Brazil", activity.getToolBar().getTitle());
        WebView page = (WebView) activity.findViewById(R.id.wiki_view);
        assertEquals("https://en.wikipedia.org/wiki/Brazil", shadowOf(page).getLastLoadedUrl());
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, drawer.getDrawerLockMode(GravityCompat.START));

        // the back arrow steps back in the page's history
        shadowOf(page).setCanGoBack(true);
        // With history available, the arrow must call goBack on the page once.
        navigationButton().performClick();
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        // a link with no host, such as a mail link, loads in the same page
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:info@example.org"));
        assertEquals("mailto:info@example.org", shadowOf(page).getLastLoadedUrl());

        activity.onBackPressed();
        idle();
        assertTrue(shownScreen() instanceof CountryListFragment);
        assertEquals(DrawerLayout.LOCK_MODE_UNLOCKED, drawer.getDrawerLockMode(GravityCompat.START));
    }

    /**
     * Takes the toolbar's first ImageButton child as the navigation button; gives null if there is
     * none.
     */
    private View navigationButton() {
        ViewGroup toolbar = activity.getToolBar();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) return toolbar.getChildAt(i);
        }
        return null;
    }

    @Test
    public void backOnTheFirstScreenAsksBeforeClosing() throws Exception {
        start();
        loadedList();
        // With an empty back stack, Back opens a confirmation dialog instead of closing.
        activity.onBackPressed();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Close the app?", shadowOf(question).getMessage());
        // The negative button dismisses the dialog and keeps the activity running.
        question.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(question.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        // The positive button finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }
}
