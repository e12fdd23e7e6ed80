/*
 * Drives the horizontal category strip in FavActivity. It highlights one selected row and asks
 * that activity to reload the favourites list for the chosen entry. The selected index row_index
 * is shared by all rows. A click stores the index and calls notifyDataSetChanged so that every row
 * rebinds and only the matching row gets the selected style. The context must be a FavActivity,
 * because clicks cast it to reach cat_no and its load methods.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class DataAdapter2 extends RecyclerView.Adapter<DataAdapter2.ViewHolder>{
    private ArrayList<Categories> category;
    private Context context;
    /**
     * Starts at 0, so the first row is highlighted before any click. In FavActivity that row is
     * "All favorites".
     */
    int row_index=0;
    int lastPosition = -1;
    public DataAdapter2(Context context, ArrayList<Categories> category){
        this.category = category;
        this.context = context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cat_layout_infav, viewGroup, false);

        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        viewHolder.name.setText(category.get(position).getCategory_name());
        lastPosition = position;
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                row_index=position;
                // This rebinds every visible row to move the highlight. Here position 3 sets
                // cat_no to 2, which is "Emergency" in FavActivity's cat_name, and the list for
                // that category loads.
                notifyDataSetChanged();
                // Position 0 is "All favorites"; the rest map to a single category
                if (position>0) {
                    ((FavActivity)context).cat_no= position-1;
                    ((FavActivity)context).loadSpeceficJSONFromAsset();
                }
                else {
                    ((FavActivity)context).loadJSONFromAsset();
                }
            }
        });
        // Both branches set the background and the colour, because a recycled view may still carry
        // the selected style from an earlier position.
        if(row_index==position){
            viewHolder.name.setBackgroundResource(R.drawable.shapecard2);
            viewHolder.name.setTextColor(Color.parseColor("#ffffff"));
        }
        else
        {
            viewHolder.name.setBackgroundResource(R.drawable.shapecard);
            viewHolder.name.setTextColor(Color.parseColor("#000000"));
        }
    }
    @Override
    public int getItemCount() {
        return category.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView name;
        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView)itemView.findViewById(R.id.cat_name);
        }
    }
}
