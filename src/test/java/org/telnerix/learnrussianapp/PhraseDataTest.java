/*
 * Cross-checks the bundled content against the category list: for each name in
 * CategoryDetail.cat_name, the lower-cased name is the key into the raw JSON resource, the audio
 * folder and clip prefix, and the image name. Each category needs at least two phrases with
 * non-empty "English" and "Spanish" fields, one clip per phrase and one image.
 */
package org.telnerix.learnrussianapp;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhraseDataTest {

    @Test
    public void everyCategoryOfTheGridHasPhrasesClipsAndAnImage() throws Exception {
        InputStream in = RuntimeEnvironment.getApplication().getResources().openRawResource(R.raw.all);
        JSONObject all = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
        for (String name : CategoryDetail.cat_name) {
            String key = name.toLowerCase();
            JSONArray phrases = all.getJSONArray(key);
            assertTrue(key, phrases.length() >= 2);
            for (int i = 0; i < phrases.length(); i++) {
                assertFalse(key, phrases.getJSONObject(i).getString("English").isEmpty());
                assertFalse(key, phrases.getJSONObject(i).getString("Spanish").isEmpty());
                // Clips are numbered from 1, so phrase i uses key + (i + 1); openFd throws when
                // the asset is missing, which fails the test.
                assets.openFd(key + "/" + key + (i + 1) + ".mp3").close();
            }
            assets.open("cat_images/" + key + ".png").close();
        }
    }
}
