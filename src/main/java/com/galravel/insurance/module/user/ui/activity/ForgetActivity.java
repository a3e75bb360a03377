/*
 * Runs a password-reset screen where the user enters a phone number, an SMS code and a new
 * password twice. The code button checks the network and the phone number, starts a 60-second
 * countdown and asks AuthRepository to send an SMS code. A background thread counts
 * countdownSeconds down and posts messages to CountdownHandler, which updates the code button on
 * the main thread and re-enables it at zero. The finish button is enabled only while all four
 * fields hold text. When clicked, it checks that the passwords match and follow the rule before
 * calling resetPassword, and closes the screen on success.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.registry.ServiceLocator;
import app.user.login.service.AuthRepository;
import app.core.lib.utils.NetworkUtil;

import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ClickAndPasswordUtil;
import com.galravel.insurance.util.ImageUrlHelper;
import com.galravel.insurance.widget.ClearEditText;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.CommonUtils;

import java.lang.ref.WeakReference;

/**
 * Acts as the click listener for the code button and both eye icons, and as the text listener for
 * all four input fields.
 */
public class ForgetActivity extends ActivityBase implements android.view.View.OnClickListener, ClearEditText.OnEditTextListener {
    private TextView codeButton;
    private ClearEditText phoneInput, msgCodeInput, pwdInput, confirmPwdInput;
    private Handler countdownHandler;
    /**
     * Shared between the countdown thread, which decrements it, and CountdownHandler, which
     * displays it and resets it to 60.
     */
    private int countdownSeconds = 60;
    private ImageView seePwdIcon1, seePwdIcon2;
    /**
     * True while the matching password field shows plain text; each icon click flips it.
     */
    private boolean pwdVisible1 = false, pwdVisible2 = false;
    private TextView finishButton;
    /**
     * Obtained from ServiceLocator in onCreate before any click can use it.
     */
    AuthRepository userApi;

    PanelAdapter actionBarPanel;
    /**
     * Used as the Context for drawable lookups, so it must be set before setActionBarPanel and
     * onTextChanged run.
     */
    Activity activity;

    private void initView() {
        phoneInput = (ClearEditText) findViewById(R.id.et_phoneValue);
        msgCodeInput = (ClearEditText) findViewById(R.id.et_msgCode);
        codeButton = (TextView) findViewById(R.id.tv_identifyingCode);
        pwdInput = (ClearEditText) findViewById(R.id.et_pwd);
        confirmPwdInput = (ClearEditText) findViewById(R.id.et_confirmPwd);
        finishButton = (TextView) findViewById(R.id.tv_finish);

        pwdInput.setOnEditTextListener(this);
        confirmPwdInput.setOnEditTextListener(this);

        // The input is trimmed before comparing, so trailing spaces never count toward a mismatch
        // or toward the password sent to the server.
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = pwdInput.getText().toString().trim();
                String rePwd = confirmPwdInput.getText().toString().trim();
                if (!pwd.equals(rePwd)) {
                    showResultInfo("两次密码不一致");
                    return;
                }
                // The match is checked before the rule, so mismatched entries report the mismatch
                // even if both are also invalid.
                if (!ClickAndPasswordUtil.isValidPassword(rePwd)) {
                    showResultInfo("密码规则:6-20位,仅限数字、字母(区分大小写)、符号,至少包含数字和字母");
                    return;
                }
                // Arguments go in the order phone, new password, SMS code; the code is not
                // validated locally.
                userApi.resetPassword(phoneInput.getText().toString().trim(), pwd,
                        msgCodeInput.getText().toString().trim(), new HttpResponseListener<String>(ForgetActivity.this) {
                            @Override
                            public void onSuccess(String s) {
                                // Only a successful reset closes the screen; onError keeps it open
                                // and shows the server message.
                                ForgetActivity.this.finish();
                            }

                            @Override
                            public void onError(int errorCode, String errorMessage) {
                                showResultInfo(errorMessage);
                            }

                        });

            }
        });
        codeButton.setOnClickListener(this);
        phoneInput.setOnEditTextListener(this);
        msgCodeInput.setOnEditTextListener(this);
        // Built on the main thread, so its messages are handled on the main looper and may touch
        // views.
        countdownHandler = new CountdownHandler(this);

        seePwdIcon1 = (ImageView) findViewById(R.id.iv_seePwd1);
        seePwdIcon2 = (ImageView) findViewById(R.id.iv_seePwd2);
        seePwdIcon1.setOnClickListener(this);
        seePwdIcon2.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userApi = ServiceLocator.getInstance().getNavigator();
        setContentView(R.layout.activity_forgetpwd2);
        // Assigned before setActionBarPanel, which passes it to ContextCompat.getDrawable.
        activity = this;
        showStatusBar(true);
        showActionBar(true);
        setActionBarTitle("重置密码");
        setActionBarPanel();
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown messages so none reach the views after the activity is destroyed.
        if (countdownHandler != null) {
            countdownHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }

    /**
     * Holds the activity weakly, so a pending message does not keep a finished screen in memory.
     */
    public static class CountdownHandler extends Handler {
        private WeakReference<ForgetActivity> activityRef;

        public CountdownHandler(ForgetActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            ForgetActivity activity = activityRef.get();
            // Returns quietly if the activity has already been collected.
            if (activity == null) {
                return;
            }
            TextView codeBtn = activity.codeButton;
            switch (msg.what) {
                // Shows the current count, e.g. "59秒后重发", in the hint color while the button stays
                // disabled.
                case -1://clock
                    codeBtn.setTextColor(
                            activity.getResources().getColor(R.color.tvHihtColor));
                    codeBtn.setText(activity.countdownSeconds + "秒后重发");
                    break;
                // Sent once the count reaches zero; restores 60 seconds, the accent color, the
                // original label and clicks.
                case -2://free
                    activity.countdownSeconds = 60;
                    codeBtn.setTextColor(activity.getResources().getColor(R.color.colorAccent));
                    codeBtn.setText("获取验证码");
                    codeBtn.setEnabled(true);
                    break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence text) {
        String phone = phoneInput.getText().toString().trim();
        String code = msgCodeInput.getText().toString().trim();
        String pwd = pwdInput.getText().toString().trim();
        String pwdAgain = confirmPwdInput.getText().toString().trim();

        // Any field that is empty after trimming disables the button and grays it out; a field of
        // only spaces counts as empty.
        if (CommonUtils.isEmpty((CharSequence) phone) || CommonUtils.isEmpty((CharSequence) code)
                || CommonUtils.isEmpty((CharSequence) pwd) || CommonUtils.isEmpty((CharSequence) pwdAgain)) {
            finishButton.setEnabled(false);
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_gray);
            finishButton.setBackground(drawable);
        } else {
            finishButton.setEnabled(true);
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_green);
            finishButton.setBackground(drawable);
        }

        // Writes true under key "aaa" in private preferences "q" on every text change.
        SharedPreferences data = getSharedPreferences("q", Context.MODE_PRIVATE);
        data.edit().putBoolean("aaa", true).apply();
    }

    @Override
    public void onLostFocus(View view) {

    }

    /**
     * Builds a left-side panel with one back icon at index 0 whose click finishes the activity.
     */
    public void setActionBarPanel() {
        actionBarPanel = new PanelAdapter(this, Side.LEFT);
        Drawable icon = ContextCompat.getDrawable(activity,
                R.mipmap.icon_back);
        actionBarPanel.addPanel(icon, null);
        actionBarPanel.setItemVisible(0, true);
        setActionBarPanel(actionBarPanel, null, new PanelAdapter.OnPanelClickListener() {
            @Override
            public void onPanelClick(Side side, PanelAdapter ap, View view, int item) {
                if (side == Side.LEFT && item == 0) {
                    activity.finish();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Dispatches by view id: the two eye icons toggle their password fields, and the code
        // button sends an SMS code.
        switch (view.getId()) {
            case R.id.iv_seePwd1:
                clearFragments();
                break;
            case R.id.iv_seePwd2:
                getStatusBarOffset();
                break;
            case R.id.tv_identifyingCode:
                // 发送验证码
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    ToastUtil.show(this, "请检查当前网络连接");
                    return;
                }
                initCustomActionBar();
                break;
        }
    }

    /**
     * Toggles the confirm field the same way clearFragments toggles the first password field.
     */
    private void getStatusBarOffset() {
        if (pwdVisible2) {
            confirmPwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            seePwdIcon2.setImageResource(R.mipmap.icon_login_bxs);
        } else {
            confirmPwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            seePwdIcon2.setImageResource(R.mipmap.icon_login_open);
        }
        Editable eText = confirmPwdInput.getText();
        // Moves the cursor to the end, because changing the transformation method can reset the
        // selection.
        Selection.setSelection(eText, eText.length());
        pwdVisible2 = !pwdVisible2;
    }

    /**
     * Rejects an empty phone first, then a phone that fails ImageUrlHelper.isValidPhone, each with
     * its own string resource.
     */
    private void initCustomActionBar() {
        String phone = phoneInput.getText().toString().trim();
        if (CommonUtils.isEmpty((CharSequence) phone)) {
            showResultInfo(R.string.phoneHiht);
            return;
        }
        if (!ImageUrlHelper.isValidPhone(phone)) {
            showResultInfo(R.string.phoneRule);
            return;
        }
        // The countdown starts before the request is sent and is not cancelled by onError.
        setupActionBar();
        // The second argument "2" is passed as given to sendSmsCode; onSuccess does nothing
        // further.
        userApi.sendSmsCode(phone,"2", new HttpResponseListener<String>(this) {
            @Override
            public void onError(int errorCode, String errorMessage) {
                showResultInfo(errorMessage);
            }

            @Override
            public void onSuccess(String s) {

            }
        });
    }

    /**
     * Disables the button at once and shows the starting count before the thread posts its first
     * message.
     */
    private void setupActionBar() {
        codeButton.setTextColor(getResources().getColor(R.color.tvHihtColor));
        codeButton.setEnabled(false);
        codeButton.setText(countdownSeconds + "秒后重发");
        new Thread() {
            @Override
            public void run() {
                // Starting at 60, the loop posts a tick, sleeps one second and decrements, giving
                // 60 ticks (60 down to 1). It exits when the count reaches 0.
                while (countdownSeconds > 0) {
                    countdownHandler.sendEmptyMessage(-1);
                    if (countdownSeconds <= 0) {// 判断是否时间大于0了
                        break;
                    }
                    SystemClock.sleep(1000);
                    countdownSeconds--;
                }
                // Posted after the loop ends, so the button resets about 60 seconds after the
                // click.
                countdownHandler.sendEmptyMessage(-2);
            }
        }.start();
    }

    /**
     * If the field currently shows plain text, this masks it and sets the closed-eye icon.
     * Otherwise it shows the text and sets the open-eye icon. The flag is flipped afterwards.
     */
    private void clearFragments() {
        if (pwdVisible1) {
            pwdInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
            seePwdIcon1.setImageResource(R.mipmap.icon_login_bxs);
        } else {
            pwdInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            seePwdIcon1.setImageResource(R.mipmap.icon_login_open);
        }
        Editable eText = pwdInput.getText();
        Selection.setSelection(eText, eText.length());
        pwdVisible1 = !pwdVisible1;
    }
}
