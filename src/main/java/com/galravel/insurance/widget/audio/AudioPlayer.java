/*
 * Keeps a single shared MediaPlayer and plays one URI at a time on it, reporting to one listener.
 * play stops any current playback, prepares synchronously and starts, then schedules a
 * once-a-second tick on the main looper. Natural completion and any failure during setup both
 * release the player and then call onComplete, while stop releases it without that call. release
 * clears the player, URI, listener and pending ticks together.
 */
package com.galravel.insurance.widget.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.minofen.appbasemodule.utils.ZaLog;

/**
 * Plays one recording at a time (MediaPlayer). The listener hears the start, the elapsed seconds
 * once a second, and the end; {@link #stop()} ends playback without a completion call.
 */
public final class AudioPlayer {

    public interface PlayListener {
        void onStart(Uri uri);

        /** Seconds played so far. */
        void onProgress(Uri uri, int progress);

        void onComplete(Uri uri);
    }

    private static final String TAG = "AudioPlayer";
    private static final AudioPlayer INSTANCE = new AudioPlayer();

    /**
     * Uses the main looper, so progress calls arrive on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer mediaPlayer;
    private Uri currentUri;
    private PlayListener listener;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            // Reads the field once. After release it is null, and the tick ends without posting
            // itself again.
            MediaPlayer player = mediaPlayer;
            if (player == null) {
                return;
            }
            if (listener != null) {
                // Milliseconds are truncated to seconds, for example 2,999 ms reports 2.
                listener.onProgress(currentUri, player.getCurrentPosition() / 1000);
            }
            handler.postDelayed(this, 1000);
        }
    };

    private AudioPlayer() {
    }

    public static AudioPlayer getInstance() {
        return INSTANCE;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void play(Context context, final Uri uri, PlayListener playListener) {
        // Any previous track is stopped first, and its listener gets no onComplete.
        stop();
        currentUri = uri;
        listener = playListener;
        try {
            final MediaPlayer player = new MediaPlayer();
            mediaPlayer = player;
            player.setDataSource(context, uri);
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The listener is saved first because release clears the field.
                    PlayListener l = listener;
                    release();
                    if (l != null) {
                        l.onComplete(uri);
                    }
                }
            });
            // prepare blocks the calling thread until the source is ready.
            player.prepare();
            player.start();
            if (listener != null) {
                listener.onStart(uri);
            }
            // The first tick is posted at once, and each tick then reposts itself one second
            // later.
            handler.post(progressTick);
        } catch (Exception e) {
            ZaLog.error(TAG, "play failed: " + e);
            // Any exception from setDataSource, prepare or start still ends with onComplete, so
            // the caller always hears an end.
            PlayListener l = listener;
            release();
            if (l != null) {
                l.onComplete(uri);
            }
        }
    }

    public void stop() {
        if (mediaPlayer != null) {
            try {
                // stop throws IllegalStateException in states where it is not allowed, and release
                // runs either way.
                mediaPlayer.stop();
            } catch (IllegalStateException ignored) {
                // not started yet
            }
        }
        release();
    }

    private void release() {
        // Ticks are removed first so that none runs against a released player.
        handler.removeCallbacks(progressTick);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        listener = null;
        currentUri = null;
    }
}
