/*
 * Shows an agreement dialog from a fixed layout and fills it in onCreate from the values stored
 * since construction. Every button tap closes the dialog and is then handed to one outside
 * listener. Button texts must be set with setButtonText before the first show, because onCreate
 * reads them only once.
 */
package com.galravel.insurance.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.minofen.anlanbao.R;

/**
 * The privacy agreement shown on first start: a title, the (clickable) text and two buttons,
 * tv_dialog_ok and tv_dialog_no. The dialog only closes itself; the listener decides what a
 * button does.
 */
public class AgreementDialog extends Dialog implements View.OnClickListener {

    private final CharSequence content;
    private final CharSequence subContent;
    private final String title;
    private String okText;
    private String noText;
    private View.OnClickListener onButtonClickListener;

    /**
     * @param content    the agreement text; spans in it stay clickable
     * @param subContent an optional second paragraph, hidden when empty
     * @param title      the dialog title
     */
    public AgreementDialog(Context context, CharSequence content, CharSequence subContent, String title) {
        super(context);
        this.content = content;
        this.subContent = subContent;
        this.title = title;
        // With both cancel flags off, the back key and taps outside do nothing, so the dialog ends
        // only through one of the two buttons.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * Takes effect only if called before onCreate runs on the first show. A null text keeps the
     * label that the layout gives.
     */
    public void setButtonText(String okText, String noText) {
        this.okText = okText;
        this.noText = noText;
    }

    public void setOnButtonClickListener(View.OnClickListener listener) {
        this.onButtonClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_agreement);
        TextView titleView = findViewById(R.id.tv_dialog_title);
        TextView contentView = findViewById(R.id.tv_dialog_content);
        TextView subContentView = findViewById(R.id.tv_dialog_sub_content);
        TextView okView = findViewById(R.id.tv_dialog_ok);
        TextView noView = findViewById(R.id.tv_dialog_no);

        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        contentView.setText(content);
        // LinkMovementMethod makes the clickable spans in the content react to taps; without it
        // the links show but do nothing. The transparent highlight colour hides the tinted box
        // otherwise drawn over a tapped span.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setHighlightColor(android.graphics.Color.TRANSPARENT);
        if (TextUtils.isEmpty(subContent)) {
            subContentView.setVisibility(View.GONE);
        } else {
            subContentView.setText(subContent);
            subContentView.setVisibility(View.VISIBLE);
        }
        if (okText != null) {
            okView.setText(okText);
        }
        if (noText != null) {
            noView.setText(noText);
        }
        okView.setOnClickListener(this);
        noView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismisses first and then passes the tapped view on, so the listener tells the buttons
        // apart by view id and can open something else once this dialog is closed.
        dismiss();
        if (onButtonClickListener != null) {
            onButtonClickListener.onClick(v);
        }
    }
}
