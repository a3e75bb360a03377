/*
 * Hold-to-record button that drives the AudioRecorder singleton. A press starts the recorder. Its
 * onRecordStart callback becomes a handler message that shows the recording dialog and starts a
 * one-second countdown from maxRecordTime. Dragging outside the button switches to a cancel state.
 * A release either reports the elapsed seconds and file path to an AudioRecordListener or cancels
 * a short or abandoned take. Countdown ticks run on a Timer thread and reach the views only
 * through the Handler, and reset clears the per-take state.
 */
package com.galravel.insurance.widget.audio;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.minofen.anlanbao.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("AppCompatCustomView")
public class AudioRecordButton extends Button implements AudioRecorder.RecordListener{

    /**
     * The states change only the button text and the dialog content, through setState. The button
     * starts in STATE_NORMAL.
     */
    private static final int STATE_NORMAL = 1;
    private static final int STATE_RECORDING = 2;
    private static final int STATE_WANT_TO_CANCEL = 3;

    private int state = STATE_NORMAL;
    private DialogManager dialogManager;
    private AudioRecorder recorder;

    /**
     * recorderReady turns true only once the recorder reports that it has started. started marks
     * that the current touch sequence began a take.
     */
    private boolean recorderReady = false;
    private boolean started;
    private boolean timedOut = false;


    Context context;

    /**
     * Value is in seconds. remainingTime counts down from it. setMaxRecordTime leaves
     * remainingTime alone, so a new limit takes effect after the next reset.
     */
    private int maxRecordTime = 60;

    private int remainingTime = maxRecordTime;

    /**
     * Debounce flag: a press clears it, and a helper thread sets it again one second later. A
     * second press inside that second does not restart the recorder.
     */
    private boolean canRecord = true;

    public AudioRecordButton(Context context) {
        this(context, null);
    }

    public int getMaxRecordTime() {
        return maxRecordTime;
    }

    public void setCanRecord(boolean canRecord) {
        this.canRecord = canRecord;
    }

    public void setMaxRecordTime(int maxRecordTime) {
        this.maxRecordTime = maxRecordTime;
    }

    public AudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The button registers itself as the recorder's listener so that it learns when recording
        // has actually begun.
        dialogManager = new DialogManager(getContext());
        recorder = AudioRecorder.getInstance();
        recorder.setListener(this);

    }

    /**
     * Elapsed whole seconds, e.g. a maximum of 60 and 57 remaining gives 3.
     */
    private int getrealRecordTime(){
        return maxRecordTime - remainingTime;
    }

    private Timer countdownTimer;
    private TimerTask countdownTask;

    /**
     * Cancels and nulls both the timer and the task, so calling it when neither is running does
     * nothing.
     */
    private void stopTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * The first tick comes after one second, then one every second, on the Timer's own thread. The
     * tick only changes remainingTime and sends messages; the views are touched in the handler.
     * With 60 seconds, ticks 1 to 59 send MSG_REFRESH_TIME and the 60th, reaching 0, sends
     * MSG_TIMEOUT.
     */
    private void startTimer() {
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                remainingTime--;
                if (remainingTime <= 0) {
                    handler.sendEmptyMessage(MSG_TIMEOUT);
                } else {
                    handler.sendEmptyMessage(MSG_REFRESH_TIME);
                }
            }
        };
        countdownTimer = new Timer();
        countdownTimer.schedule(countdownTask, 1000, 1000);
    }

    public interface AudioRecordListener{
        void onRecordFinished(int recordTime, String filePath);
        void onPermissionDenied();
    }

    private AudioRecordListener recordListener;

    public void setAudioRecorderListener(AudioRecordListener listener){
        recordListener = listener;
    }

    private static final int MSG_AUDIO_PREPARED = 0x110;
    private static final int MSG_REFRESH_TIME = 0x111;
    private static final int MSG_RECORD_CANCEL = 0x112;
    private static final int MSG_TIMEOUT = 4;

    /**
     * Created with the no-argument constructor, so messages run on the thread that built the
     * button, where the dialog and text updates take place.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Sent from onRecordStart. Only after this does the countdown run and do moves and
                // releases treat the take as real.
                case MSG_AUDIO_PREPARED:
                    dialogManager.showRecordingDialog();
                    recorderReady = true;
                    startTimer();
                    break;
                case MSG_REFRESH_TIME:
                    if (dialogManager != null) {
                        dialogManager.setProgress(remainingTime);
                    }
                    break;
                case MSG_RECORD_CANCEL:
                    dialogManager.dismissDialog();
                    reset();
                    break;
                // Ends the take without waiting for release: it stops the recorder, reports the
                // elapsed time and resets. The later ACTION_UP therefore finds started false and
                // only resets again.
                case MSG_TIMEOUT:
                    timedOut = true;
                    dialogManager.dismissDialog();
                    recorder.stopRecording();
                    recordListener.onRecordFinished(getrealRecordTime(), recorder.getFilePath());
                    reset();
                    break;
            }
        };
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        int y = (int) event.getY();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Both permissions are required. If either is missing, the listener is told and
                // nothing is recorded.
                boolean isGranted = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                        PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                                PackageManager.PERMISSION_GRANTED;
                if(isGranted){
                    // Within one second of the previous start the recorder is not started again,
                    // but the button still switches to the recording state below.
                    if(isCanRecord()){
                        setCanRecord(false);
                        started = true;
                        try{
                            recorder.startRecording();
                        }catch (Exception e){

                        }
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Thread.sleep(1000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                setCanRecord(true);
                            }
                        }).start();

                    }
                    setState(STATE_RECORDING);
                } else{
                    if(recordListener!=null){
                        recordListener.onPermissionDenied();
                    }
                }

                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that come before the recorder reports its start are ignored, so the cancel
                // state cannot be entered early.
                if(!recorderReady){
                    break;
                }
                // isOutside allows 50 px of slack above and below the button but none at the
                // sides.
                if(isOutside(x, y)){
                    setState(STATE_WANT_TO_CANCEL);
                }else if(!timedOut){
                    setState(STATE_RECORDING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // A release with no take begun in this touch, such as after a permission refusal,
                // only restores the normal state.
                if (!started) {
                    reset();
                    return super.onTouchEvent(event);
                }

                // A take is too short if the recorder never reported starting or at most one
                // second has passed, e.g. a release just after the first tick gives 1. The
                // too-short dialog stays up for 1.3 s before MSG_RECORD_CANCEL closes it and
                // resets.
                if (!recorderReady || getrealRecordTime() <= 1) {
                    dialogManager.showTooShort();
                    recorder.cancelRecording();
                    handler.sendEmptyMessageDelayed(MSG_RECORD_CANCEL, 1300);
                } else if (state == STATE_RECORDING) { // 正常录制结束
                    if (timedOut) break;
                    // The reset message is only queued, so getrealRecordTime below still reads the
                    // current countdown before reset restores it.
                    recorder.stopRecording();
                    handler.sendEmptyMessage(MSG_RECORD_CANCEL);
                    if (recordListener != null) {
                        recordListener.onRecordFinished(getrealRecordTime(), recorder.getFilePath());
                    }
                } else if (state == STATE_WANT_TO_CANCEL){ // 想要取消
                    recorder.cancelRecording();
                    handler.sendEmptyMessage(MSG_RECORD_CANCEL);
                }

                break;
            // A touch taken over by a parent throws the take away.
            case MotionEvent.ACTION_CANCEL:
                recorder.cancelRecording();
                handler.sendEmptyMessage(MSG_RECORD_CANCEL);
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Only posts MSG_AUDIO_PREPARED. The dialog and the timer start when the handler runs that
     * message.
     */
    @Override
    public void onRecordStart() {
        handler.sendEmptyMessage(MSG_AUDIO_PREPARED);
    }

    private boolean isOutside(int x, int y) {
        return x < 0 || x > getWidth() || y < -50 || y > getHeight() + 50;
    }

    /**
     * Does nothing when the state is unchanged, so repeated moves on the same side do not refresh
     * the text or the dialog on every event.
     */
    private void setState(int state){
        if(this.state != state){
            this.state = state;
            switch (state) {
                case STATE_NORMAL:
                    setText(context.getString(R.string.long_click_record));
                    break;
                case STATE_RECORDING:
                    setText(R.string.hang_up_finsh);
                    if (recorderReady) {
                        dialogManager.showRecording();
                    }
                    break;
                case STATE_WANT_TO_CANCEL:
                    setText(R.string.release_cancel);
                    dialogManager.showCancel();
                    break;
            }
        }
    }

    @Override
    public boolean isInEditMode() {
        return true;
    }

    @Override
    public boolean onPreDraw() {
        return false;
    }

    public boolean isCanRecord() {
        return canRecord;
    }

    /**
     * Stops the countdown, clears the ready and started flags, and restores the full remaining
     * time, so the next press counts down from maxRecordTime.
     */
    private void reset() {
        stopTimer();
        recorderReady = false;
        setState(STATE_NORMAL);
        started = false;
        remainingTime = maxRecordTime;
        timedOut = false;
    }
}
