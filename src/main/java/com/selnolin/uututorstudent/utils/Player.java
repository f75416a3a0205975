/*
 * Streams audio from a URL with one MediaPlayer and mirrors its position on a SeekBar. A Runnable
 * rerun every second by a main-thread Handler does the mirroring. playUrl prepares synchronously
 * and belongs on a worker thread, while the SeekBar is only touched on the main thread. stop
 * releases the player and clears the field.
 */
package com.selnolin.uututorstudent.utils;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.SeekBar;

/**
 * 网络音频播放, 进度显示在 SeekBar 上
 */
public class Player implements MediaPlayer.OnCompletionListener {

    public MediaPlayer mediaPlayer;
    private final SeekBar skbProgress;
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Reschedules itself every 1000 ms even while paused, until stop or onCompletion removes it.
     */
    private final Runnable updateProgress = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer == null) {
                return;
            }
            if (mediaPlayer.isPlaying()) {
                int duration = mediaPlayer.getDuration();
                if (duration > 0) {
                    // Multiplying before dividing keeps the integer result from truncating to 0:
                    // max 100 at 30000 ms of 120000 ms gives 25. The duration check avoids
                    // division by zero.
                    skbProgress.setProgress(skbProgress.getMax() * mediaPlayer.getCurrentPosition() / duration);
                }
            }
            handler.postDelayed(this, 1000);
        }
    };

    public Player(SeekBar progress) {
        skbProgress = progress;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(this);
    }

    public boolean isPlay() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * 在工作线程中调用: 准备并播放
     */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Removing first keeps repeated playUrl calls from running two update loops.
            handler.removeCallbacks(updateProgress);
            handler.post(updateProgress);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void stop() {
        // Callbacks are removed before release, so the Runnable does not run against a released
        // player.
        handler.removeCallbacks(updateProgress);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (Exception e) {
                e.printStackTrace();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(updateProgress);
        skbProgress.setProgress(0);
    }
}
