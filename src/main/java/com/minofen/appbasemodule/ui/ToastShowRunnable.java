/*
 * Posted to the main thread by ToastShowTask to show the toast again.
 */
package com.minofen.appbasemodule.ui;

class ToastShowRunnable implements Runnable {

    final ToastShowTask task;


    ToastShowRunnable(ToastShowTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.toast.show();
    }
}
