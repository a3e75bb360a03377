/*
 * Password reset screen that takes a new password twice and sends it, with the login name and SMS
 * code from the launching intent, through the AuthRepository obtained from the ServiceLocator.
 * onCreate assigns activity before setActionBarPanel and initView, which read it for drawables.
 * accountService is fetched after initView, but it is only used from the finish button's click.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.ClearEditText;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.utils.CommonUtils;

import app.registry.ServiceLocator;
import app.user.login.service.AuthRepository;

/**
 * Password reset screen: the login name and SMS code arrive as the "loginName" and "smsCode"
 * intent extras, and the finish button is enabled only while both password fields are non-empty.
 */
public class ResetPwdActivity extends ActivityBase implements ClearEditText.OnEditTextListener{

    PanelAdapter actionBarPanel;
    AuthRepository accountService;
    /**
     * Assigned first in onCreate; onTextChanged and the back button both rely on it.
     */
    Activity activity;
    private ClearEditText pwdInput, confirmInput;
    private TextView finishButton;
    /**
     * Read from the intent extras in onCreate; it stays null when the extra is missing and is
     * passed as-is to resetPassword.
     */
    String loginName;

    public void initView(){
        pwdInput = (ClearEditText) findViewById(R.id.et_pwd);
        confirmInput = (ClearEditText) findViewById(R.id.et_confirmPwd);
        finishButton = (TextView) findViewById(R.id.tv_finish);
        pwdInput.setOnEditTextListener(this);
        confirmInput.setOnEditTextListener(this);
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newPwd = pwdInput.getText().toString().trim();
                String confirmPwd = confirmInput.getText().toString().trim();
                // The comparison is on trimmed text, so "abc " and "abc" match, and the trimmed
                // value is what gets sent.
                if (newPwd.equals(confirmPwd)) {
                    // The code is read from the intent at click time rather than stored in a
                    // field.
                    String smsCode = getIntent().getStringExtra("smsCode");
                    accountService.resetPassword(loginName, newPwd, smsCode, new HttpResponseListener<String>(ResetPwdActivity.this) {
                        @Override
                        public void onSuccess(String s) {
                            // On success the screen simply closes with no message; errors are
                            // shown and leave the screen open for another try.
                            finish();
                        }

                        @Override
                        public void onError(int status, String errMsg) {
                            showResultInfo(errMsg);
                        }
                    });
                } else {
                    showResultInfo("两次密码不一致");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpwd);
        activity = this;
        showActionBar(true);
        setActionBarTitle("忘记密码");
        setActionBarPanel();
        initView();
        accountService = ServiceLocator.getInstance().getNavigator();
        try {
            loginName = getIntent().getStringExtra("loginName");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {
        // user holds the new password and pwd the confirmation. Whether they match is checked only
        // on click, so the button can be enabled for differing values.
        String user = pwdInput.getText().toString().trim();
        String pwd = confirmInput.getText().toString().trim();
        if (!CommonUtils.isEmpty(user) && !CommonUtils.isEmpty(pwd)) {
            finishButton.setEnabled(true);
            Drawable icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_green);
            finishButton.setBackground(icon);
        } else {
            finishButton.setEnabled(false);
            Drawable icon = androidx.core.content.ContextCompat.getDrawable(activity, R.drawable.bg_btn_login_gray);
            finishButton.setBackground(icon);
        }
    }

    @Override
    public void onLostFocus(View view) {

    }

    public void setActionBarPanel() {
        actionBarPanel = new PanelAdapter(this, Side.LEFT);
        // Unlike RegisterActivity, this loads the back icon with the activity itself, so activity
        // must already be set.
        Drawable icon = androidx.core.content.ContextCompat.getDrawable(activity, R.mipmap.icon_login_back);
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
}
