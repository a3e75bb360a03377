/*
 * A single-column string picker. newInstance stores the title and the options in the fragment
 * arguments, onCreate reads them back, and initView fills the wheel and tracks the last selected
 * string. Confirm passes that string to the OnPickListener, using the first option when nothing
 * has been selected yet. Both buttons dismiss.
 */
package com.galravel.insurance.widget.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.widget.WheelView;
import com.galravel.insurance.widget.dialog.base.BaseDialog;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

public class WheelPickerDialog extends BaseDialog implements View.OnClickListener {

    public WheelPickerDialog() {
    }

    private String title = "";
    private OnPickListener listener;
    private List<String> datas;
    private String selected;

    @Override
    public void onClick(View v) {
        // Cancel, or confirm with no listener, only dismisses.
        if (v.getId() == R.id.picker_confirm && listener != null) {
            if (CommonUtils.isEmpty(selected)) {
                // With nothing selected and no options, the selection is passed on unchanged and
                // may be null.
                if (datas != null && !datas.isEmpty()) {
                    selected = datas.get(0);
                }
            }
            listener.onPick(selected);
        }
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires the arguments that newInstance sets; an instance from the bare constructor has
        // none.
        title = getArguments().getString("pickerTitle");
        datas = getArguments().getStringArrayList("datas");
    }

    public static WheelPickerDialog newInstance(String title, List<String> dates) {

        WheelPickerDialog f = new WheelPickerDialog();
        Bundle args = new Bundle();
        args.putString("pickerTitle", title);
        // The cast needs an ArrayList; any other List type throws ClassCastException here.
        args.putStringArrayList("datas", (ArrayList<String>) dates);
        f.setArguments(args);
        return f;
    }

    @Override
    protected void initView(View dialogContent) {
        TextView cancelButton = dialogContent.findViewById(R.id.picker_cancel);
        TextView textView = dialogContent.findViewById(R.id.picker_title);
        TextView confirmButton = dialogContent.findViewById(R.id.picker_confirm);
        WheelView wheelView = dialogContent.findViewById(R.id.wheelView);

        textView.setText(title);

        wheelView.setDatas(datas);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener<String>() {
            @Override
            public void onSelected(int position, String data) {
                // Holds the last string the wheel reported, which confirm hands to the listener.
                selected = data;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_wheelpicker;
    }

    public void setOnPickListener(OnPickListener listener) {
        this.listener = listener;
    }

    public interface OnPickListener {
        void onPick(String value);
    }
}
