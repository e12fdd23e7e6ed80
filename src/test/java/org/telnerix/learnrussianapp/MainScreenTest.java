/*
 * Checks the launcher grid: 52 category cells, each named from CategoryDetail.cat_name and showing
 * an image, the first 12 free and the other 40 covered by a lock, a tint and a lock background. It
 * also checks where a click leads: a free cell to CategoryDetail with its position as cat_id, a
 * locked one to Premium when nothing is bought, and the two buttons to favourites and search.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private Main2 main;
    private DataAdapter adapter;

    @Before
    public void start() {
        // Each test gets a fresh Main2 and its grid adapter.
        main = Robolectric.buildActivity(Main2.class).setup().get();
        adapter = (DataAdapter) ((RecyclerView) main.findViewById(R.id.card_recycler_view)).getAdapter();
    }

    private DataAdapter.ViewHolder bind(int position) {
        // Binding through the adapter reaches every position, including those off screen that the
        // RecyclerView never laid out.
        DataAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(main), 0);
        adapter.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void showsEveryCategoryWithItsImageAndTheLastFortyLocked() throws Exception {
        ImageView image = (ImageView) ((RecyclerView) main.findViewById(R.id.card_recycler_view)).getChildAt(0).findViewById(R.id.img_android);
        // The image arrives asynchronously, so this polls up to 40 times, 50 ms apart, about two
        // seconds, idling the main looper each time so the result can be delivered.
        for (int i = 0; i < 40 && image.getDrawable() == null; i++) {
            Thread.sleep(50);
            Host.idle();
        }
        assertNotNull(image.getDrawable());
        assertEquals(52, adapter.getItemCount());
        for (int position = 0; position < 52; position++) {
            DataAdapter.ViewHolder holder = bind(position);
            assertEquals(CategoryDetail.cat_name[position], ((TextView) holder.itemView.findViewById(R.id.tv_android)).getText().toString());
            // Positions 0 to 11 are free and 12 to 51 locked, which is 40 locked cells.
            int locked = position < 12 ? View.GONE : View.VISIBLE;
            assertEquals(locked, holder.lock.getVisibility());
            assertEquals(locked, holder.tint.getVisibility());
            assertEquals(locked, holder.lock_bg.getVisibility());
        }
    }

    @Test
    public void freeCategoryOpensItsDetail() {
        // Position 11 is the last free cell; its cat_id extra must equal the position.
        bind(11).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetail.class.getName(), next.getComponent().getClassName());
        assertEquals(11, next.getIntExtra("cat_id", -1));
    }

    @Test
    public void lockedCategoryOpensPremiumWhileUnpaid() {
        // Position 12 is the first locked one; with no purchase the click goes to Premium instead.
        bind(12).itemView.performClick();
        assertEquals(Premium.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void buttonsOpenFavouritesAndSearch() {
        main.findViewById(R.id.favourites).performClick();
        assertEquals(FavActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.search).performClick();
        assertEquals(SearchAllScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
