/*
 * Shows the static phrase list SearchAllScreen.dataModels in a ListView and filters it by name as
 * the user types. The constructor copies that list once, and filter() rebuilds the live static
 * list from the copy, so the copy must be taken after the list is filled. getCount, getItem and
 * getView always read the live list, so the rows match whatever filter() last left in it.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Locale;

public class OldSearchAdapter extends BaseAdapter {

	// Declare Variables
	ViewHolder holder;
	LayoutInflater inflater;
	Context mContext;
	/**
	 * Master copy of every item. filter() always rebuilds from it, so the shared list can be
	 * cleared without losing items.
	 */
	private ArrayList<DataModel> arraylist;

	public OldSearchAdapter(Context context) {
		mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<DataModel>();
		// Items added to the static list after this call never come back through filter(), because
		// the copy is taken only here.
		this.arraylist.addAll(SearchAllScreen.dataModels);
	}

	public class ViewHolder {
		public TextView catn;
		public TextView audioname;
		public TextView russian;
		public TextView name;
		public TextView pron;
	}

	@Override
	public int getCount() {
		// Counts the filtered live list, not the master copy.
		return SearchAllScreen.dataModels.size();
	}

	@Override
	public DataModel getItem(int position) {
		return SearchAllScreen.dataModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so one item gets a different id after a filter changes the list.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			// A new holder is made only when no recycled row is passed in. Reused rows carry their
			// holder in the view tag, which saves repeated findViewById lookups.
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.row_item_search, null);
			holder.audioname = (TextView) view.findViewById(R.id.audioname);
			holder.name = (TextView) view.findViewById(R.id.name);
			holder.russian = (TextView) view.findViewById(R.id.russian);
			holder.catn = (TextView) view.findViewById(R.id.catn);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.catn.setText(SearchAllScreen.dataModels.get(position).getCat_name());
		// Builds the asset path that SearchAllScreen plays on tap. Category "Food" with audio name
		// "food3" gives "food/food3.mp3".
		holder.audioname.setText(SearchAllScreen.dataModels.get(position).getCat_name().toLowerCase()+"/"+SearchAllScreen.dataModels.get(position).getAudioname()+".mp3");
		holder.name.setText(SearchAllScreen.dataModels.get(position).getName());
		holder.russian.setText(SearchAllScreen.dataModels.get(position).getRussian());

		return view;
	}

	// Filters the list by name; tv is shown when nothing matches
	public void filter(String charText, TextView tv) {
		charText = charText.toLowerCase(Locale.getDefault());
		// The adapter reads this same list, so it is emptied before being refilled with the
		// entries that match.
		SearchAllScreen.dataModels.clear();
		if (charText.length() == 0) {
			SearchAllScreen.dataModels.addAll(arraylist);
			tv.setVisibility(View.GONE);
		} else {


			for (DataModel wp : arraylist) {
				// Each pass hides tv first. It ends up visible only if no item matched and the
				// master copy is not empty. With an empty copy and a non-empty query, its
				// visibility is left as it was.
				tv.setVisibility(View.GONE);
				if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
					SearchAllScreen.dataModels.add(wp);
					tv.setVisibility(View.GONE);
				}else if(SearchAllScreen.dataModels.isEmpty()){
					tv.setVisibility(View.VISIBLE);
				}
			}
		}
		// Tells the ListView to re-read the count and redraw its rows.
		notifyDataSetChanged();
	}
}
