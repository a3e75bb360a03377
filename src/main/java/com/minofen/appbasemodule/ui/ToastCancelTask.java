package com.minofen.appbasemodule.ui;

import android.os.Handler;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs once after the delay from showMyToast. It holds the show timer so that timer can be stopped
 * together with the toast.
 */
class ToastCancelTask extends TimerTask {

    final Toast toast;

    final Timer timer;

    ToastCancelTask(ActivityBase activity, Toast toast, Timer timer) {
        this.toast = toast;
        this.timer = timer;

    }

    @Override
    public void run() {
        // Same Handler rule as in ToastShowTask: it needs a looper on the calling thread.
        new Handler().post(new ToastCancelRunnable(this));
    }


}
