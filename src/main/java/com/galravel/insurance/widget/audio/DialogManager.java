/*
 * Builds a recording-status dialog and switches it between three states: recording with a circular
 * progress bar, a too-short warning and a release-to-cancel prompt. showRecordingDialog must run
 * first, because it inflates the layout, caches the child views in fields, shows the dialog and
 * moves it to the recording state. The other state methods act only while that dialog is showing.
 * Each one hides the views of the other states and sets its own drawable and text. dismissDialog
 * drops the dialog, so the next recording builds a new one.
 */
package com.galravel.insurance.widget.audio;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.ZaLog;

public class DialogManager {
    private Dialog dialog;                  // 录音对话框
    private Context context;              // 上下文对象
    private TextView textView;             // 录音状态文本
    private TextView warningText;          // 提示文本
    private RelativeLayout bgLayout;       // 录音时背景布局
    private RelativeLayout warningLayout;  // 提示图片背景布局
    private RelativeLayout progressBgLayout;  // 进度条所在的布局
    CircleProgressBar progressBar;           // 圆形进度条

    public DialogManager(Context context) {
        this.context = context;
    }

    public void dismissDialog() {
        // A dialog that is already hidden is neither dismissed nor dropped here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // With the field null, the state methods do nothing until showRecordingDialog builds a
            // new dialog.
            dialog = null;
        }
    }

    /**
     * 正在录音
     */
    public void showRecording() {
        ZaLog.error("recording");
        // Views are cached only when the dialog is built, so this check also keeps the fields from
        // being used before they are set.
        if (dialog != null && dialog.isShowing()) {

            // Both the recording background and text are hidden along with the warning views, so
            // only the progress area shows. The drawable and text set below go onto views that
            // stay hidden.
            bgLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            warningLayout.setVisibility(View.GONE);
            warningText.setVisibility(View.GONE);

            bgLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yuyin_voice_1));
            textView.setText(R.string.up_for_cancel);
            progressBgLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开始录音的对话框
     */
    public void showRecordingDialog() {
        ZaLog.error("showRecordingDialog");
        dialog = new Dialog(context, R.style.Theme_audioDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_audio, null);
        dialog.setContentView(view);

        bgLayout = (RelativeLayout) view.findViewById(R.id.dm_rl_bg);
        progressBgLayout = (RelativeLayout) view.findViewById(R.id.bg_Progress);
        progressBar = (CircleProgressBar) view.findViewById(R.id.circleProgressBar);
        textView = (TextView) view.findViewById(R.id.dm_tv_txt);
        warningLayout = (RelativeLayout) view.findViewById(R.id.dm_rl_bg2);
        warningText = (TextView) view.findViewById(R.id.dm_tv_txt2);
        dialog.show();

        // Moves straight into the recording state, so the new dialog opens on the progress bar.
        showRecording();
    }


    /**
     * 因时间太短的对话框
     */
    public void showTooShort() {
        // The warning views are shown and every recording view is hidden, including the progress
        // area.
        if (dialog != null && dialog.isShowing()) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);

            bgLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            progressBgLayout.setVisibility(View.GONE);

            warningLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yuyin_gantanhao));
            warningText.setText(R.string.time_too_short);
        }
    }

    /**
     * 取消发送对话框
     */
    public void showCancel() {
        if (dialog != null && dialog.isShowing()) {
            progressBgLayout.setVisibility(View.GONE);
            bgLayout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);

            warningLayout.setVisibility(View.VISIBLE);
            warningText.setVisibility(View.VISIBLE);

            warningLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.yuyin_cancel));
            warningText.setText(R.string.want_to_cancle);
            // Only this state sets a background colour on the warning text.
            warningText.setBackgroundColor(ContextCompat.getColor(context, R.color.colorRedBg));
        }
    }

    /**
     * 设置百分比
     */
    public void setProgress(int progress) {
        // progressBar stays null until showRecordingDialog first runs, so progress updates sent
        // before that are skipped.
        if (progressBar != null){
            progressBar.setProgress(progress);
        }
    }

}
