/*
 * Tests the favourites screen: every saved phrase shown with its Russian and category, the
 * empty-state text, the category chip strip that narrows the list, clip playback, the heart button
 * and text filtering. Each test seeds the database first and only then opens FavActivity, since
 * the screen reads favourites when it starts; the main looper is then idled briefly so work the
 * screen queued has run.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    @Before
    public void describeClips() {
        Host.describeClips();
    }

    private FavActivity open(String... saved) {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        for (String name : saved) {
            db.addFav(new favs(name));
        }
        FavActivity activity = Robolectric.buildActivity(FavActivity.class).setup().get();
        // Runs main-thread tasks queued during start-up and due within 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    private static ListView list(FavActivity activity) {
        return (ListView) activity.findViewById(R.id.fav_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Binds the strip's chip at this position, as the strip shows it. */
    private static TextView chip(FavActivity activity, int position) {
        RecyclerView.Adapter adapter = ((RecyclerView) activity.findViewById(R.id.card_recycler_view)).getAdapter();
        // A bare FrameLayout is enough as parent to inflate a chip without laying out the strip.
        RecyclerView.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, position);
        return (TextView) holder.itemView.findViewById(R.id.cat_name);
    }

    @Test
    public void showsEverySavedFavouriteWithItsRussianAndCategory() {
        FavActivity activity = open("Hello", "I have a headache");
        ListView list = list(activity);
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the second saved phrase; the database keeps only the English text, so the
        // Russian and the category shown come from the phrase data.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("I have a headache", text(row, R.id.name));
        assertEquals("У меня болит голова", text(row, R.id.russian));
        assertEquals("Health", text(row, R.id.catn));
        assertEquals(View.GONE, activity.findViewById(R.id.textNothing).getVisibility());
    }

    @Test
    public void showsNothingTextWithNoFavourites() {
        FavActivity activity = open();
        assertEquals(0, list(activity).getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textNothing).getVisibility());
    }

    @Test
    public void healthChipShowsOnlyHealthFavouritesAndIsHighlighted() {
        FavActivity activity = open("Hello", "I feel sick", "I need a doctor", "Turn left");
        // Chip 8 is the Health category in the strip.
        TextView health = chip(activity, 8);
        assertEquals("Health", health.getText().toString());
        ((View) health.getParent()).performClick();
        // Two of the four favourites are Health phrases, so locList holds exactly those.
        assertEquals(2, FavActivity.locList.size());
        for (DataModel row : FavActivity.locList) {
            assertEquals("Health", row.getCat_name());
        }
        assertTrue(list(activity).getAdapter() instanceof FavAdapter);
        // The chosen chip is drawn white and the others, such as chip 0, black; chips are bound
        // again after the click to read their colours.
        assertEquals(Color.WHITE, chip(activity, 8).getCurrentTextColor());
        assertEquals(Color.BLACK, chip(activity, 0).getCurrentTextColor());
        ((View) chip(activity, 0).getParent()).performClick();
        assertEquals(4, list(activity).getAdapter().getCount());
    }

    @Test
    public void tapPlaysTheFavouritesClip() throws Exception {
        ListView list = list(open("Turn right"));
        // Row 0 is built through getView and passed as the clicked view, with position and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertEquals(Host.clip("directions/directions2.mp3"), Host.played.get(Host.played.size() - 1));
    }

    @Test
    public void heartRemovesThenReAddsTheFavourite() {
        FavActivity activity = open("Red");
        ListView list = list(activity);
        View heart = list.getAdapter().getView(0, null, list).findViewById(R.id.favBtn);
        DatabaseHandler db = new DatabaseHandler(activity);
        // The first click removes the saved row, the second adds it back with the same text.
        heart.performClick();
        assertFalse(db.checkFav("Red"));
        heart.performClick();
        assertTrue(db.checkFav("Red"));
    }

    @Test
    public void filtersKeepMatchesIgnoringCaseAndRestoreOnEmptyQuery() {
        FavActivity activity = open("Hello", "Good morning", "I feel sick", "I need a doctor");
        TextView nothing = (TextView) activity.findViewById(R.id.textNothing);
        FavAdapterForAll all = (FavAdapterForAll) list(activity).getAdapter();
        // Matching ignores case: "GOOD" finds "Good morning" only.
        all.filter("GOOD", nothing);
        assertEquals(1, all.getCount());
        assertEquals("Good morning", all.getItem(0).getName());
        all.filter("xyz", nothing);
        assertEquals(0, all.getCount());
        assertEquals(View.VISIBLE, nothing.getVisibility());
        // An empty query restores the full list and hides the text again.
        all.filter("", nothing);
        assertEquals(4, all.getCount());
        assertEquals(View.GONE, nothing.getVisibility());

        ((View) chip(activity, 8).getParent()).performClick();
        FavAdapter health = (FavAdapter) list(activity).getAdapter();
        health.filter("DOCTOR", nothing);
        assertEquals(1, health.getCount());
        health.filter("hello", nothing);
        assertEquals(0, health.getCount());
        assertEquals(View.VISIBLE, nothing.getVisibility());
        health.filter("", nothing);
        assertEquals(2, health.getCount());
        assertEquals(View.GONE, nothing.getVisibility());
    }
}
