/*
 * Keeps the message and the confirm label in fields until onCreate has found the views, then
 * copies them in through updateViews. Setters called after that copy them straight away. Each
 * setter returns the dialog so calls can be chained.
 */
package com.galravel.insurance.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.minofen.anlanbao.R;

/**
 * A plain confirm dialog: a message, a cancel button that only closes the dialog, and a confirm
 * button. setOnConfirmListener sets what the confirm button does; setConfirmButton sets its text
 * and replaces that listener. Without a listener the confirm button just closes the dialog.
 */
public class CommomDialog extends Dialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    private CharSequence content;
    /**
     * The confirm label used until setConfirmButton gives another one.
     */
    private CharSequence confirmText = "确定";
    private OnConfirmListener listener;

    private TextView contentView;
    private TextView cancelView;
    private TextView confirmView;

    public CommomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_commom);
        // A tap outside closes the dialog like cancel, without running the listener.
        setCanceledOnTouchOutside(true);
        contentView = findViewById(R.id.commom_dialog_content);
        cancelView = findViewById(R.id.commom_dialog_cancel);
        confirmView = findViewById(R.id.commom_dialog_confirm);
        cancelView.setOnClickListener(this);
        confirmView.setOnClickListener(this);
        updateViews();
    }

    public CommomDialog setContent(CharSequence content) {
        this.content = content;
        updateViews();
        return this;
    }

    /**
     * Leaves the views alone, since the listener is read only when a button is tapped.
     */
    public CommomDialog setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public CommomDialog setConfirmButton(String text, OnConfirmListener listener) {
        this.confirmText = text;
        this.listener = listener;
        updateViews();
        return this;
    }

    private void updateViews() {
        // Before onCreate the views are null. The values stay in the fields, and onCreate applies
        // them.
        if (contentView == null) {
            return;
        }
        contentView.setText(content);
        confirmView.setText(confirmText);
    }

    @Override
    public void onClick(View v) {
        // With a listener, confirm leaves the dialog open and passes it to the listener, which
        // must dismiss it if it should close. A null listener, as after setConfirmButton with
        // null, makes confirm close the dialog like cancel.
        if (v == confirmView && listener != null) {
            listener.onConfirm(this);
        } else {
            dismiss();
        }
    }
}
