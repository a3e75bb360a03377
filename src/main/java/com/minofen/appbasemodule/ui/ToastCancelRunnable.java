/*
 * Posted to the main thread by ToastCancelTask; cancels the toast, then stops the repeating show
 * timer.
 */
package com.minofen.appbasemodule.ui;

class ToastCancelRunnable implements Runnable {

    final ToastCancelTask task;


    ToastCancelRunnable(ToastCancelTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.toast.cancel();
        task.timer.cancel();
    }
}
