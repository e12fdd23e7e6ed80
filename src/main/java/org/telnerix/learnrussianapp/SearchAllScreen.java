/*
 * Loads every phrase from the raw JSON resource "all" into the static list dataModels, taking one
 * JSON array per entry of cat_name. It then shows the list through OldSearchAdapter, filters it as
 * search text changes, and plays an mp3 asset when a row is tapped. The list must be filled before
 * the adapter is built, because the adapter keeps its own copy for filtering. Each search
 * keystroke calls filter(), which rewrites the static list in place.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchAllScreen extends AppCompatActivity implements SearchView.OnQueryTextListener {

	// Declare Variables
	JSONObject c;
	ListView listView;
	public Context context;
	JSONArray cat;
	/**
	 * An OldSearchAdapter, so the list shows the dataModels field of this class.
	 */
	private OldSearchAdapter adapter;
	private SearchView editsearch;

	/**
	 * Static so the adapter can read and rewrite it; onCreate replaces it with a new list.
	 */
	public static ArrayList<DataModel> dataModels = new ArrayList<>();

	/**
	 * Each name, lowercased, is both the JSON key and the audio prefix. "Advanced conversation" is
	 * looked up as "advanced conversation".
	 */
	final String[] cat_name = {"Greetings", "Common","Emergency", "Shopping", "Accommodation", "Food", "Weather", "Health",
			"Transportation", "Driving", "Numbers", "Date", "Colors", "Time", "Animals", "Directions", "Places",
			"Sightseeing", "Education", "Professions", "Fruits", "Hobbies", "Adverbs", "Exclamations", "Emotions",
			"Countries", "Religions", "Slangs", "Conjunctions", "Calls", "Advanced conversation", "Pronouns","Vegetables",
			"Family members", "Language difficulty", "Shops", "Phone and internet", "Adjectives and adverbs", "Negation"
			,"Airport",  "Social media", "Hospital", "Sport", "Park", "Music", "Clothing", "Money", "Hotel", "Law",
			"Menu", "Opening phrases", "Easy phrases"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get the view from activity_search_all_screen.xml
		setContentView(R.layout.activity_search_all_screen);

		// Locate the ListView in activity_search_all_screen.xml
		listView = (ListView) findViewById(R.id.list);

		// A fresh list keeps a re-created activity from appending a second copy of every phrase.
		dataModels = new ArrayList<DataModel>();

		// The resource is found by name at runtime, then copied byte by byte into memory before
		// parsing.
		InputStream is = getResources().openRawResource(getResources().getIdentifier(
				"all",
				"raw", getPackageName()));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int nextByte = 0;
		try {
			while ((nextByte = is.read()) != -1) {
				baos.write(nextByte);
			}
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		JSONObject jObject = null;
		try {
			jObject = new JSONObject(baos.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}


		for (int j = 0; j < cat_name.length; j++) {
			try {
				// A missing key or bad entry throws JSONException, which is caught per category.
				// That category stops loading, while items already added and the other categories
				// remain.
				cat = jObject.getJSONArray(cat_name[j].toLowerCase());
				// i is advanced inside the loop body, when building the audio name
				for (int i = 0; i < cat.length(); ) {
					c = cat.getJSONObject(i);

					// The "English" value is the name that filter() matches; the "Spanish" value is
					// the Russian text.
					String english = c.getString("English");
					String russian = c.getString("Spanish");
					// The pre-increment makes audio names 1-based. The third object of "Food"
					// becomes "food3".
					DataModel dataModel = new DataModel(english, russian, cat_name[j], cat_name[j].toLowerCase() + ++i);
					// Set the JSON Objects into the array
					dataModels.add(dataModel);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Pass results to OldSearchAdapter Class
		adapter = new OldSearchAdapter(this);

		// Binds the Adapter to the ListView
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads back the path that getView wrote into the row's audioname view, which
				// looks like "food/food3.mp3", and opens it from the app assets.
				TextView audioName = (TextView) view.findViewById(R.id.audioname);
				AssetFileDescriptor descriptor = null;
				try {
					descriptor = getAssets().openFd(audioName.getText().toString().toLowerCase());
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A missing asset leaves descriptor null and the tap is ignored.
				if (descriptor == null) return;
				// Each tap creates its own player, so taps can overlap.
				final MediaPlayer mp = new MediaPlayer();

				try {
					mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					descriptor.close();
				} catch (IOException e) {
					e.printStackTrace();
				}

				try {
					// prepare() loads the asset synchronously before start().
					mp.prepare();
				} catch (IOException e) {
					e.printStackTrace();
				}

				mp.start();
				// Releases this tap's player once playback ends.
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}

				});
			}
		});

		editsearch = (SearchView) findViewById(R.id.search);
		editsearch.setOnQueryTextListener(this);
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		// The message view is passed on each change so filter() can show or hide it.
		TextView tv = (TextView)findViewById(R.id.error);
		adapter.filter(newText, tv);
		// Returning false leaves the default handling to the SearchView.
		return false;
	}

	@Override
	public boolean onQueryTextSubmit(String query) {
		// Submitting adds nothing, since the list is already filtered on every change.
		return false;
	}
}
