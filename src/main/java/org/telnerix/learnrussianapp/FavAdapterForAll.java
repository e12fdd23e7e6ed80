/*
 * Binds a favourites list to row views, with every row read straight from the shared static
 * FavActivity.locListMain while a copy taken at construction backs the search. The adapter must
 * therefore be built after locListMain is filled. filter rebuilds the shared list from that copy,
 * and each row's heart icon toggles the entry in the favourites database.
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

public class FavAdapterForAll extends BaseAdapter {
	Context mContext;
	/**
	 * Copy of locListMain made at construction; filter always searches or restores from this copy,
	 * not from the current shared list.
	 */
	private ArrayList<DataModel> arraylist;
	LayoutInflater inflater;
	ViewHolder holder;

	public class ViewHolder {
		ImageView fav;
		public TextView name,russian,catn,pron,audioname;

	}

	public FavAdapterForAll(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<DataModel>();
		this.arraylist.addAll(FavActivity.locListMain);
	}

	@Override
	public int getCount() {
		// Count follows the shared list, which filter shrinks, so the row count changes with the
		// query.
		return FavActivity.locListMain.size();
	}

	@Override
	public DataModel getItem(int position) {
		return FavActivity.locListMain.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.row_item_search, null);
			holder.audioname = (TextView) convertView.findViewById(R.id.audioname);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.russian = (TextView) convertView.findViewById(R.id.russian);
			holder.catn = (TextView) convertView.findViewById(R.id.catn);
			holder.pron = (TextView) convertView.findViewById(R.id.pron);
			holder.fav = (ImageView) convertView.findViewById(R.id.favBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The listener is set again on every call so a recycled row captures its current position.
		holder.fav.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatabaseHandler db = new DatabaseHandler(v.getContext());
				// Toggles by name: a stored favourite is deleted, otherwise one is added; the
				// shown list itself is unchanged.
				if (db.checkFav(FavActivity.locListMain.get(position).getName())) {
					db.deleteFav(FavActivity.locListMain.get(position).getName());
					notifyDataSetChanged();
				} else {
					db.addFav(new favs(FavActivity.locListMain.get(position).getName()));

					notifyDataSetChanged();
				}

				List<favs> rows = db.getAllFavs();
				for (favs cn : rows) {
					String log = "Id: " + cn.getID() + " ,Name: " + cn.getName();
					// Writing favourite rows to log
					Log.d("Name: ", log);
				}
			}
		});

		holder.catn.setText(FavActivity.locListMain.get(position).getCat_name());
		// Audio path example: category "Food" and audioname "bread" give "food/bread.mp3".
		holder.audioname.setText(FavActivity.locListMain.get(position).getCat_name().toLowerCase()+"/"+FavActivity.locListMain.get(position).getAudioname()+".mp3");
		holder.name.setText(FavActivity.locListMain.get(position).getName());
		holder.russian.setText(FavActivity.locListMain.get(position).getRussian());
		holder.pron.setText(FavActivity.locListMain.get(position).getPron());


		return convertView;
	}

	// Filters the favourites by name; tv is shown when nothing matches
	public void filter(String charText, TextView tv) {
		// Lower-casing with the default locale matches the lower-casing of names below, making the
		// search case-insensitive.
		charText = charText.toLowerCase(Locale.getDefault());
		FavActivity.locListMain.clear();
		// An empty query restores the full copy and hides the no-results view.
		if (charText.length() == 0) {
			FavActivity.locListMain.addAll(arraylist);
			tv.setVisibility(View.GONE);
		}
		else {
			for (DataModel wp : arraylist) {
				tv.setVisibility(View.GONE);
				if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText) ) {
					FavActivity.locListMain.add(wp);
					tv.setVisibility(View.GONE);
				} else {
					// The view is shown only while nothing has matched yet; a later match hides it
					// again, so with names "apple","bread" and query "br" it ends hidden.
					if(FavActivity.locListMain.isEmpty()){
						tv.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		notifyDataSetChanged();

	}
}
