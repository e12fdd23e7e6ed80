/*
 * Tests the search screen over all 124 phrases: filtering by English text ignoring case, the error
 * view when nothing matches, and playing the clip of a tapped result, or nothing when the result
 * has no clip asset.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.SearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private SearchAllScreen screen;
    private ListView list;

    @Before
    public void open() {
        Host.describeClips();
        screen = Robolectric.buildActivity(SearchAllScreen.class).setup().get();
        list = (ListView) screen.findViewById(R.id.list);
    }

    @Test
    public void listsEveryPhraseAndFiltersByEnglishIgnoringCase() {
        assertEquals(124, list.getAdapter().getCount());
        SearchView search = (SearchView) screen.findViewById(R.id.search);
        View error = screen.findViewById(R.id.error);
        // setQuery with submit false only changes the text, yet the list still narrows, to 6
        // phrases for this query.
        search.setQuery("WHERE IS THE", false);
        assertEquals(6, list.getAdapter().getCount());
        search.setQuery("no such phrase", false);
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, error.getVisibility());
        search.setQuery("", false);
        // Clearing the query restores all 124 and hides the error.
        assertEquals(124, list.getAdapter().getCount());
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void tapPlaysTheResultsClip() throws Exception {
        ((SearchView) screen.findViewById(R.id.search)).setQuery("carrot", false);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // The carrot result plays clip 3 of the vegetables folder.
        assertEquals(Host.clip("vegetables/vegetables3.mp3"), Host.played.get(Host.played.size() - 1));
    }

    @Test
    public void tapOnAResultWithoutAClipPlaysNothing() {
        // Appended at index 124, after the 124 loaded phrases; its audio name has no asset, so the
        // tap plays nothing.
        SearchAllScreen.dataModels.add(new DataModel("Thank you", "Спасибо", "Greetings", "greetings4"));
        list.performItemClick(list.getAdapter().getView(124, null, list), 124, 124);
        assertTrue(Host.played.isEmpty());
    }
}
