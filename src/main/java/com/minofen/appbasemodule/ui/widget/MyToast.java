package com.minofen.appbasemodule.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.anlanbao.R;

/**
 * A short centred toast in the app's toast layout, returned for the caller to show.
 */
public class MyToast {

    public static Toast makeText(Context context, String text) {
        View view = View.inflate(context, R.layout.toast_view, null);
        ((TextView) view.findViewById(R.id.toastText)).setText(text);
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The toast is returned unshown; the caller calls show().
        return toast;
    }
}
