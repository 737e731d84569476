package com.valbenia.nock.strickclock.record;

import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Records the microphone with MediaRecorder into the folder zhaxinrecord on external storage. While
 * recording it reports the level and the time since start every 100 ms; stopping reports the file's
 * path.
 */
public class AudioRecoderUtils {
    private static final int SPACE = 100;
    private final String folderPath = Environment.getExternalStorageDirectory() + "/zhaxinrecord/";
    private String filePath;
    private MediaRecorder mMediaRecorder;
    private long startTime;
    private OnAudioStatusUpdateListener audioStatusUpdateListener;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mUpdateMicStatusTimer = new Runnable() {
        @Override
        public void run() {
            updateMicStatus();
        }
    };

    public void setOnAudioStatusUpdateListener(OnAudioStatusUpdateListener audioStatusUpdateListener) {
        this.audioStatusUpdateListener = audioStatusUpdateListener;
    }

    /**
     * Starts a new file named after the current time, e.g. zhaxinrecord/20240101_083000.mp3.
     */
    public void startRecord() {
        new File(folderPath).mkdirs();
        filePath = folderPath + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".mp3";
        mMediaRecorder = new MediaRecorder();
        mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        mMediaRecorder.setOutputFile(filePath);
        try {
            mMediaRecorder.prepare();
            mMediaRecorder.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        startTime = SystemClock.uptimeMillis();
        mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
    }

    /**
     * Does nothing when not recording, so a second call reports no second file.
     */
    public void stopRecord() {
        if (mMediaRecorder == null) {
            return;
        }
        mHandler.removeCallbacks(mUpdateMicStatusTimer);
        try {
            mMediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded, e.g. after a very short press.
            e.printStackTrace();
        }
        mMediaRecorder.release();
        mMediaRecorder = null;
        audioStatusUpdateListener.onStop(filePath);
    }

    private void updateMicStatus() {
        double ratio = mMediaRecorder.getMaxAmplitude();
        double db = ratio > 1 ? 20 * Math.log10(ratio) : 0;
        audioStatusUpdateListener.onUpdate(db, SystemClock.uptimeMillis() - startTime);
        // The listener may have stopped the recording.
        if (mMediaRecorder != null) {
            mHandler.postDelayed(mUpdateMicStatusTimer, SPACE);
        }
    }

    public interface OnAudioStatusUpdateListener {
        /**
         * @param db   the level in decibels
         * @param time milliseconds since the recording started
         */
        void onUpdate(double db, long time);

        void onStop(String filePath);
    }
}
