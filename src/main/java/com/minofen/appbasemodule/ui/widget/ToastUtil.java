/*
 * Shows short, centered toasts built from an inflated custom layout, with text and, in
 * showWithIcon, an optional icon. Both methods share one static Toast reference. show drops that
 * reference right after displaying. showWithIcon keeps it and starts a one-second CountDownTimer
 * that cancels the toast and clears the reference. The timer is also static, and each showWithIcon
 * call replaces it.
 */
package com.minofen.appbasemodule.ui.widget;

import com.minofen.anlanbao.R;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.base.res.Layouts;

public class ToastUtil {

    /**
     * Shared by both methods. After showWithIcon it stays set until its timer finishes, so a call
     * within that second reuses the same Toast object with a freshly inflated view.
     */
    private static Toast toast = null;
    private static CountDownTimer countDownTimer;

    public static void show(Context context, String str) {
        if (toast == null) {
            toast = new Toast(context);
        }

        View toastV = View.inflate(context, Layouts.toastView, null);
        toast.setView(toastV);
        TextView text = (TextView) toastV.findViewById(R.id.toastText);
        text.setText(str);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // Clearing the reference makes the next call create a new Toast instead of re-showing this
        // one.
        toast=null;
    }

    public static void showWithIcon(Context context, String str, Drawable drawable) {
        if (toast == null) {
            toast = new Toast(context);
        }

        View toastV = View.inflate(context, Layouts.toastView, null);
        toast.setView(toastV);
        TextView text = (TextView) toastV.findViewById(R.id.toastText);
        text.setText(str);
        // The icon view is made visible only when a drawable is given; otherwise the layout's
        // default visibility stands.
        if (drawable != null) {
            ImageView imageView = (ImageView) toastV.findViewById(R.id.toastIcon);
            imageView.setVisibility(View.VISIBLE);
            imageView.setBackground(drawable);
        }
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
        // Both branches build the same timer. The else branch first cancels the previous timer, so
        // only the newest onFinish runs, one second after this call.
        if(countDownTimer==null){
            countDownTimer =  new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
    
                @Override
                public void onFinish() {
                    // Cancels whichever toast the static field holds when the timer finishes,
                    // which may have been set by a later call.
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast=null;
                }
            };
        }else{
            countDownTimer.cancel();
            countDownTimer =  new CountDownTimer(1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }
    
                @Override
                public void onFinish() {
                    if (toast != null) {
                        toast.cancel();
                    }
                    toast=null;
                }
            };
        }
        countDownTimer.start();
       
    }
}
