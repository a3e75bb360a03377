/*
 * Records microphone audio into AMR narrow-band files in the audio directory through one shared
 * instance. startRecording creates a uniquely named file, keeps its path, builds and starts a
 * MediaRecorder, then notifies the listener. stopRecording stops and releases that recorder, and
 * cancelRecording does the same and also deletes the file. The recorder and file path are state
 * shared between these calls, so a stop or cancel acts on the latest start.
 */
package com.galravel.insurance.widget.audio;

import app.storage.StorageDirs;

import android.media.MediaRecorder;

import com.minofen.appbasemodule.utils.ZaLog;


import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioRecorder {

    public static AudioRecorder instance;
    private MediaRecorder recorder;
    private RecordListener listener;

    private String saveDir;
    private String filePath;

    private AudioRecorder() {
        saveDir = StorageDirs.getAudioDir();
    }

    /**
     * A random UUID gives each start its own .amr file, so a new recording does not overwrite an
     * earlier one.
     */
    private String newFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    /**
     * 获得实例，单例模式
     */
    public static AudioRecorder getInstance() {
        if (instance == null) {
            synchronized (AudioRecorder.class) {
                if (instance == null) {
                    instance = new AudioRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * 置录音监听器
     */
    public void setListener(RecordListener listener) {
        this.listener = listener;
    }

    /**
     * 获得录音文件路径
     */
    public String getFilePath() {
        return filePath;
    }

    /**
     * 开始录音
     */
    public void startRecording() {
        try {
            String fileName = newFileName();
            File file = new File(saveDir, fileName);
            file.createNewFile();

            // The path is stored before the recorder is set up, so if prepare or start fails the
            // empty file still exists and cancelRecording can delete it.
            filePath = file.getAbsolutePath();

            recorder = new MediaRecorder();
            // MediaRecorder requires this order: source, then format, then encoder and output
            // file, then prepare before start; a wrong order throws IllegalStateException, which
            // the catch below logs.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();

            // 录音开始回调
            if (listener != null) listener.onRecordStart();
        } catch (IllegalStateException | IOException e) {
            ZaLog.error("准备录音失败。");
        }
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // Returns when nothing was started or it was already stopped, so repeated calls do
        // nothing.
        if (recorder == null) return;
        try {
            recorder.setOnErrorListener(null);
            recorder.setOnInfoListener(null);
            recorder.setPreviewDisplay(null);
            recorder.stop();
        } catch (IllegalStateException ex) {
            ex.printStackTrace();
        } catch (RuntimeException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Release runs even when stop threw, and clearing the field lets a later startRecording
        // build a fresh recorder.
        recorder.release();
        recorder = null;
    }

    /**
     * 取消录音
     */
    public void cancelRecording() {
        stopRecording();

        // filePath is null after an earlier cancel, so a second cancel deletes nothing.
        if (filePath != null) {
            File file = new File(filePath);
            file.delete();
            filePath = null;
            ZaLog.error("cancel----delete");
        }
    }


    /**
     * 录音状态监听
     */
    public interface RecordListener {
        void onRecordStart();
    }
}
