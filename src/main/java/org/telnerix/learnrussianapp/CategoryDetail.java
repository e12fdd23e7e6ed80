/*
 * Shows the phrases of one category. onCreate reads the category index from the launching intent
 * and parses the raw "all" JSON resource. It turns the entries under that category's lowercased
 * name into DataModel rows, with a favourite flag from DatabaseHandler, and fills the static
 * dataModels list. Both adapters and their favourite buttons read that list by position. A toggle
 * swaps the list between CustomAdapter and CustomAdapter2, and tapping a row plays that phrase's
 * mp3 asset at normal speed. Owning the "spanish_all" product hides the banner; otherwise an ad is
 * loaded. Pressing back bumps an "ad" counter in shared preferences.
 */
package org.telnerix.learnrussianapp;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryDetail extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    JSONObject c;
    JSONArray cat;
    /**
     * cat_id selects the entry in cat_name; adptr is 0 while CustomAdapter is on the list and 1
     * while CustomAdapter2 is.
     */
    int cat_id,adptr=0,index=0;
    TextView textp, cat_title,text,text2;
    Dialog dialog;
    BillingProcessor bp;
    Intent intent;
    SharedPreferences pref;
    SharedPreferences.Editor editor;
    public Context context;
    ListView listView;
    AdView adView;
    public AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_detail);

        bp = new BillingProcessor(this,"YOUR_LICENSE_KEY",this);
        intent = getIntent();
        // Defaults to 1, so a launch without the extra opens "Common". The value indexes cat_name
        // here and in both adapters' own copies, so it must lie within those arrays.
        cat_id = intent.getIntExtra("cat_id", 1);

        bp = new BillingProcessor(this,
                "", this);




        listView = (ListView)findViewById(R.id.list);
        // Replaces the static list each time the activity is created. The adapters' favourite
        // handlers look items up in CategoryDetail.dataModels by position, so this list must hold
        // exactly the rows being shown.
        dataModels = new ArrayList<>();
        cat_title = (TextView)findViewById(R.id.cat_title);
        cat_title.setText(cat_name[cat_id]);
        mAdView = (AdView) findViewById(R.id.adView);

            if (bp.isPurchased("spanish_all")) {
                mAdView.setVisibility(View.GONE);

                        TypedValue tv = new TypedValue();
                        int actionBarHeight = 0;
                         // Once the banner is gone, the list gets a top margin of one action bar
                         // height, read from the theme's actionBarSize attribute and converted to
                         // pixels. If the attribute does not resolve, the margin stays 0.
                         if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
                        {
                            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data,getResources().getDisplayMetrics());
                        }
                        RelativeLayout.LayoutParams params= new      RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,    RelativeLayout.LayoutParams.WRAP_CONTENT);
                        params.setMargins(0,actionBarHeight,0,5);
                        listView.setLayoutParams(params);


            } else {
                mAdView.setVisibility(View.VISIBLE);
                AdRequest adRequest = new AdRequest.Builder().build();
                mAdView.loadAd(adRequest);

            }

            // Opens the "ads" preference file; onBackPressed updates its "ad" count through
            // editor.
            pref = getApplicationContext().getSharedPreferences("ads", Context.MODE_PRIVATE); // 0 - for private mode
            editor = pref.edit();
            pref.getInt("ad",0);

            // Copies the raw resource named "all" one byte at a time until read returns -1. An
            // IOException stops the copy and keeps whatever bytes were read so far.
            InputStream is = getResources().openRawResource(getResources().getIdentifier("all","raw",getPackageName()));
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            int i;
            try {
                i = is.read();
                while (i != -1)
                {
                    baos.write(i);
                    i = is.read();
                }
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            JSONObject json = null;
            try {
                // ByteArrayOutputStream.toString decodes the bytes with the platform default
                // charset.
                json = new JSONObject(baos.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // Keys are the lowercased category names; for example, cat_id 30 looks up
                // "advanced conversation". Each element needs "English" and "Spanish" strings. A
                // JSONException ends the loop but keeps the rows added before it.
                cat = json.getJSONArray(cat_name[cat_id].toLowerCase());
                for (int j = 0; j < cat.length(); j++) {
                    c = cat.getJSONObject(j);
                    String English = c.getString("English");
                    // The "Spanish" value fills the DataModel's second slot, which the adapters
                    // display through getRussian.
                    String Russian = c.getString("Spanish");
                    boolean fav = db.checkFav(English);

                    // The fourth argument joins the category name with the zero-based index, e.g.
                    // "Greetings0" for the first row, while audio files are numbered from 1.
                    dataModels.add(new DataModel(English, Russian,cat_name[cat_id], cat_name[cat_id]+j, fav));
                }
            }catch (JSONException e) {

                e.printStackTrace();
            }


        // Both adapters wrap the same list, so a favourite toggled in one layout shows in the
        // other after the swap.
        adapter = new CustomAdapter(dataModels, getApplicationContext(),cat_id);
        adapter2 = new CustomAdapter2(dataModels, getApplicationContext(),cat_id);
        listView.setAdapter(adapter);

        // toggles between the list and the card layout
        final View layoutchnage = findViewById(R.id.layoutchnage);
        layoutchnage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 0 switches to the card adapter and stores 1; 1 switches back to the list adapter
                // and stores 0.
                if(adptr==0) {
                    listView.setAdapter(adapter2);
                    adptr=1;
                }
                else
                {
                    listView.setAdapter(adapter);
                    adptr=0;
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                AssetFileDescriptor afd = null;
                // Folder and file name both come from the lowercased category, with a 1-based
                // number; for example, position 0 in "Greetings" gives "greetings/greetings1.mp3".
                // The adapters' slow-play path is built the same way, so the two must stay in
                // step.
                String path = cat_name[cat_id].toLowerCase()+"/"+cat_name[cat_id].toLowerCase()+(position+1)+".mp3";
                try {
                    afd = getAssets().openFd(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // If the asset cannot be opened, afd stays null and the tap does nothing.
                if (afd != null) {
                    final MediaPlayer player = new MediaPlayer();
                    try {
                        player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                        // The descriptor is closed as soon as the player holds its data source.
                        afd.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        player.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    player.start();
                    // Each tap creates its own player and releases it when its clip completes, so
                    // clips from quick taps can overlap.
                    player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            player.release();
                        }
                    });


                }
            }
        });




    }


    @Override
    public void onBackPressed() {
        // The counter is still written after finish() in this same call. Starting from 0, the
        // first back press stores 1, and later presses write 1 back unchanged.
        finish();
        if(pref.getInt("ad",0)==1){
            editor.putInt("ad",1);
            editor.commit();
        }else {
            int ad=pref.getInt("ad",0);
            editor.putInt("ad",ad+1);
            editor.commit();
        }


    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        // A completed purchase dismisses dialog, and any billing error shows it.
        dialog.dismiss();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {

        dialog.show();
    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    public void onPurchaseHistoryRestored() {

    }



    /**
     * The array order fixes what cat_id means, which JSON key is read and which asset folder is
     * played. CustomAdapter and CustomAdapter2 keep their own copies, which must list the same
     * names in the same order.
     */
    static final String[] cat_name = {"Greetings","Common","Emergency","Shopping","Accommodation","Food","Weather","Health","Transportation","Driving","Numbers","Date","Colors","Time","Animals","Directions","Places","Sightseeing","Education","Professions","Fruits","Hobbies","Adverbs","Exclamations","Emotions","Countries","Religions","Slangs","Conjunctions","Calls","Advanced conversation","Pronouns","Vegetables","Family members","Language difficulty","Shops","Phone and internet","Adjectives and adverbs","Negation","Airport","Social media","Hospital","Sport","Park","Music","Clothing","Money","Hotel","Law","Menu","Opening phrases","Easy phrases"};
    final String[] cat_name_free = {"Greetings","Common","Emergency","Shopping","Accommodation","Food","Weather","Love","Health","Transportation","Driving","Numbers","Date","Colors","Time","Animals","Directions","Places","Sightseeing","Education","Professions","Fruits","Hobbies","Holidays","Idioms"};
    private static CustomAdapter adapter;
    private static CustomAdapter2 adapter2;
    /**
     * Created when the activity object is constructed; onCreate uses it to mark rows already saved
     * as favourites.
     */
    DatabaseHandler db = new DatabaseHandler(this);
    public static ArrayList<DataModel> dataModels = new ArrayList<>();
}
