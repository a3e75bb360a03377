package com.minofen.appbasemodule.ui;

import android.os.Handler;
import android.os.Looper;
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
        // The Handler is bound to the main looper, since the Timer thread has none.
        new Handler(Looper.getMainLooper()).post(new ToastCancelRunnable(this));
    }


}
