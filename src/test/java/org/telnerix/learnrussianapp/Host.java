package org.telnerix.learnrussianapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part of a test run: Robolectric's player plays only described sources, so every clip
 * that the app hands a player is described here and kept in {@link #played}, named by its place in
 * the resource apk. Its player also keeps the playback speed, which Robolectric's does not.
 */
class Host {

    static final List<DataSource> played = new ArrayList<>();

    static void describeClips() {
        played.clear();
        // Every asset descriptor shares the resource apk's descriptor, so sources are told apart
        // by offset. clip() goes through the same transform, so its result equals what a player
        // was given.
        DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            // Records every source a player is given, in order. Tests read the last entry.
            played.add(source);
            // Describes the source as 1000 ms long with no preparation delay, so playback
            // proceeds.
            return new ShadowMediaPlayer.MediaInfo(1000, 0);
        });
    }

    /** The source that a player is given for the asset at this path. */
    static DataSource clip(String path) throws Exception {
        AssetFileDescriptor afd = RuntimeEnvironment.getApplication().getAssets().openFd(path);
        // Only the start offset and length are used afterwards, so closing first is harmless.
        afd.close();
        return DataSource.toDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
    }

    /** Robolectric's player with playback params; the speed last set is kept in {@link #speed}. */
    @Implements(MediaPlayer.class)
    public static class Player extends ShadowMediaPlayer {
        /**
         * Static, so tests read it without a handle to the player. No code shown here resets it
         * between tests.
         */
        static float speed;
        /**
         * Starts with default params, so a get before any set returns a value rather than null.
         */
        private PlaybackParams params = new PlaybackParams();

        @Implementation
        protected PlaybackParams getPlaybackParams() {
            return params;
        }

        @Implementation
        protected void setPlaybackParams(PlaybackParams params) {
            this.params = params;
            speed = params.getSpeed();
        }
    }

    static void idle() {
        // Runs only the tasks already queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
