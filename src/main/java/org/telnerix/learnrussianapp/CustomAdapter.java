/*
 * Binds each DataModel to a row_item2 row showing the English text, the translation, a slow-play
 * button and a favourite button. Rows are recycled through a ViewHolder kept in the view's tag.
 * Every getView call reattaches both click listeners and redraws the favourite icon, so a reused
 * row never keeps another item's state. The slow button builds the same asset path as the
 * activity's row tap and plays it at reduced speed. The favourite button flips the entry in
 * DatabaseHandler and updates the icon, looking names up in CategoryDetail.dataModels by position.
 */
package org.telnerix.learnrussianapp;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<DataModel> {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    int cat_id;
    /**
     * Playback rate for the slow button: 0.6 plays the clip at 60% of normal speed.
     */
    float speed=0.6f;
    /**
     * Must keep the activity's order, so that cat_id picks the same folder as the normal-speed row
     * tap.
     */
    private final String[] cat_name = {"Greetings","Common","Emergency","Shopping","Accommodation","Food","Weather","Health","Transportation","Driving","Numbers","Date","Colors","Time","Animals","Directions","Places","Sightseeing","Education","Professions","Fruits","Hobbies","Adverbs","Exclamations","Emotions","Countries","Religions","Slangs","Conjunctions","Calls","Advanced conversation","Pronouns","Vegetables","Family members","Language difficulty","Shops","Phone and internet","Adjectives and adverbs","Negation","Airport","Social media","Hospital","Sport","Park","Music","Clothing","Money","Hotel","Law","Menu","Opening phrases","Easy phrases"};
    final String[] cat_name_free = {"Greetings","Common","Emergency","Shopping","Accommodation","Food","Weather","Love","Health","Transportation","Driving","Numbers","Date","Colors","Time","Animals","Directions","Places","Sightseeing","Education","Professions","Fruits","Hobbies","Holidays","Idioms"};
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        ImageView play;
        ImageView slow;
        ImageView fav;

    }
    public CustomAdapter(ArrayList<DataModel> data,Context context, int cat_id) {
        super(context, R.layout.row_item2, data);
        this.dataSet = data;
        this.mContext=context;
        this.cat_id=cat_id;
    }

    private int lastPosition = -1;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Get the data item for this position
        final DataModel dataModel = getItem(position);
        // Check if an existing view is being reused, otherwise inflate the view
        final ViewHolder viewHolder; // view lookup cache stored in tag


        // Only a fresh row is inflated and has its child views looked up; a recycled row hands
        // back the cached holder from its tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item2, parent, false);
            viewHolder.eng = (TextView) convertView.findViewById(R.id.name);
            viewHolder.russian = (TextView) convertView.findViewById(R.id.russian);
            viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
            viewHolder.slow = (ImageView) convertView.findViewById(R.id.slow);
            viewHolder.fav = (ImageView) convertView.findViewById(R.id.favBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

         // Changing playback speed uses PlaybackParams, available from API 23 (M), so the slow
         // button is hidden on older versions.
         if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
             viewHolder.slow.setVisibility(View.GONE);
         }
        viewHolder.slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager am = getContext().getResources().getAssets();
              AssetFileDescriptor afd = null;
                 // Uses the same 1-based path as the activity; for example, position 4 in "Food"
                 // gives "food/food5.mp3".
                 String path = cat_name[cat_id].toLowerCase()+"/"+cat_name[cat_id].toLowerCase()+(position+1)+".mp3";
                try {
                    afd = am.openFd(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // A missing asset leaves afd null and the tap is ignored, as in the list tap.
                if (afd == null) return;
                final MediaPlayer player = new MediaPlayer();
                try {
                    player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    afd.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    player.prepare();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // On M and later, the speed is applied before start. On older versions the clip is
                // prepared but not played, and the button is hidden again.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                    player.start();
                } else {
                    viewHolder.slow.setVisibility(View.GONE);
                }
                // The player releases itself once the slowed clip finishes.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });

            }
        });

        // The database, not the row's flag, decides the direction. A saved name is removed and
        // shown with the like icon; an unsaved one is added and shown with the dislike icon. The
        // icon and flag updates sit inside the try, so a RuntimeException there skips the flag
        // change but not the database change.
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(v.getContext());
                // The name comes from the static list at this position rather than from dataModel,
                // so the two lists must hold the same entry there.
                if(db.checkFav(CategoryDetail.dataModels.get(position).getName())){
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.like)
                                .into(viewHolder.fav);
                        dataModel.setFav_status(false);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    }catch (RuntimeException e){

                    }
                    db.deleteFav(CategoryDetail.dataModels.get(position).getName());
                }else{
                    try {
                        Glide.with(mContext)
                                .load(R.drawable.dislike)
                                .into(viewHolder.fav);
                        dataModel.setFav_status(true);
                        viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext,R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
                    }catch (RuntimeException e){

                    }
                    db.addFav(new favs(CategoryDetail.dataModels.get(position).getName()));
                }
            }
        });

        // Text is set on every bind, because a recycled view still shows the previous item's
        // strings.
        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());



        // The icon follows the flag in the static list, which is set from the database in onCreate
        // and changed by the favourite button. Dislike marks a favourite and like marks the rest;
        // both are tinted with colorPrimary using multiply.
        boolean fav = CategoryDetail.dataModels.get(position).isFav_status();
        try {
        if(fav){
            Glide.with(mContext).load(R.drawable.dislike).into(viewHolder.fav);
            viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }else {
            Glide.with(mContext).load(R.drawable.like).into(viewHolder.fav);
            viewHolder.fav.setColorFilter(ContextCompat.getColor(mContext, R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        }
        }catch (RuntimeException e){

        }

        return convertView;
    }
}
