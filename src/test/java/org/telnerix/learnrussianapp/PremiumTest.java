/*
 * Tests the Premium purchase screen against a billing client with no store behind it. The screen's
 * bp field is swapped for a Client that records each product requested and each activity result
 * request code while still delegating to BillingProcessor. Tests cover the buy button, the
 * purchase callback closing the screen, which billing errors retry the purchase, and the
 * forwarding of activity results.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.anjlab.android.iab.v3.BillingProcessor;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    /** The billing client with no store behind it, keeping what the screen asks of it. */
    static class Client extends BillingProcessor {
        final List<String> purchases = new ArrayList<>();
        final List<Integer> results = new ArrayList<>();

        Client(Context context, IBillingHandler handler) {
            super(context, "YOUR_LICENSE_KEY", handler);
        }

        @Override
        public boolean purchase(Activity activity, String productId) {
            purchases.add(productId);
            return super.purchase(activity, productId);
        }

        @Override
        public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
            results.add(requestCode);
            return super.handleActivityResult(requestCode, resultCode, data);
        }
    }

    private Premium premium;
    private Client client;

    @Before
    public void open() {
        premium = Robolectric.buildActivity(Premium.class).setup().get();
        // The screen itself is passed as the billing handler, so the client's callbacks reach it.
        client = new Client(premium, premium);
        // Replaces the client the screen made, so every later call is recorded.
        premium.bp = client;
    }

    @Test
    public void buyWithNoStoreAsksForThePackAndStaysUnpaidAndOpen() {
        premium.findViewById(R.id.buy).performClick();
        assertEquals(List.of("spanish_all"), client.purchases);
        // With no store the purchase does not go through, and the screen stays open.
        assertFalse(client.isPurchased("spanish_all"));
        assertFalse(premium.isFinishing());
    }

    @Test
    public void purchaseCallbackCloses() {
        premium.onProductPurchased("spanish_all", null);
        assertTrue(premium.isFinishing());
    }

    @Test
    public void errors101And102AskAgainAndOthersDoNot() {
        premium.onBillingError(101, null);
        premium.onBillingError(102, null);
        premium.onBillingError(103, null);
        // Only 101 and 102 start a new purchase, giving two requests; 103 does not.
        assertEquals(List.of("spanish_all", "spanish_all"), client.purchases);
    }

    @Test
    public void activityResultsGoToTheClient() {
        premium.onActivityResult(32459, Activity.RESULT_CANCELED, null);
        // The request code reaches the client unchanged.
        assertEquals(List.of(32459), client.results);
    }
}
