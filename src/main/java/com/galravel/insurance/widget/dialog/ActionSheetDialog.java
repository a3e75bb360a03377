/*
 * Shows a sheet with an optional title and three choices, and reports camera or album picks to a
 * listener. newInstance stores the title in the fragment arguments, and initView reads it back and
 * hides the title view when it is empty. Every tap dismisses the dialog first, and cancel then
 * does nothing more.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.minofen.anlanbao.R;

/** Bottom sheet: take a photo, pick one from the album, or cancel. */
public class ActionSheetDialog extends BaseDialog implements View.OnClickListener {

    public interface ActionSheetListener {
        void onTakePhoto();

        void onPickFromAlbum();
    }

    private static final String ARG_TITLE = "title";

    private ActionSheetListener listener;

    public static ActionSheetDialog newInstance(String title) {
        ActionSheetDialog dialog = new ActionSheetDialog();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * The listener is a plain field, not in the arguments. If it is never set, taps only dismiss.
     */
    public void setListener(ActionSheetListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_action_sheet;
    }

    @Override
    protected void initView(View dialogContent) {
        TextView titleView = dialogContent.findViewById(R.id.tv_sheet_title);
        // A null title, from missing arguments or a missing key, hides the title view.
        String title = getArguments() == null ? null : getArguments().getString(ARG_TITLE);
        titleView.setText(title);
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        dialogContent.findViewById(R.id.tv_sheet_camera).setOnClickListener(this);
        dialogContent.findViewById(R.id.tv_sheet_album).setOnClickListener(this);
        dialogContent.findViewById(R.id.tv_sheet_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the callback applies to all three buttons, so cancel needs no branch
        // of its own.
        dismiss();
        if (listener == null) {
            return;
        }
        if (v.getId() == R.id.tv_sheet_camera) {
            listener.onTakePhoto();
        } else if (v.getId() == R.id.tv_sheet_album) {
            listener.onPickFromAlbum();
        }
    }
}
