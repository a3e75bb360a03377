package com.minofen.appbasemodule.ui;

import android.os.Handler;
import android.widget.Toast;

import java.util.TimerTask;

class ToastShowTask extends TimerTask {

    final Toast toast;

    ToastShowTask(ActivityBase activity, Toast toast) {
        this.toast = toast;

    }

    @Override
    public void run() {
        // new Handler() binds to the looper of the Timer thread, which has none, so this throws
        // unless such a looper exists.
        new Handler().post(new ToastShowRunnable(this));
    }


}
