/*
 * Renders the same phrase list as CustomAdapter, using the larger row_item_card_big layout;
 * CategoryDetail swaps to it when the layout toggle is pressed. getView reuses rows through a
 * ViewHolder stored in the view's tag and rebinds everything on each call: both texts, a slow-play
 * listener, a favourite listener and the favourite icon. Slow play opens the category's numbered
 * mp3 asset and plays it at reduced speed. Favourites are toggled in DatabaseHandler, keyed by the
 * English name taken from CategoryDetail.dataModels at the row's position.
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

public class CustomAdapter2 extends ArrayAdapter<DataModel> {

    private ArrayList<DataModel> dataSet;
    Context mContext;
    int cat_id;
    /**
     * Slow-play rate: 0.6 means 60% of normal speed.
     */
    float speed=0.6f;
    /**
     * Order must match CategoryDetail's cat_name, because cat_id indexes this copy to pick the
     * audio folder.
     */
    private final String[] cat_name = {"Greetings","Common","Emergency","Shopping","Accommodation","Food","Weather","Health","Transportation","Driving","Numbers","Date","Colors","Time","Animals","Directions","Places","Sightseeing","Education","Professions","Fruits","Hobbies","Adverbs","Exclamations","Emotions","Countries","Religions","Slangs","Conjunctions","Calls","Advanced conversation","Pronouns","Vegetables","Family members","Language difficulty","Shops","Phone and internet","Adjectives and adverbs","Negation","Airport","Social media","Hospital","Sport","Park","Music","Clothing","Money","Hotel","Law","Menu","Opening phrases","Easy phrases"};
    final String[] cat_name_free = {"Greetings","Common","Emergency","Shopping","Accommodation","Food","Weather","Health","Transportation","Driving","Numbers","Date","Colors","Time","Animals","Directions","Places","Sightseeing","Education","Professions","Fruits","Hobbies"};
    private static class ViewHolder {
        TextView eng;
        TextView russian;
        ImageView play;
        ImageView slow;
        ImageView fav;

    }
    public CustomAdapter2(ArrayList<DataModel> data, Context context,int cat_id) {
        super(context, R.layout.row_item_card_big, data);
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


        // A new row is inflated from the card layout and its views are cached once; a recycled row
        // reads the holder back from its tag.
        if (convertView == null) {

            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item_card_big, parent, false);
            viewHolder.eng = (TextView) convertView.findViewById(R.id.name);
            viewHolder.russian = (TextView) convertView.findViewById(R.id.russian);
            viewHolder.play = (ImageView) convertView.findViewById(R.id.play);
            viewHolder.slow = (ImageView) convertView.findViewById(R.id.slow);
            viewHolder.fav = (ImageView) convertView.findViewById(R.id.favBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // PlaybackParams speed control needs API 23 (M), so the slow button is hidden below it.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            viewHolder.slow.setVisibility(View.GONE);
        }
        viewHolder.slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AssetManager am = getContext().getResources().getAssets();
                AssetFileDescriptor afd = null;
                // Same 1-based naming as the row tap; for example, position 0 in "Numbers" gives
                // "numbers/numbers1.mp3".
                String path = cat_name[cat_id].toLowerCase()+"/"+cat_name[cat_id].toLowerCase()+(position+1)+".mp3";
                try {
                    afd = am.openFd(path);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Without an opened asset there is nothing to play, so the click returns early.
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
                // Speed is applied before start, and only on M and later; older versions skip
                // playback and hide the button.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    player.setPlaybackParams(player.getPlaybackParams().setSpeed(speed));
                    player.start();
                } else {
                    viewHolder.slow.setVisibility(View.GONE);
                }
                // The player frees itself when the slowed clip ends.
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });


            }
        });

        // Checks the database for the name at this position. If it is present, the entry is
        // deleted and the like icon is shown; if it is absent, it is added with the dislike icon.
        // A RuntimeException from Glide or the tint is swallowed before the flag update, but the
        // database call still runs.
        viewHolder.fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatabaseHandler db = new DatabaseHandler(v.getContext());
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

        // Rebound on every call, since a reused card still holds the text of the item it showed
        // before.
        viewHolder.eng.setText(dataModel.getName());
        viewHolder.russian.setText(dataModel.getRussian());



        // The icon follows the static list's flag: dislike for a favourite and like otherwise,
        // each tinted with colorPrimary using multiply.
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
