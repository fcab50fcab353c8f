/*
 * Checks the list screen against the test database. It covers which rows are built or skipped, how
 * search narrows and widens them, the font of row text, and saved searches read back from the
 * suggestion provider. Each test starts the activity with start() and waits on loadedList() before
 * it reads rows. A test that writes to the database restores the value in finally, so later tests
 * see the original data.
 */
package com.telranex.mapex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.SearchManager;
import android.database.Cursor;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.SearchRecentSuggestions;
import android.support.design.widget.NavigationView;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.SearchView;
import android.widget.TextView;

import com.telranex.mapex.CustomView.TextCustomFonts;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ListTest extends AppTest {

    @Test
    public void startShowsTheListScreenWithTheDrawer() throws Exception {
        start();
        loadedList();
        assertTrue(shownScreen() instanceof CountryListFragment);
        // The toolbar title matches the drawer item's title, so it names the screen that is shown.
        assertEquals("Flag list", activity.getToolBar().getTitle());
        assertNotNull("drawer toggle", activity.getToolBar().getNavigationIcon());
        Menu drawer = ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu();
        assertEquals("Flag list", drawer.findItem(R.id.flag_list).getTitle());
        assertEquals("Flag map", drawer.findItem(R.id.flag_map).getTitle());
    }

    @Test
    public void listShowsEachCountryThatMapsAndSkipsTheRest() throws Exception {
        start();
        RecyclerView list = loadedList();
        assertEquals(View.GONE, activity.findViewById(R.id.progress_loading).getVisibility());
        // the stand-in's "zz" entry has a plain string as name and can't map to Country
        assertEquals(asList("Country: Brazil", "Country: Canada", "Country: France", "Country: Iceland",
                "Country: Japan", "Country: Kenya"), rowNames(list));
        // getChildAt(0) is the first laid-out row, which is Brazil in sorted order, while
        // row(list, i) binds any position, on screen or not.
        View row = list.getChildAt(0);
        assertEquals("Capital: Brasília", text(row, R.id.capital_name));
        assertEquals("Calling code: 55", text(row, R.id.dialing_code));
        assertEquals("Region: Americas", text(row, R.id.region));
        assertEquals("Time zone: UTC-03:00", text(row, R.id.time_zone));
        ImageView flag = (ImageView) row.findViewById(R.id.flag_country);
        // The flag image arrives later from the image loader, so the test polls until a drawable
        // is set.
        idleUntil(() -> flag.getDrawable() != null);
        // a change in the database rebuilds the rows
        write("fr/capital", "Lyon");
        try {
            // Index 2 is France in the order above; row() rebinds from the adapter, so Lyon shows
            // only once the adapter holds the rebuilt data.
            idleUntil(() -> "Capital: Lyon".equals(text(row(list, 2), R.id.capital_name)));
        } finally {
            write("fr/capital", "Paris");
        }
    }

    @Test
    public void searchFiltersByNameAndWidensAgain() throws Exception {
        start();
        // opening the search and typing before the rows arrive
        MenuItem item = activity.getToolBar().getMenu().findItem(R.id.action_search);
        // The search is opened, given "ke" and closed before any rows exist; after loading, all 6
        // rows must still be there, so the early query leaves no filter behind.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery("ke", false);
        item.collapseActionView();
        RecyclerView list = loadedList();
        ArrayList<View> found = new ArrayList<>();
        // Finds the toolbar's search icon by its content description and taps it to reopen the
        // search.
        activity.getToolBar().findViewsWithText(found, "Search", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        idle();
        SearchView search = (SearchView) activity.getToolBar().getMenu().findItem(R.id.action_search).getActionView();
        assertTrue(search.isShown());
        assertEquals(6, list.getAdapter().getItemCount());
        // The match ignores case: "AN" keeps Canada, France, Iceland and Japan, which all contain
        // "an", and drops Brazil and Kenya.
        search.setQuery("AN", false);
        assertEquals(asList("Country: Canada", "Country: France", "Country: Iceland", "Country: Japan"),
                rowNames(list));
        // Only Canada contains "anad".
        search.setQuery("anad", false);
        assertEquals(asList("Country: Canada"), rowNames(list));
        // Going back to "an" gives 4 again, so a shorter query filters the full set and not the
        // last result.
        search.setQuery("an", false);
        assertEquals(4, list.getAdapter().getItemCount());
    }

    @Test
    public void rowTextUsesTheFontThatItsAttributeNames() throws Exception {
        start();
        TextView name = (TextView) loadedList().getChildAt(0).findViewById(R.id.country_name);
        assertEquals(Typeface.createFromAsset(activity.getAssets(), "fonts/DejaVuSans.ttf"), name.getTypeface());
        Typeface standard = new TextView(activity).getTypeface();
        assertNotEquals(standard, name.getTypeface());
        // A font file missing from the assets leaves the standard typeface instead of failing.
        TextView missing = new TextCustomFonts(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.fontName, "missing.ttf").build());
        assertEquals(standard, missing.getTypeface());
    }

    @Test
    public void recentSearchesComeBackFromTheSuggestionProvider() throws Exception {
        start();
        new SearchRecentSuggestions(activity, SearchSuggestProvider.AUTHORITY, SearchSuggestProvider.MODE)
                .saveRecentQuery("Kenya", null);
        Uri suggestions = Uri.parse("content://" + SearchSuggestProvider.AUTHORITY + "/"
                + SearchManager.SUGGEST_URI_PATH_QUERY);
        idleUntil(() -> {
            // saveRecentQuery writes on a background thread, so the query is polled until the
            // prefix "ken" finds "Kenya" in the first row's SUGGEST_COLUMN_TEXT_1.
            try (Cursor cursor = activity.getContentResolver().query(suggestions, null, " ?", new String[] {"ken"}, null)) {
                return cursor.moveToFirst() && "Kenya".equals(
                        cursor.getString(cursor.getColumnIndex(SearchManager.SUGGEST_COLUMN_TEXT_1)));
            }
        });
    }
}
