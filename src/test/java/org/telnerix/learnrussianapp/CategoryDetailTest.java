/*
 * Drives CategoryDetail under Robolectric for several categories: the title and phrase list, the
 * favourite flags read from the database, the list/card layout toggle, clip playback at normal and
 * slow speed, the heart button and the back press that counts an ad. Host.Player stands in for the
 * media player so the last speed can be checked, and Host.played records each clip source handed
 * to a player.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Host.Player.class)
public class CategoryDetailTest {

    @Before
    public void describeClips() {
        // Clears the played list and registers the clip descriptions before every test, so
        // assertions see only this test's clips.
        Host.describeClips();
    }

    private CategoryDetail open(int catId) {
        // The category index travels as the "cat_id" extra, as the launcher grid sends it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetail.class).putExtra("cat_id", catId);
        // setup() takes the activity through create, start and resume, so its list is filled
        // before it is returned.
        return Robolectric.buildActivity(CategoryDetail.class, intent).setup().get();
    }

    @Test
    public void showsTitlePhrasesFavouriteStateAndAd() {
        // The favourite is saved before the screen opens, so the row's flag must come from the
        // database read at start.
        new DatabaseHandler(RuntimeEnvironment.getApplication()).addFav(new favs("Good morning"));
        CategoryDetail activity = open(0);
        assertEquals("Greetings", ((TextView) activity.findViewById(R.id.cat_title)).getText().toString());
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Category 0 holds three phrases; the second, at index 1, is the saved one.
        assertEquals(3, list.getAdapter().getCount());
        DataModel second = (DataModel) list.getAdapter().getItem(1);
        assertEquals("Good morning", second.getName());
        assertEquals("Доброе утро", second.getRussian());
        assertTrue(second.isFav_status());
        assertFalse(((DataModel) list.getAdapter().getItem(0)).isFav_status());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void entry37OpensWithPhrases() {
        CategoryDetail activity = open(37);
        assertEquals("Adjectives and adverbs", ((TextView) activity.findViewById(R.id.cat_title)).getText().toString());
        assertTrue(((ListView) activity.findViewById(R.id.list)).getAdapter().getCount() > 0);
    }

    @Test
    public void layoutButtonSwitchesBetweenListAndCards() {
        CategoryDetail activity = open(1);
        ListView list = (ListView) activity.findViewById(R.id.list);
        View button = activity.findViewById(R.id.layoutchnage);
        button.performClick();
        assertTrue(list.getAdapter() instanceof CustomAdapter2);
        button.performClick();
        assertTrue(list.getAdapter() instanceof CustomAdapter);
    }

    @Test
    public void tapPlaysThePhrasesClip() throws Exception {
        CategoryDetail activity = open(5);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row 1 of category 5 plays clip 2 of the food folder: the clip number is the row position
        // plus one.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals(Host.clip("food/food2.mp3"), Host.played.get(Host.played.size() - 1));
    }

    @Test
    public void slowButtonPlaysTheSameClipOfACategoryAfterWeather() throws Exception {
        CategoryDetail activity = open(7);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Row 2 of category 7 plays health3, and the slow button sets the speed Host.Player
        // captured to 0.6.
        list.getChildAt(2).findViewById(R.id.slow).performClick();
        assertEquals(Host.clip("health/health3.mp3"), Host.played.get(Host.played.size() - 1));
        assertEquals(0.6f, Host.Player.speed, 0f);
    }

    @Test
    public void slowButtonOnAPhraseWithoutAClipPlaysNothing() {
        CategoryDetail activity = open(0);
        ListView list = (ListView) activity.findViewById(R.id.list);
        // Appends a fourth phrase whose audio name has no asset; getView builds its row at index 3
        // straight from the shared list.
        CategoryDetail.dataModels.add(new DataModel("Thank you", "Спасибо", "Greetings", "Greetings3", false));
        list.getAdapter().getView(3, null, list).findViewById(R.id.slow).performClick();
        // The same check runs again in card layout, so neither adapter may play a missing clip.
        activity.findViewById(R.id.layoutchnage).performClick();
        list.getAdapter().getView(3, null, list).findViewById(R.id.slow).performClick();
        assertTrue(Host.played.isEmpty());
    }

    @Test
    public void heartAddsThenRemovesTheFavourite() {
        CategoryDetail activity = open(2);
        ListView list = (ListView) activity.findViewById(R.id.list);
        DatabaseHandler db = new DatabaseHandler(activity);
        // Row 0 of category 2 is "Help!"; two clicks must toggle both the database row and the
        // shared model's flag.
        View heart = list.getChildAt(0).findViewById(R.id.favBtn);
        heart.performClick();
        assertTrue(db.checkFav("Help!"));
        assertTrue(CategoryDetail.dataModels.get(0).isFav_status());
        heart.performClick();
        assertFalse(db.checkFav("Help!"));
        assertFalse(CategoryDetail.dataModels.get(0).isFav_status());
    }

    @Test
    public void backClosesAndCountsTheAdOnce() {
        CategoryDetail activity = open(0);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // The back press stores 1 under "ad" in the "ads" preferences.
        assertEquals(1, activity.getSharedPreferences("ads", 0).getInt("ad", 0));
        // A second screen's back press leaves it at 1, so the count is not bumped on every exit.
        open(0).onBackPressed();
        assertEquals(1, activity.getSharedPreferences("ads", 0).getInt("ad", 0));
    }
}
