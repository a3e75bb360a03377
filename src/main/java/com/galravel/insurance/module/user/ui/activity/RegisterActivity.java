/*
 * Registration screen that collects a phone number, password and SMS code, and enables the
 * register button only while all three are non-empty. It sends the account request through the
 * AuthRepository obtained from the ServiceLocator. onCreate must assign activity before
 * setActionBarPanel, and must run initView before any click, because initView wires the listeners
 * and creates the countdown handler. Requesting a code starts a background thread that lowers
 * countdown once a second and posts messages to CountdownHandler. The handler updates the code
 * button on the main thread and re-enables it when the count ends.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ImageUrlHelper;
import com.galravel.insurance.widget.ClearEditText;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.utils.CommonUtils;

import app.registry.ServiceLocator;
import app.user.login.service.AuthRepository;

import java.lang.ref.WeakReference;

public class RegisterActivity extends ActivityBase implements View.OnClickListener, ClearEditText.OnEditTextListener{
    PanelAdapter actionBarPanel;
    AuthRepository accountService;
    /**
     * Set to this in onCreate; the action bar back button and the button background drawables are
     * resolved through it.
     */
    Activity activity;

    private View phoneRow;
    private ClearEditText phoneInput, passwordInput, codeInput;
    private TextView phoneLabel, codeButton, registerButton, protocolLink;
    private ImageView passwordToggle;
    /**
     * True while the password is shown as plain text; flipped at the end of each toggle.
     */
    private boolean passwordVisible = false;
    private Handler countdownHandler;
    /**
     * Seconds left before a new code may be requested. The countdown thread decrements it, the
     * handler displays it, and it is reset to 60 when the countdown ends.
     */
    private int countdown = 60;

    // ===== 简单倒计时 Handler（静态防泄漏）=====
    public static class CountdownHandler extends Handler {

        /**
         * The weak reference lets the activity be collected while messages are still queued;
         * handleMessage then does nothing.
         */
        private WeakReference<RegisterActivity> activityRef;

        public CountdownHandler(RegisterActivity activity) {

            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {

            RegisterActivity activity = activityRef.get();

            if (activity == null) {
                return;
            }

            TextView codeBtn = activity.codeButton;

            switch (msg.what) {

                // Sent once per second while counting; shows the seconds still left at the moment
                // the message is handled.
                case -1:
                    codeBtn.setTextColor(activity.getResources()
                            .getColor(R.color.tvHihtColor));
                    codeBtn.setText(activity.countdown + "秒后重发");
                    break;

                // Sent after the count reaches zero; restores the counter, the accent color, the
                // original text and the button's clickability.
                case -2:
                    activity.countdown = 60;

                    codeBtn.setTextColor(activity.getResources()
                            .getColor(R.color.colorAccent));

                    codeBtn.setText("获取验证码");

                    codeBtn.setEnabled(true);
                    break;
            }
        }
    }

    private void initView() {

        // The phone field lives inside a reusable row layout, so its label and input are looked up
        // inside that row rather than in the activity.
        phoneRow = findViewById(R.id.jobnumber);

        phoneLabel = phoneRow.findViewById(R.id.tv_head);

        phoneInput = phoneRow.findViewById(R.id.et_value);

        passwordInput = findViewById(R.id.etPassWord);

        passwordToggle = findViewById(R.id.iv_seePwd);

        codeInput = findViewById(R.id.et_msgCodevalue);

        codeButton = findViewById(R.id.tv_identifyingCode);

        registerButton = findViewById(R.id.tv_register);

        protocolLink = findViewById(R.id.tv_userProtocol);

        phoneLabel.setText(R.string.tvPhone);

        passwordToggle.setOnClickListener(this);
        registerButton.setOnClickListener(this);
        protocolLink.setOnClickListener(this);
        codeButton.setOnClickListener(this);

        phoneInput.setOnEditTextListener(this);
        passwordInput.setOnEditTextListener(this);
        codeInput.setOnEditTextListener(this);

        // Digits only, at most 11 characters; the format itself is checked later in sendCode.
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setFilters(new InputFilter[]{
                new InputFilter.LengthFilter(11)
        });

        phoneInput.setHint(R.string.phoneHiht);

        // Created here so it exists before the code button can be clicked and start the countdown
        // thread.
        countdownHandler =
                new CountdownHandler(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_seePwd:
                togglePasswordVisibility();
                break;

            case R.id.tv_identifyingCode:
                sendCode();
                break;

            case R.id.tv_register:
                submitRegistration();
                break;

            case R.id.tv_userProtocol:
                // The user agreement opens in a web view activity reached by action, with the page
                // address passed as the url extra.
                Intent intent = new Intent(AppConstants.WEBVIEW_ACTION);

                intent.putExtra("url", AppConfig.getUserAgreementUrl());

                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        accountService = ServiceLocator.getInstance().getNavigator();
        // Must be assigned before setActionBarPanel, which reads activity to load the back icon.
        activity = this;
        showActionBar(true);
        setActionBarTitle("注册");
        setActionBarPanel();
        initView();
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {

        String phone =
                phoneInput.getText().toString().trim();

        String password =
                passwordInput.getText().toString().trim();

        String code =
                codeInput.getText().toString().trim();

        // Runs after a change in any of the three fields. Values are trimmed first, so a password
        // made only of spaces counts as empty and leaves the button disabled and gray.
        if (!CommonUtils.isEmpty(phone)
                && !CommonUtils.isEmpty(password)
                && !CommonUtils.isEmpty(code)) {

            Drawable d = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_green);

            registerButton.setEnabled(true);

            registerButton.setBackground(d);

        } else {

            registerButton.setEnabled(false);

            Drawable d = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_gray);

            registerButton.setBackground(d);
        }
    }

    @Override
    public void onLostFocus(View view) {
    }

    public void setActionBarPanel() {
        actionBarPanel = new PanelAdapter(this, Side.LEFT);
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(activity.getApplicationContext(), R.mipmap.icon_login_back);
        actionBarPanel.addPanel(icon, null);
        actionBarPanel.setItemVisible(0, true);
        setActionBarPanel(actionBarPanel, null, new PanelAdapter.OnPanelClickListener() {
            @Override
            public void onPanelClick(Side side, PanelAdapter panelAdapter, View view, int index) {
                if (side == Side.LEFT) {
                    if (index == 0) {
                        activity.finish();
                    }
                }
            }
        });
    }

    // =========================
    // 验证码
    // =========================

    private void sendCode() {

        String phone =
                phoneInput.getText().toString().trim();

        if (CommonUtils.isEmpty(phone)) {

            showResultInfo(R.string.phoneHiht);
            return;
        }

        if (!ImageUrlHelper.isValidPhone(phone)) {
            showResultInfo(R.string.phoneRule);
            return;
        }

        // The countdown starts before the request is sent, so the button stays locked for the full
        // period even when onError reports a failure.
        startCountdown();

        accountService.sendSmsCode(
                phone,
                "1",
                new HttpResponseListener<String>(this) {

                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        showResultInfo(errMsg);
                    }
                }
        );
    }

    /**
     * Locks the code button and shows the first value at once, then leaves the timing to a worker
     * thread. Traced from 60: the thread posts -1, sleeps a second and decrements, and repeats
     * until the value reaches 0 after about sixty seconds. It then posts -2 so the handler resets
     * everything.
     */
    private void startCountdown() {

        codeButton.setTextColor(
                getResources().getColor(R.color.tvHihtColor)
        );

        codeButton.setEnabled(false);

        codeButton.setText(countdown + "秒后重发");

        new Thread() {
            @Override
            public void run() {

                while (countdown > 0) {

                    countdownHandler.sendEmptyMessage(-1);

                    if (countdown <= 0) {
                        break;
                    }

                    SystemClock.sleep(1000);

                    countdown--;
                }

                countdownHandler.sendEmptyMessage(-2);
            }
        }.start();
    }

    // =========================
    // 注册
    // =========================

    private void submitRegistration() {

        // No format checks are made here; the button is clickable only after onTextChanged has
        // seen all three fields non-empty.
        String phone =
                phoneInput.getText().toString().trim();

        String password =
                passwordInput.getText().toString().trim();

        String code =
                codeInput.getText().toString().trim();

        // Only the value from CommonUtils.encodePassword is sent, not the typed password; on
        // success a message is shown and the screen closes.
        accountService.register(
                phone,
                CommonUtils.encodePassword(password),
                code,
                new HttpResponseListener<String>() {

                    @Override
                    public void onSuccess(String s) {

                        showResultInfo("注册成功");
                        finish();
                    }

                    @Override
                    public void onError(int status, String errMsg) {
                        showResultInfo(errMsg);
                    }
                }
        );
    }

    // =========================
    // 密码显示切换
    // =========================

    private void togglePasswordVisibility() {

        // When the password is visible, switch back to masking with the icon_login_eye image;
        // otherwise show plain text with icon_login_eye_b.
        if (passwordVisible) {

            passwordInput.setTransformationMethod(
                    PasswordTransformationMethod.getInstance()
            );

            passwordToggle.setImageResource(
                    R.mipmap.icon_login_eye
            );

        } else {

            passwordInput.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance()
            );

            passwordToggle.setImageResource(
                    R.mipmap.icon_login_eye_b
            );
        }

        // Changing the transformation method can move the cursor, so it is placed after the last
        // character and typing continues at the end.
        Editable et = passwordInput.getText();

        Selection.setSelection(et, et.length());

        passwordVisible = !passwordVisible;
    }
}
