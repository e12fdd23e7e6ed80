/*
 * Exercises DatabaseHandler end to end on a fresh database: add, look up, list in insertion order
 * and delete, including a text with an apostrophe that must pass through the bound query arguments
 * unchanged.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    @Test
    public void addsChecksListsAndDeletesFavouritesQuotesIncluded() {
        DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
        // Each test run starts with no rows.
        assertTrue(db.getAllFavs().isEmpty());
        db.addFav(new favs("Hello"));
        db.addFav(new favs("It is five o'clock"));
        assertTrue(db.checkFav("It is five o'clock"));
        assertFalse(db.checkFav("Goodbye"));
        List<favs> all = db.getAllFavs();
        assertEquals(2, all.size());
        // Insertion order holds because getAllFavs sorts by the generated id.
        assertEquals("Hello", all.get(0).getName());
        assertEquals("It is five o'clock", all.get(1).getName());
        db.deleteFav("It is five o'clock");
        assertFalse(db.checkFav("It is five o'clock"));
        assertEquals(1, db.getAllFavs().size());
    }
}
