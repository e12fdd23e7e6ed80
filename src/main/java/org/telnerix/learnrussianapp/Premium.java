/*
 * Sells a single in-app product through the anjlab BillingProcessor. The button starts the
 * purchase flow, and a completed purchase closes the screen. Two billing error codes start the
 * purchase again. Results from the purchase screen come back through onActivityResult, which
 * offers them to the processor first.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.Constants;
import com.anjlab.android.iab.v3.TransactionDetails;

public class Premium extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    Button buy;
    Dialog dialog;
    BillingProcessor bp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium);
        buy = (Button)findViewById(R.id.buy);

        // The activity is both the context and the handler, so the billing callbacks below arrive
        // on this class.
        bp = new BillingProcessor(this, "YOUR_LICENSE_KEY", this);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bp.purchase(Premium.this, "spanish_all");
            }
        });
    }
    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // Nothing is stored here; the screen just closes after a purchase.
        finish();
    }
    @Override
    public void onPurchaseHistoryRestored() {

    }
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Only these two error codes retry; every other code is ignored.
        if(errorCode == Constants.BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE || errorCode == Constants.BILLING_ERROR_INVALID_SIGNATURE){
            bp.purchase(this,"spanish_all");

        }
    }
    @Override
    public void onBillingInitialized() {
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // handleActivityResult returns true when the result belongs to the billing flow. Otherwise
        // the result goes to super again, and an open dialog, if one is set, is dismissed.
        if(!bp.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
            if (this.dialog != null) {
                this.dialog.dismiss();
            }
        }
    }

}
