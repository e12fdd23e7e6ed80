/*
 * Shows the user's favourite phrases by matching names stored in DatabaseHandler against the
 * per-category phrase arrays in the raw JSON resource "all". A horizontal DataAdapter2 strip lets
 * the user view all favourites or a single category. Results go into two static lists that the
 * list adapters read directly: locListMain for all categories and locList for one. onCreate clears
 * both and runs setup 50 ms later on the main thread. Tapping any row plays the MP3 asset whose
 * path the adapter put in that row's audioname text.
 */
package org.telnerix.learnrussianapp;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FavActivity extends AppCompatActivity {

    /**
     * Static, so it outlives an activity instance and also serves as a cache. loadJSONFromAsset
     * rebuilds it only while it is empty, which is why onCreate clears it.
     */
    public static ArrayList<DataModel> locListMain = new ArrayList<DataModel>();
    /**
     * Holds the single-category result. FavAdapter reads it directly, and each single-category
     * load clears it first.
     */
    public static ArrayList<DataModel> locList = new ArrayList<DataModel>();
    ListView listView;
    /**
     * An index into cat_name, not into the strip. DataAdapter2 sets it to the strip position minus
     * one before it calls loadSpeceficJSONFromAsset.
     */
    public int cat_no;
    TextView loading,nothing;

    /**
     * Each name, lowercased, is the key of its array in the JSON ("Advanced conversation" becomes
     * "advanced conversation"). It is also the prefix of the audio names built during loading.
     */
    final String[] cat_name = new String[] {"Greetings", "Common", "Emergency", "Shopping",
            "Accommodation", "Food", "Weather", "Health", "Transportation",
            "Driving", "Numbers", "Date", "Colors", "Time", "Animals", "Directions",
            "Places", "Sightseeing", "Education", "Professions",
            "Fruits", "Hobbies", "Adverbs", "Exclamations",
            "Emotions", "Countries", "Religions", "Slangs",
            "Conjunctions", "Calls", "Advanced conversation", "Pronouns",
            "Vegetables", "Family members", "Language difficulty", "Shops",
            "Phone and internet", "Adjectives and adverbs", "Negation", "Airport", "Social media", "Hospital", "Sport", "Park", "Music", "Clothing", "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"

    };
    /**
     * The same names with "All favorites" in front, so strip position p maps to cat_name[p-1]. The
     * two arrays must stay in the same order.
     */
    final String[] cat_name_for_recycler_view = new String[] {"All favorites","Greetings", "Common", "Emergency", "Shopping",
            "Accommodation", "Food", "Weather", "Health", "Transportation",
            "Driving", "Numbers", "Date", "Colors", "Time", "Animals", "Directions",
            "Places", "Sightseeing", "Education", "Professions",
            "Fruits", "Hobbies", "Adverbs", "Exclamations",
            "Emotions", "Countries", "Religions", "Slangs",
            "Conjunctions", "Calls", "Advanced conversation", "Pronouns",
            "Vegetables", "Family members", "Language difficulty", "Shops",
            "Phone and internet", "Adjectives and adverbs", "Negation", "Airport", "Social media", "Hospital", "Sport", "Park", "Music", "Clothing", "Money", "Hotel", "Law", "Menu", "Opening phrases", "Easy phrases"

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);
        loading = (TextView) findViewById(R.id.textLoading);
        nothing = (TextView) findViewById(R.id.textNothing);
        locList.clear();
        locListMain.clear();
        // Setup runs on this thread's looper 50 ms after onCreate returns. Until then only the
        // layout and its loading text are shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
                findViewById(R.id.textLoading).setVisibility(View.GONE);
                FavAdapter adapterSub = new FavAdapter(FavActivity.this);
                adapterSub.notifyDataSetChanged();
                DatabaseHandler db = new DatabaseHandler(FavActivity.this);
                listView = (ListView) findViewById(R.id.fav_list);
                listView.setVisibility(View.VISIBLE);
                db.getAllFavs();
                loadJSONFromAsset();
            }
        }, 50);
    }

    /**
     * Reads the whole JSON resource into one string and returns null on an IOException, leaving
     * the list and views as they were. It fills locListMain only when the list is empty. Otherwise
     * it reuses the cached entries, hides both status texts and only reattaches the adapter and
     * the click listener.
     */
    public ArrayList<DataModel> loadJSONFromAsset() {
        String json = null;
        try {
            InputStream is =getResources().openRawResource(R.raw.all);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        if (locListMain.size()<1) {
            for (int k = 0; k < cat_name.length; k++) {
                // Each category parses the JSON again and queries the database again. A
                // JSONException, such as a missing key, skips only that category.
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    JSONArray m_jArry = jsonObject.getJSONArray(cat_name[k].toLowerCase());
                    DatabaseHandler db = new DatabaseHandler(FavActivity.this);
                    List<favs> list = db.getAllFavs();
                    if (list!=null) {
                        nothing.setVisibility(View.GONE);
                        loading.setVisibility(View.GONE);
                        for (int j = 0; j < list.size(); j++) {
                            for (int i = 0; i < m_jArry.length(); i++) {
                                JSONObject jo_inside = m_jArry.getJSONObject(i);
                                String english = jo_inside.getString("English");
                                // The match is case-insensitive equality between the stored
                                // favourite name and the entry's "English" field. A phrase that
                                // matches in several categories is added once for each.
                                if (list.get(j).getName().toLowerCase().equals(english.toLowerCase())) {
                                    String russian = jo_inside.getString("Spanish");
                                    // The audio name is the lowercased category plus the 1-based
                                    // index in its array, so the third "Food" entry gives "food3".
                                    // The translation is read from the "Spanish" key.
                                    DataModel objModel = new DataModel(english, russian, cat_name[k], cat_name[k].toLowerCase() + (i + 1));
                                    locListMain.add(objModel);
                                }
                            }
                        }
                    }
                    // This runs after every category, so the last category decides the final
                    // state. The "nothing" text stays visible only if no category matched any
                    // favourite.
                    if (locListMain.size()<1){
                        loading.setVisibility(View.GONE);
                        nothing.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        else {
            nothing.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
        }
        // Every call builds a fresh adapter and replaces the item-click listener on the same
        // ListView.
        FavAdapterForAll adapterSub = new FavAdapterForAll(FavActivity.this);
        listView = (ListView) findViewById(R.id.fav_list);
        listView.setAdapter(adapterSub);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView audioName;
                audioName = (TextView) view.findViewById(R.id.audioname);
                AssetFileDescriptor descriptor = null;
                try {
                    // The row's audioname text, such as "food/food3.mp3", is lowercased and opened
                    // as an asset. If that fails, descriptor stays null and nothing plays.
                    descriptor = getAssets().openFd(audioName.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (descriptor != null) {
                    // Each tap creates a new player, and the player releases itself when playback
                    // completes. Taps in quick succession can play at the same time.
                    final MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        descriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mp.release();
                        }
                    });
                }
            }
        });
        return locListMain;
    }
    /**
     * Works like loadJSONFromAsset but for cat_name[cat_no] only, and always rebuilds locList. An
     * IOException returns null after locList has already been cleared.
     */
    public ArrayList<DataModel> loadSpeceficJSONFromAsset() {
        String json = null;
        locList.clear();
        try {
            InputStream is =getResources().openRawResource(R.raw.all);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // An out-of-range cat_no throws ArrayIndexOutOfBoundsException, which the
            // JSONException handler does not catch.
            JSONArray m_jArry = jsonObject.getJSONArray(cat_name[cat_no].toLowerCase());
            DatabaseHandler db = new DatabaseHandler(FavActivity.this);
            List<favs> list = db.getAllFavs();
            if (list != null) {
                for (int j = 0; j < list.size(); j++) {
                    for (int i = 0; i < m_jArry.length(); i++) {
                        JSONObject jo_inside = m_jArry.getJSONObject(i);
                        String english = jo_inside.getString("English");
                        // The status texts are hidden only when a match is found. An empty result
                        // falls through to the check below, which shows "nothing".
                        if (list.get(j).getName().toLowerCase().equals(english.toLowerCase())){
                            loading.setVisibility(View.GONE);
                            nothing.setVisibility(View.GONE);
                            String russian = jo_inside.getString("Spanish");
                            DataModel objModel = new DataModel(english, russian, cat_name[cat_no], cat_name[cat_no].toLowerCase()+(i+1));
                            locList.add(objModel);
                        }
                    }
                }
            }
            if (locList.size()<1){
                loading.setVisibility(View.GONE);
                nothing.setVisibility(View.VISIBLE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // FavAdapter copies locList when it is built, so this adapter must be created after
        // locList is filled. The copy is what filter restores from.
        FavAdapter adapterSub = new FavAdapter(FavActivity.this);
        listView = (ListView) findViewById(R.id.fav_list);
        listView.setAdapter(adapterSub);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView audioName;
                audioName = (TextView) view.findViewById(R.id.audioname);
                AssetFileDescriptor descriptor = null;
                try {
                    descriptor = getAssets().openFd(audioName.getText().toString().toLowerCase());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (descriptor != null) {
                    final MediaPlayer mp = new MediaPlayer();
                    try {
                        mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
                        descriptor.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        mp.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mp.start();
                    mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mediaPlayer) {
                            mp.release();
                        }
                    });
                }
            }
        });
        return locList;
    }
    /**
     * Builds the horizontal strip from cat_name_for_recycler_view. setHasFixedSize is set because
     * the strip's own size does not depend on its contents.
     */
    private void initViews() {
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.card_recycler_view);
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(FavActivity.this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);
        ArrayList<Categories> createLists = prepareData();
        DataAdapter2 adapter = new DataAdapter2(FavActivity.this, createLists);
        recyclerView.setAdapter(adapter);

    }
    /**
     * Wraps each strip name in a Categories object, keeping the array order, so the positions line
     * up with cat_name as described above.
     */
    private ArrayList<Categories> prepareData(){
        ArrayList<Categories> categories = new ArrayList<>();
        for(int i = 0; i< cat_name_for_recycler_view.length; i++){
            Categories createList = new Categories();
            createList.setCategory_name(cat_name_for_recycler_view[i]);
            categories.add(createList);
        }
        return categories;
    }
}
