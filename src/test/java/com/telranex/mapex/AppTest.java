package com.telranex.mapex;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.firebase.client.Firebase;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Launches MainActivity against the Firebase stand-in that mvn test starts (stubs/firebase).
 * Each test class runs in a JVM of its own, so the Firebase client starts with no listeners.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MainActivity activity;

    protected void start() {
        // setup() takes the activity through create, start and resume, so the first screen is
        // attached when this returns.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Runs the main looper, where Firebase and the image loader deliver, until done holds. */
    protected void idleUntil(BooleanSupplier done) throws InterruptedException {
        // This runs at most 500 rounds of 100 ms looper time plus 30 ms real sleep. That is about
        // 15 s of wall time before it fails. The sleep gives work on other threads time to post to
        // the looper.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
        // This checks again, so a condition met in the last round still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Writes value (null removes it) at path in the stand-in database, and waits until it is done. */
    protected void write(String path, Object value) throws InterruptedException {
        // The client needs an Android context before a Firebase reference is made.
        Firebase.setAndroidContext(RuntimeEnvironment.getApplication());
        // This is an array so that the lambda can set it.
        final boolean[] done = {false};
        new Firebase(RuntimeEnvironment.getApplication().getString(R.string.url_firebase)).child(path)
                .setValue(value, (error, ref) -> done[0] = true);
        // The completion is delivered on the main looper, so it only fires while that looper is
        // idled.
        idleUntil(() -> done[0]);
    }

    protected void idle() {
        // This moves the looper one second of fake time forward, and work posted for that span
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    protected void showDrawerItem(int id) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(id, 0);
        idle();
    }

    protected Fragment shownScreen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /** The list screen once its rows are there. */
    protected RecyclerView loadedList() throws InterruptedException {
        // Rows count as loaded once at least one child is laid out. An empty result times out
        // here.
        idleUntil(() -> {
            RecyclerView list = (RecyclerView) activity.findViewById(R.id.country_list);
            return list != null && list.getChildCount() > 0;
        });
        return (RecyclerView) activity.findViewById(R.id.country_list);
    }

    /** Row i as the list's adapter binds it, shown or not. */
    protected static View row(RecyclerView list, int i) {
        // A fresh holder of view type 0 is used, so rows off screen can be read and the list's own
        // children stay as they are.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, i);
        return row.itemView;
    }

    /** The country names of every row that the list's adapter holds. */
    protected static List<String> rowNames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // This goes by the adapter's count, not by the laid-out children, so a filter shows here
        // at once.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(text(row(list, i), R.id.country_name));
        }
        return names;
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
