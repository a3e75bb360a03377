/*
 * Builds a bottom dialog fragment whose only input, the phone number, is kept in its arguments, so
 * the number is still there when the framework recreates the fragment. initView shows the number,
 * and onClick reads it again when the user taps.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.minofen.anlanbao.R;

/**
 * Bottom sheet offering to call a number: the number opens the dialer (ACTION_DIAL, so nothing
 * is called without the user), cancel closes the sheet.
 */
public class CallPhoneDialog extends BaseDialog implements View.OnClickListener {

    private static final String ARG_PHONE = "phone";

    public static CallPhoneDialog newInstance(String phone) {
        CallPhoneDialog dialog = new CallPhoneDialog();
        Bundle args = new Bundle();
        args.putString(ARG_PHONE, phone);
        dialog.setArguments(args);
        return dialog;
    }

    private String getPhone() {
        return getArguments() == null ? null : getArguments().getString(ARG_PHONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_call_phone;
    }

    @Override
    protected void initView(View dialogContent) {
        TextView phoneView = dialogContent.findViewById(R.id.tv_call_phone);
        String phone = getPhone();
        // With no number the label is blank; otherwise it reads 呼叫 followed by the number.
        phoneView.setText(phone == null ? "" : "呼叫 " + phone);
        phoneView.setOnClickListener(this);
        dialogContent.findViewById(R.id.tv_call_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_call_phone) {
            String phone = getPhone();
            // A null or empty number opens nothing, and the tap only closes the sheet. A number
            // such as 12345 becomes the URI tel:12345.
            if (phone != null && !phone.isEmpty()) {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
        // Every tap, on either view, closes the sheet.
        dismiss();
    }
}
