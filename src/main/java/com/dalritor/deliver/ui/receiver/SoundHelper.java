/*
 * Plays one bundled sound through a lazily created shared SoundPool. get() builds the instance on
 * its first call, and the constructor loads R.raw.consult. palyOrder then plays that sample on the
 * music stream.
 */
package com.dalritor.deliver.ui.receiver;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.Log;

import com.dalritor.deliver.R;
import com.dalritor.deliver.app.App;

public class SoundHelper {

    /**
     * Created by the first get() call and reused afterwards.
     */
    private static SoundHelper helper;
    private int idOrder;
    private SoundPool soundPool;

    @SuppressLint("NewApi")
    public SoundHelper() {
        Context context = App.getInstance().getApplication();
        // Allows up to 5 streams at once on STREAM_MUSIC.
        soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 5);
        // load returns 0 on failure, hence the check below. Loading runs asynchronously, so a play
        // issued before it finishes makes no sound.
        idOrder = soundPool.load(context, R.raw.consult, 1);
        if (idOrder == 0) {
            Log.d("bao", "播放失败");
        } else {
            Log.d("bao", "成功！");
        }
    }

    public static SoundHelper get() {
        if (helper == null) {
            helper = new SoundHelper();
        }
        return helper;
    }

    public void palyOrder() {

        AudioManager am = (AudioManager) App.getInstance().getApplication().getSystemService(Context.AUDIO_SERVICE);
        float audioMaxVolumn = am.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float volumnCurrent = am.getStreamVolume(AudioManager.STREAM_MUSIC);
        float volumeRatio = volumnCurrent / audioMaxVolumn;
        // Passes the stream's maximum volume index as both channel volumes, with priority 10, loop
        // 0 (play once) and rate 1 (normal speed).
        soundPool.play(idOrder, audioMaxVolumn, audioMaxVolumn, 10, 0, 1);
    }
}
