/*
 * Loads the beep sample into a SoundPool once, at construction, and plays it by resource id on
 * demand. release frees the pool.
 */
package com.velrevan.search.materialbarcode;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.velrevan.search.R;

import java.util.HashMap;

public class BeepPlayer {
    private SoundPool soundPool = null;
    /**
     * Maps a raw resource id to the sample id that SoundPool.load returned for it; only R.raw.beep
     * is ever put in.
     */
    private HashMap soundIds = new HashMap();

    public BeepPlayer(Context context) {
        // The pool allows up to 4 streams at once on the music audio stream.
        this.soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, ZERO);
        soundIds.put(R.raw.beep, soundPool.load(context, R.raw.beep, ONE));
    }

    private static final float VOLUME = 0.99f;
    private static final float RATE = 1.0f;
    private static final int LOOP = 0;
    private static final int PRIORITY = 0;
    private static final int ZERO = 0;
    private static final int ONE = 1;

    /**
     * Play a beeping sound!
     */
    public void playSound(int soundId)
    {
        // A soundId other than a loaded resource gets null from the map, and the int cast then
        // throws NullPointerException.
        int streamId = (int) soundIds.get(soundId);
        soundPool.play(streamId, VOLUME, VOLUME, PRIORITY, LOOP, RATE);
    }

    /**
     * Release resources!
     */
    public void release()
    {
        soundPool.release();
    }
}
