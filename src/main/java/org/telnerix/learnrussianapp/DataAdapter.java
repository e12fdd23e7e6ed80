/*
 * Lists the category rows, each showing a bundled PNG and a name, and locks the last 40 behind a
 * purchase check made through a BillingProcessor that the adapter creates with itself as the
 * handler. Binding shows or hides three overlay views from that check. Clicks repeat the same
 * test: a locked row calls purchaseMethod on the hosting Main2, and any other row starts
 * CategoryDetail with its adapter position. The context passed in must be a Main2, because the
 * constructor casts it.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class DataAdapter extends RecyclerView.Adapter<DataAdapter.ViewHolder> implements BillingProcessor.IBillingHandler{
    private ArrayList<Categories> category;
    private Context context;
    Intent intent;
    int lastPosition = -1;
    Main2 main2;
    public BillingProcessor bp;
    public DataAdapter(Context context, ArrayList<Categories> category){
        this.category = category;
        this.context = context;
        // Throws ClassCastException when the context is any other Activity or Context. Click
        // handling needs this reference to start the purchase flow.
        main2 = (Main2) context;
        // Each adapter instance builds its own processor. All the isPurchased checks in binding
        // and clicks go through it.
        bp = new BillingProcessor(context, "YOUR_LICENSE_KEY", this);
    }
    @Override
    public void onProductPurchased(String s, TransactionDetails transactionDetails) {

    }

    @Override
    public void onPurchaseHistoryRestored() {
    }

    @Override
    public void onBillingError(int i, Throwable throwable) {

    }

    @Override
    public void onBillingInitialized() {

    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_layout, viewGroup, false);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        // The last 40 categories are locked until the full pack is purchased
        int firstLocked = category.size()-40;
        // The asset name is the lowercased category name plus ".png", so "Greetings" loads
        // cat_images/greetings.png. A RuntimeException while loading is swallowed and binding
        // continues with the name and lock state.
        try {
            Glide.with(context)
                    .load("file:///android_asset/cat_images/" + category.get(position).getCategory_name().toLowerCase() + ".png")
                    .into(viewHolder.img);
        }catch (RuntimeException e){

        }

        viewHolder.name.setText(category.get(position).getCategory_name());
        // firstLocked is size minus 40, so with 52 categories positions 12 to 51 are gated. With
        // fewer than 40 categories firstLocked is negative and every row is gated.
        if (position>=firstLocked){
            // The two isPurchased tests cover both outcomes, so a gated row always ends with its
            // overlays set one way or the other.
            if (!bp.isPurchased("spanish_all")){
                viewHolder.tint.setVisibility(View.VISIBLE);
                viewHolder.lock.setVisibility(View.VISIBLE);
                viewHolder.lock_bg.setVisibility(View.VISIBLE);

            }
            if (bp.isPurchased("spanish_all")){
                viewHolder.tint.setVisibility(View.GONE);
                viewHolder.lock.setVisibility(View.GONE);
                viewHolder.lock_bg.setVisibility(View.GONE);

            }

        }else {
            // Rows are recycled, so this explicit hide keeps an unlocked row from keeping overlays
            // left over from a locked row it was bound as before.
            viewHolder.tint.setVisibility(View.GONE);
            viewHolder.lock.setVisibility(View.GONE);
            viewHolder.lock_bg.setVisibility(View.GONE);

        }

        lastPosition = position;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This recomputes the threshold from the list size when the row is clicked. The
                // position is the one captured when the row was bound.
                int firstLocked = category.size()-40;

                if (position>=firstLocked){
                    if (!bp.isPurchased("spanish_all")){
                        main2.purchaseMethod();

                    }
                    else if (bp.isPurchased("spanish_all")){
                        intent = new Intent(context, CategoryDetail.class);
                        // CategoryDetail receives the adapter position as "cat_id", so the
                        // category order in the list decides which category opens.
                        intent.putExtra("cat_id", position);
                        viewHolder.itemView.getContext().startActivity(intent);
                    }
                }else {
                    intent = new Intent(context, CategoryDetail.class);
                    intent.putExtra("cat_id", position);
                    viewHolder.itemView.getContext().startActivity(intent);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return category.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private ImageView img;
        public ImageView tint;
        public ImageView lock;
        public ImageView lock_bg;
        public Dialog dialog;
        public BillingProcessor bp;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.tv_android);
            img = (ImageView)itemView.findViewById(R.id.img_android);
            tint = (ImageView)itemView.findViewById(R.id.tint);
            lock = (ImageView)itemView.findViewById(R.id.lock);
            lock_bg = (ImageView)itemView.findViewById(R.id.lockbg);

        }
    }
}
