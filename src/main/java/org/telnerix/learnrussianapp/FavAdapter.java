/*
 * Backs the single-category favourites ListView. Its count, items and rows come straight from the
 * static FavActivity.locList, not from a copy. The constructor keeps a snapshot of locList, and
 * filter rebuilds the static list from that snapshot with a name search. Each row shows the
 * phrase, its translation, category, pron text and an audio path that FavActivity later reads back
 * to play the sound. A row's fav button toggles that phrase in DatabaseHandler.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FavAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    private ArrayList<DataModel> arraylist;
    ViewHolder holder;

    public FavAdapter(Context context) {
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        this.arraylist = new ArrayList<DataModel>();
        // The snapshot is taken once. Entries added to locList after construction are lost the
        // first time filter clears and refills the list.
        this.arraylist.addAll(FavActivity.locList);
    }

    public class ViewHolder {
        public TextView name;
        public TextView russian;
        public TextView audioname;
        public TextView pron;
        public TextView catn;
        ImageView fav;

    }

    @Override
    public int getCount() {
        // Reads the live static list, so a filter or reload shows after notifyDataSetChanged
        // without building a new adapter.
        return FavActivity.locList.size();
    }

    @Override
    public DataModel getItem(int position) {
        return FavActivity.locList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Recycled views keep their holder in the tag, so findViewById runs only when a row view
        // is first inflated.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_item_search, null);
            holder.audioname = (TextView) view.findViewById(R.id.audioname);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.russian = (TextView) view.findViewById(R.id.russian);
            holder.catn = (TextView) view.findViewById(R.id.catn);
            holder.pron = (TextView) view.findViewById(R.id.pron);
            holder.fav = (ImageView) view.findViewById(R.id.favBtn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The listener is set again on every bind so that it uses this row's current position.
        // Toggling changes only the database: the entry stays in locList and notifyDataSetChanged
        // just rebinds the rows.
        holder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DatabaseHandler db = new DatabaseHandler(view.getContext());
                boolean checker = db.checkFav(FavActivity.locList.get(position).getName());
                if (checker){
                    db.deleteFav(FavActivity.locList.get(position).getName());
                    notifyDataSetChanged();
                }
                else {
                    db.addFav(new favs(FavActivity.locList.get(position).getName()));
                    notifyDataSetChanged();
                }
                // Logs every stored favourite with its id after each toggle, under the tag "Name:
                // ".
                List<favs> list = db.getAllFavs();
                for (favs f : list) {
                    String log = "Id: " + f.getID() + " ,Name: " + f.getName();
                    Log.d("Name: ", log);
                }
            }
        });
        holder.catn.setText(FavActivity.locList.get(position).getCat_name());
        // Category "Food" and audio name "food3" give "food/food3.mp3". This text is the asset
        // path that FavActivity's click listener opens.
        holder.audioname.setText(FavActivity.locList.get(position).getCat_name().toLowerCase() + "/" + FavActivity.locList.get(position).getAudioname() + ".mp3");
        holder.name.setText(FavActivity.locList.get(position).getName());
        holder.russian.setText(FavActivity.locList.get(position).getRussian());
        holder.pron.setText(FavActivity.locList.get(position).getPron());
        return view;
    }

    // Filter Class
    public void filter(String charText, TextView nothing) {
        // The match is a case-insensitive substring test on the name in the default locale. An
        // empty query restores the whole snapshot. The "nothing" text is shown when a non-matching
        // entry is seen while no match has been found yet, and a later match hides it again. For a
        // snapshot [Hello, Thanks] and the query "th", Hello shows it and Thanks hides it. With no
        // match at all it stays visible.
        charText = charText.toLowerCase(Locale.getDefault());
        FavActivity.locList.clear();
        if (charText.length() == 0) {
            FavActivity.locList.addAll(arraylist);
            nothing.setVisibility(View.GONE);
        } else {
            for (DataModel wp : arraylist) {
                nothing.setVisibility(View.GONE);
                if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    FavActivity.locList.add(wp);
                    nothing.setVisibility(View.GONE);
                }
                else if (FavActivity.locList.isEmpty()) {
                    nothing.setVisibility(View.VISIBLE);
                }
            }
        }
        notifyDataSetChanged();
    }
}
