/*
 * Shows the static list Main2.dataModels in a ListView and narrows it to names that contain the
 * typed text. A snapshot is taken in the constructor, and filter() clears and refills the shared
 * static list from that snapshot. The list must therefore be filled before this adapter is built.
 * Every read goes to the live static list, so rows show the current filter result.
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

public class SearchAdapter extends BaseAdapter {

	// Declare Variables
	ViewHolder holder;
	LayoutInflater inflater;
	Context mContext;
	/**
	 * Unfiltered snapshot that every call to filter() copies from.
	 */
	private ArrayList<DataModel> arraylist;

	public SearchAdapter(Context context) {
		this.mContext = context;
		inflater = LayoutInflater.from(mContext);
		this.arraylist = new ArrayList<DataModel>();
		// Later additions to Main2.dataModels are not in the snapshot and disappear after the
		// first filter.
		this.arraylist.addAll(Main2.dataModels);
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
		// Size of the shared list as last filtered.
		return Main2.dataModels.size();
	}

	@Override
	public DataModel getItem(int position) {
		return Main2.dataModels.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Positional ids change whenever filtering shifts items.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			// Rows recycled by the ListView keep their holder in the tag, so inflation and view
			// lookups happen once per row view.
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

		holder.catn.setText(Main2.dataModels.get(position).getCat_name());
		// The row shows the lowercased category as a folder, then the audio name and ".mp3". For
		// example, "Numbers" with "numbers2" gives "numbers/numbers2.mp3".
		holder.audioname.setText(Main2.dataModels.get(position).getCat_name().toLowerCase()+"/"+
				Main2.dataModels.get(position).getAudioname()+".mp3");
		holder.name.setText(Main2.dataModels.get(position).getName());
		holder.russian.setText(Main2.dataModels.get(position).getRussian());

		return view;
	}

	// Filters the list by name; tv is shown when nothing matches
	public void filter(String charText, TextView tv) {
		charText = charText.toLowerCase(Locale.getDefault());
		// The shared list is both the data source and the output, so it is emptied before matches
		// are added.
		Main2.dataModels.clear();
		if (charText.length() == 0) {
			// An empty query restores the full snapshot and hides the message.
			Main2.dataModels.addAll(arraylist);
			tv.setVisibility(View.GONE);
		} else {


			for (DataModel wp : arraylist) {
				// After the loop, tv is visible only when nothing matched and the snapshot had
				// items.
				tv.setVisibility(View.GONE);
				if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
					Main2.dataModels.add(wp);
					tv.setVisibility(View.GONE);
				}else if(Main2.dataModels.isEmpty()){
					tv.setVisibility(View.VISIBLE);
				}
			}
		}
		// Makes the ListView redraw from the refilled list.
		notifyDataSetChanged();
	}
}
