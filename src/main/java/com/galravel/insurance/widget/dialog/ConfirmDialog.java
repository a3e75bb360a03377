/*
 * Shows a centred question dialog whose title comes from the fragment arguments, while the confirm
 * callback is a plain field set after newInstance. Because the listener is not kept in the
 * arguments, a dialog recreated by the framework has none, and confirm then only closes it.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.minofen.anlanbao.R;

/** A question with cancel and confirm; confirm tells the listener, both close the dialog. */
public class ConfirmDialog extends BaseDialog implements View.OnClickListener {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private static final String ARG_TITLE = "confirmTitle";

    private OnConfirmListener onConfirmListener;

    public static ConfirmDialog newInstance(String title) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_confirm;
    }

    @Override
    protected int getGravity() {
        // Overrides the bottom placement that BaseDialog gives by default.
        return Gravity.CENTER;
    }

    @Override
    protected void initView(View dialogContent) {
        TextView titleView = dialogContent.findViewById(R.id.tv_confirm_title);
        titleView.setText(getArguments() == null ? "" : getArguments().getString(ARG_TITLE));
        dialogContent.findViewById(R.id.tv_confirm_ok).setOnClickListener(this);
        dialogContent.findViewById(R.id.tv_confirm_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Closing comes first, so the callback runs after this dialog has been dismissed and can
        // show a new one. A tap on cancel only closes the dialog.
        dismiss();
        if (v.getId() == R.id.tv_confirm_ok && onConfirmListener != null) {
            onConfirmListener.onConfirm();
        }
    }
}
