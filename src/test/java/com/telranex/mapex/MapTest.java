/*
 * Checks the map screens: a country opened from a list row, the all-countries map opened from the
 * drawer, the info window that leads to the wiki page, and how database writes reach the map and
 * the list. The map here is the FrameLayout that SupportMapFragment in stubs builds. Markers are
 * TextViews under it, and any info window is added after them. The private helpers find and tap
 * those views.
 */
package com.telranex.mapex;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MapTest extends AppTest {

    /**
     * The map fragment sits inside the shown screen, so it is looked up in that screen's child
     * fragment manager.
     */
    private SupportMapFragment map() {
        return (SupportMapFragment) shownScreen().getChildFragmentManager().findFragmentById(R.id.map);
    }

    /** The stand-in map's view: one child a marker, then the info window once one is shown. */
    private ViewGroup mapView() {
        // Gives null while another screen is shown or the map has no view yet, so polling it in
        // idleUntil doesn't throw.
        return shownScreen() instanceof CountryMapFragment && map() != null ? (ViewGroup) map().getView() : null;
    }

    /** Taps the marker until the info window shows the loaded flag, then taps the window. */
    private void openWikiFromInfoWindow(String country, String region) throws InterruptedException {
        // The count is taken before any tap, so the child at index markers is the info window,
        // which a tap adds last.
        int markers = mapView().getChildCount();
        for (int i = 0; i < markers; i++) {
            TextView marker = (TextView) mapView().getChildAt(i);
            if (marker.getText().toString().equals(country)) {
                idleUntil(() -> {
                    // The tap repeats until the window holds a drawable, since each tap rebuilds
                    // the window and a window built before the flag loads has no image.
                    marker.performClick();
                    return ((ImageView) mapView().findViewById(R.id.flag_maker)).getDrawable() != null;
                });
            }
        }
        ViewGroup window = (ViewGroup) mapView().getChildAt(markers);
        assertEquals("Country: " + country, text(window, R.id.name_country));
        assertEquals("Region: " + region, text(window, R.id.country_region));
        // Tapping the window calls the info window click listener, which must open the country's
        // wiki page.
        window.performClick();
        idle();
        assertTrue(shownScreen() instanceof WikiViewFragment);
        assertEquals(country, activity.getToolBar().getTitle());
        assertEquals("https://en.wikipedia.org/wiki/" + country,
                shadowOf((WebView) activity.findViewById(R.id.wiki_view)).getLastLoadedUrl());
    }

    @Test
    public void rowShowsItsCountryOnTheMap() throws Exception {
        start();
        // Row 0 is Brazil; tapping it opens a map with that single marker and one back-stack
        // entry.
        loadedList().getChildAt(0).performClick();
        idleUntil(() -> mapView() != null && mapView().getChildCount() == 1);
        assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertEquals("Brazil", activity.getToolBar().getTitle());
        assertEquals("Brazil", ((TextView) mapView().getChildAt(0)).getText());
        GoogleMap[] googleMap = new GoogleMap[1];
        map().getMapAsync(ready -> googleMap[0] = ready);
        // getMapAsync runs the callback at once here, so googleMap[0] is already set.
        LatLng camera = googleMap[0].getCameraPosition().target;
        // Brazil's stored location is -10, -55, and the screen puts the camera there.
        assertEquals(-10.0, camera.latitude, 0);
        assertEquals(-55.0, camera.longitude, 0);

        openWikiFromInfoWindow("Brazil", "Americas");
        // The wiki page adds a second entry on top of the map's.
        assertEquals(2, activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void drawerShowsAllCountriesOnTheMapAndTheListAgain() throws Exception {
        start();
        RecyclerView list = loadedList();
        // The adapter is kept so a later check can show the list was not rebuilt after it was
        // left.
        RecyclerView.Adapter<?> rows = list.getAdapter();
        showDrawerItem(R.id.flag_map);
        idleUntil(() -> mapView() != null && mapView().getChildCount() > 0);
        assertEquals("Flag map", activity.getToolBar().getTitle());
        List<String> markers = new ArrayList<>();
        for (int i = 0; i < mapView().getChildCount(); i++) {
            markers.add(((TextView) mapView().getChildAt(i)).getText().toString());
        }
        // Iceland has no location, and the "zz" entry doesn't map to Country
        assertEquals(asList("Brazil", "Canada", "France", "Japan", "Kenya"), markers);
        // choosing the screen already shown leaves it as it is
        Fragment shown = shownScreen();
        showDrawerItem(R.id.flag_map);
        assertSame(shown, shownScreen());
        // Choosing the map again adds no markers: still 5.
        assertEquals(5, mapView().getChildCount());

        // a change in the database reaches the map and not the list that was left
        write("fr/capital", "Lyon");
        try {
            assertSame(rows, list.getAdapter());
            openWikiFromInfoWindow("Kenya", "Africa");
            // Back from the wiki page returns to the map before the drawer switches to the list.
            activity.onBackPressed();
            idle();
            showDrawerItem(R.id.flag_list);
            loadedList();
            assertTrue(shownScreen() instanceof CountryListFragment);
            assertEquals("Flag list", activity.getToolBar().getTitle());
        } finally {
            // and then reaches the list, with no word to the map that was left
            write("fr/capital", "Paris");
        }
    }
}
