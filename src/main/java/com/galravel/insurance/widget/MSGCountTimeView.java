package com.galravel.insurance.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * The "send SMS code" button with its countdown: a tap while sending is allowed asks the
 * callback to send the code, then the text counts down the seconds until a new code may be
 * asked for.
 */
public class MSGCountTimeView extends TextView implements View.OnClickListener {

    public interface CountdownCallback {
        /** The user asked for a code; the caller sends it. */
        void onClick();

        void onStart();

        void onFinish();
    }

    private static final long COUNTDOWN_MILLIS = 60_000L;

    private CountdownCallback countdownCallback;
    private CountDownTimer timer;
    private boolean sendEnabled = true;
    private boolean counting = false;
    private CharSequence idleText = "获取验证码";

    public MSGCountTimeView(Context context) {
        this(context, null);
    }

    public MSGCountTimeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public MSGCountTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Text set in the layout replaces the default idle text.
        if (getText() != null && getText().length() > 0) {
            idleText = getText();
        } else {
            setText(idleText);
        }
        // The view is its own click listener. A caller's setOnClickListener would replace it and
        // bypass the countdown, so use the callback instead.
        super.setOnClickListener(this);
    }

    public void setCountdownCallback(CountdownCallback callback) {
        this.countdownCallback = callback;
    }

    /** Whether a code may be asked for now (e.g. the phone number is valid). */
    public void setSendEnabled(boolean enabled) {
        this.sendEnabled = enabled;
        // While counting, the view stays disabled; the new value takes effect when reset runs.
        if (!counting) {
            setEnabled(enabled);
        }
    }

    public boolean isCounting() {
        return counting;
    }

    @Override
    public void onClick(View v) {
        // This guard ignores taps while sending is disabled or the countdown runs, so a code isn't
        // asked for twice.
        if (!sendEnabled || counting) {
            return;
        }
        if (countdownCallback != null) {
            // The callback's onClick comes before start, and so before onStart.
            countdownCallback.onClick();
        }
        start();
    }

    /** Starts the countdown; the view stays disabled until it ends. */
    public void start() {
        // Any running timer is cancelled first, so two timers never tick at once.
        cancelTimer();
        counting = true;
        setEnabled(false);
        timer = new CountDownTimer(COUNTDOWN_MILLIS, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up: 59,001 ms shows 60s and 1 ms shows 1s.
                setText((millisUntilFinished + 999) / 1000 + "s后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
                if (countdownCallback != null) {
                    countdownCallback.onFinish();
                }
            }
        };
        setText(COUNTDOWN_MILLIS / 1000 + "s后重新获取");
        timer.start();
        if (countdownCallback != null) {
            countdownCallback.onStart();
        }
    }

    /** Stops the countdown and shows the idle text again. */
    public void reset() {
        cancelTimer();
        counting = false;
        setText(idleText);
        setEnabled(sendEnabled);
    }

    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // The timer is cancelled on detach so it no longer updates a view that is gone.
        cancelTimer();
        super.onDetachedFromWindow();
    }
}
