package com.minofen.appbasemodule.ui;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask extends TimerTask {

    final Toast toast;

    ToastShowTask(ActivityBase activity, Toast toast) {
        this.toast = toast;

    }

    @Override
    public void run() {
        // The Timer thread has no looper, so the handler binds to the main looper.
        new Handler(Looper.getMainLooper()).post(new ToastShowRunnable(this));
    }


}
