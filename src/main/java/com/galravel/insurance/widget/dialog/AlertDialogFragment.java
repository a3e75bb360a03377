/*
 * Shows a non-cancelable confirm dialog with an optional title, a message and up to two buttons,
 * 80% of the screen wide. Factory creates an instance, copies the texts and Kotlin listeners into
 * its fields through setters, and shows it. onViewCreated reads those fields once to fill the
 * layout, so they must be set before the view is created. Each button calls its listener with the
 * dialog, or dismisses the dialog when it has no listener. A listener that wants the dialog closed
 * must therefore call dismiss itself.
 */
package com.galravel.insurance.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;


import com.minofen.anlanbao.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

public final class AlertDialogFragment extends DialogFragment {

    /**
     * Shared builder; the marker argument of its public constructor is ignored.
     */
    public static final Factory FACTORY = new Factory(null);

    private HashMap viewCache;
    private String title;
    private String message;
    /**
     * Each listener is read at click time through its getter, so it can still be replaced after
     * the view exists.
     */
    private Function1<? super DialogFragment, Unit> positiveListener;
    private String positiveText;
    private Function1<? super DialogFragment, Unit> negativeListener;
    private String negativeText;

    public static final class Factory {
        public final void show(FragmentManager fragmentManager, String title, String message, String negativeText,
                Function1<? super DialogFragment, Unit> negativeListener, String positiveText,
                Function1<? super DialogFragment, Unit> positiveListener) {
            AlertDialogFragment dialog = new AlertDialogFragment();
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setNegativeListener(negativeListener);
            dialog.setNegativeText(negativeText);
            dialog.setPositiveListener(positiveListener);
            dialog.setPositiveText(positiveText);
            // The title doubles as the fragment tag, so the tag is null when there is no title.
            dialog.show(fragmentManager, title);
        }

        // Arguments whose bit is set in mask are replaced by null.
        public static void show(Factory receiver, FragmentManager fragmentManager, String title, String message, String negativeText,
                Function1 negativeListener, String positiveText, Function1 positiveListener, int mask, Object marker) {
            // Each bit nulls one argument: 2 title, 4 message, 8 negative text, 0x10 negative
            // listener, 0x20 positive text, 0x40 positive listener. For example, mask 0x60 drops
            // both positive arguments, so onViewCreated hides the positive button and the divider.
            receiver.show(fragmentManager, (mask & 2) != 0 ? null : title, (mask & 4) != 0 ? null : message,
                    (mask & 8) != 0 ? null : negativeText, (mask & 0x10) != 0 ? null : negativeListener,
                    (mask & 0x20) != 0 ? null : positiveText, (mask & 0x40) == 0 ? positiveListener : null);
        }

        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }
    }

    public final void setMessage(String str) {
        this.message = str;
    }

    public final void setNegativeText(String str) {
        this.negativeText = str;
    }

    public final void setPositiveText(String str) {
        this.positiveText = str;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.alert_dialog_layout, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The metrics stay all zero when there is no activity, window manager or display. In that
        // case the computed width below is 0.
        DisplayMetrics metrics = new DisplayMetrics();
        Activity activity = getActivity();
        if (activity != null) {
            WindowManager windowManager = activity.getWindowManager();
            if (windowManager != null) {
                Display defaultDisplay = windowManager.getDefaultDisplay();
                if (defaultDisplay != null) {
                    defaultDisplay.getMetrics(metrics);
                }
            }
        }
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // The width is 80% of the display width in pixels, truncated, so 1080 px gives
                // 864. The height wraps the content (-2).
                window.setLayout((int) (metrics.widthPixels * 0.8), -2);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Back presses and outside touches cannot close the dialog; only the buttons or a dismiss
        // call can.
        setCancelable(false);
        // A transparent background (color 0), so only the layout's own drawing shows.
        view.setBackground(new ColorDrawable(0));
        boolean showDivider = true;
        // With no title, the message moves into the title view at 16sp, left-aligned (gravity 3),
        // and the message view is hidden (8 is GONE).
        if (TextUtils.isEmpty(this.title)) {
            TextView textView = (TextView) view.findViewById(R.id.titleTextView);
            textView.setText(this.message);
            TextView textView2 = (TextView) view.findViewById(R.id.titleTextView);
            textView2.setTextSize(16.0f);
            TextView messageTextView = (TextView) view.findViewById(R.id.messageTextView);
            messageTextView.setVisibility(8);
            TextView textView3 = (TextView) view.findViewById(R.id.titleTextView);
            textView3.setGravity(3);
        } else {
            TextView textView4 = (TextView) view.findViewById(R.id.titleTextView);
            textView4.setText(this.title);
            TextView messageTextView2 = (TextView) view.findViewById(R.id.messageTextView);
            messageTextView2.setText(this.message);
        }
        TextView textView5 = (TextView) view.findViewById(R.id.negativeButton);
        textView5.setText(this.negativeText);
        ((TextView) view.findViewById(R.id.negativeButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                // A non-null listener replaces the default dismiss, so the dialog stays open
                // unless the listener closes it.
                Function1<DialogFragment, Unit> negativeListener = getNegativeListener();
                if (negativeListener != null) {
                    negativeListener.invoke(AlertDialogFragment.this);
                } else {
                    AlertDialogFragment.this.dismiss();
                }
            }
        });
        TextView textView6 = (TextView) view.findViewById(R.id.positiveButton);
        textView6.setText(this.positiveText);
        ((TextView) view.findViewById(R.id.positiveButton)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                Function1<DialogFragment, Unit> positiveListener = getPositiveListener();
                if (positiveListener != null) {
                    positiveListener.invoke(AlertDialogFragment.this);
                } else {
                    AlertDialogFragment.this.dismiss();
                }
            }
        });
        TextView textView7 = (TextView) view.findViewById(R.id.positiveButton);
        // 0 is VISIBLE and 8 is GONE, so a button whose text is null or empty is hidden. Its click
        // listener stays attached.
        textView7.setVisibility(!TextUtils.isEmpty(this.positiveText) ? 0 : 8);
        TextView textView8 = (TextView) view.findViewById(R.id.negativeButton);
        textView8.setVisibility(!TextUtils.isEmpty(this.negativeText) ? 0 : 8);
        View divider1 = view.findViewById(R.id.divider1);
        // The divider between the buttons shows only when both buttons are visible.
        if (TextUtils.isEmpty(this.positiveText) || TextUtils.isEmpty(this.negativeText)) {
            showDivider = false;
        }
        divider1.setVisibility(showDivider ? 0 : 8);
    }

    public final void setNegativeListener(Function1<? super DialogFragment, Unit> listener) {
        this.negativeListener = listener;
    }

    public final Function1<DialogFragment, Unit> getNegativeListener() {
        // The unchecked cast narrows the stored wildcard type. This works because any stored
        // listener accepts a DialogFragment.
        return (Function1<DialogFragment, Unit>) this.negativeListener;
    }

    public final Function1<DialogFragment, Unit> getPositiveListener() {
        return (Function1<DialogFragment, Unit>) this.positiveListener;
    }

    public final void setPositiveListener(Function1<? super DialogFragment, Unit> listener) {
        this.positiveListener = listener;
    }

    /**
     * Runs from onDestroyView; does nothing while the cache is null.
     */
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }
}
