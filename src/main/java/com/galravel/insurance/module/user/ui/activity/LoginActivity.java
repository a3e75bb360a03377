/*
 * Runs the login screen, which signs a user in either with phone, password and image captcha or
 * with phone and SMS code, chosen by a mode toggle. onCreate must obtain userService before
 * initView, because initView reads the saved profile through it; ARouter injection runs last and
 * supplies the navigator used after a successful login. Each text edit calls updateLoginButton to
 * enable the login and SMS send buttons for the current mode, and every click is dispatched by
 * view id in onClick. On success navigateAfterLogin either opens the loading screen or refreshes
 * signing and returns to the main route. Where environment switching is allowed, a switcher cycles
 * the build type and saves it.
 */
package com.galravel.insurance.module.user.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Selection;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.appbase.AppExecutor;
import com.galravel.insurance.module.base.activity.AppCompatActivityBase;
import com.galravel.insurance.module.main.ui.activity.LoadingActivity;
import com.galravel.insurance.module.main.ui.activity.MainActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.ImageUrlHelper;
import com.galravel.insurance.util.PageNavigator;
import com.galravel.insurance.widget.ClearEditText;
import com.galravel.insurance.widget.MSGCountTimeView;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.CommonUtils;
import com.minofen.appbasemodule.utils.ZaLog;
import com.minofen.appbasemodule.utils.StatusBarUtils;
import app.registry.ServiceLocator;
import app.navigation.Navigator;
import app.sign.service.SignService;
import app.user.login.service.AuthRepository;
import app.util.Base64Decoder;
import app.prefs.PrefsCache;

import java.nio.charset.StandardCharsets;

public class LoginActivity extends AppCompatActivityBase implements View.OnClickListener, ClearEditText.OnEditTextListener {

    private static final String TAG = LoginActivity.class.getSimpleName();

    public static final int isLogin = 100;

    private TextView userProtocolView;
    private TextView loginButton;
    private TextView loginModeView;
    private ClearEditText imgCodeEdit;
    private ClearEditText passwordEdit;
    private ClearEditText accountEdit;
    private ClearEditText msgCodeEdit;
    ImageView codeImageView;
    private TextView buildInfoView;
    private ViewGroup buildSwitcherGroup;

    private ImageView seePwdView;
    private MSGCountTimeView msgCountTimeView;
    CheckBox agreeCheckBox;

    /**
     * Mirrors the agreement checkbox; onCreate seeds it false on debug builds and true otherwise,
     * and login stops with a toast while it is false.
     */
    boolean agreed = false;
    /**
     * Flipped by each togglePasswordVisibility call. It starts false while initView masks the
     * field, so the first toggle takes the else branch and reveals the text; from then on true
     * means the next toggle masks it again.
     */
    private boolean passwordHidden = false;
    /**
     * True selects SMS-code login, false selects password plus image-code login; login,
     * updateLoginButton and the visible field groups all follow it.
     */
    private boolean codeLoginMode = false;
    /**
     * Read by updateLoginButton: when it is 10013, 10009 or 10007 in password mode, an empty image
     * code leaves the login button's state untouched.
     */
    private int errorCode;

    /**
     * Set by ARouter injection at the end of onCreate; navigateAfterLogin treats null as having no
     * back route and opens /main/index instead.
     */
    Navigator mainIntentService;
    SignService signService;
    /**
     * Passed to both goBack and the /main/index navigation in navigateAfterLogin; its callbacks
     * are empty, so arrival and interception cause no further action.
     */
    private final NavigationCallback navigationCallback = new NavCallback() {
        @Override
        public void onArrival(Postcard postcard) {

        }

        @Override
        public void onInterrupt(Postcard postcard) {
        }
    };

    /**
     * Assigned in onCreate from the service locator; used for SMS codes, captcha images, both
     * login calls and the saved profile.
     */
    private AuthRepository userService;

    @Override
    public boolean getEnableBack() {
        return false;
    }

    /**
     * Swaps the password field between masked and plain text with the matching eye icon, then puts
     * the cursor back at the end of the text so typing continues after the last character.
     */
    private void togglePasswordVisibility() {
        if (passwordHidden) {
            passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            seePwdView.setImageResource(R.mipmap.icon_login_bxs);
        } else {
            passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            seePwdView.setImageResource(R.mipmap.icon_login_open);
        }
        Editable etable = passwordEdit.getText();
        Selection.setSelection(etable, etable.length());
        passwordHidden = !passwordHidden;
    }

    /**
     * Runs when the countdown view is tapped. The trimmed phone must be non-empty and valid before
     * an SMS code is requested with "1" as the second argument; a server error is shown as a
     * toast.
     */
    private void sendMsgCode() {
        String account = accountEdit.getText().toString().trim();
        if (CommonUtils.isEmpty(account)) {
            showToast(R.string.phoneHiht);
            return;
        }
        if (!ImageUrlHelper.isValidPhone(account)) {
            showToast(R.string.phoneRule);
            return;
        }
        userService.sendSmsCode(account, "1", new HttpResponseListener<String>(this) {
            @Override
            public void onSuccess(String id) {
                // The returned id is only logged; nothing keeps it.
                ZaLog.debug(TAG, "onResponse: " + id);
            }

            @Override
            public void onError(int code, String errorMessage) {
                LoginActivity.this.showToast(errorMessage);
            }
        });
    }

    /**
     * Fetches a captcha image for the entered account as a Base64 string. It is decoded on
     * AppExecutor so Base64 and bitmap decoding stay off the UI thread, and the bitmap is then
     * posted back to the UI thread.
     */
    private void refreshImageCode() {
        String userName = accountEdit.getText().toString().trim();
        userService.getCaptchaImage(userName, new HttpResponseListener<String>(this) {
            @Override
            public void onSuccess(final String data) {
                AppExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // US-ASCII suffices because Base64 text is plain ASCII. If anything
                            // here throws, the trace is printed, nothing is posted, and the
                            // previous image stays visible.
                            byte[] bytes = Base64Decoder.decode(data.getBytes(StandardCharsets.US_ASCII));
                            final Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Guarded in the same way as the click listener in initView,
                                    // so a layout without the captcha view is tolerated.
                                    if(codeImageView != null) {
                                        codeImageView.setImageBitmap(bitmap);
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LoginActivity.this.showToast(errorMessage);
            }
        });
    }

    /**
     * Checks run in order: agreement, phone format, and then, only in code mode, the SMS code
     * format. The first failure shows a toast and returns; password and image code are passed on
     * without checks here.
     */
    private void login() {
        if (!agreed) {
            showToast("请同意" + getString(R.string.app_name) + "用户隐私协议");
            return;
        }
        String jobnumber = accountEdit.getText().toString().trim();
        String password = passwordEdit.getText().toString().trim();
        String imgCode = imgCodeEdit.getText().toString().trim();
        String msgCode = msgCodeEdit.getText().toString().trim();
        if (!ImageUrlHelper.isValidPhone(jobnumber)) {
            showToast(R.string.phoneRule);
            return;
        }
        if (codeLoginMode && !ImageUrlHelper.isValidCode(msgCode)) {
            showToast(R.string.verificationCodeRule);
            return;
        }

        // Code mode sends phone and SMS code; password mode sends phone, password and image code.
        if (codeLoginMode) {
            codeLogin(jobnumber, msgCode);
        } else {
            passwordLogin(jobnumber, password, imgCode);
        }
    }

    /**
     * Binds the views and their listeners. It depends on userService already being set, and it
     * masks the password field as its last step so the field starts hidden.
     */
    private void initView() {
        agreeCheckBox = findViewById(R.id.cb_agree);
        passwordEdit = findViewById(R.id.etPassWord);
        accountEdit = findViewById(R.id.etjobnumber);
        imgCodeEdit = findViewById(R.id.et_imgCodevalue);
        msgCodeEdit = findViewById(R.id.et_msgCodevalue);
        seePwdView = findViewById(R.id.iv_seePwd);
        codeImageView = findViewById(R.id.sdv_imgCode);
        loginButton = findViewById(R.id.tv_login);

        userProtocolView = findViewById(R.id.tv_userProtocol);
        TextView forgetPwdView = findViewById(R.id.tv_forgetPwd);
        TextView registerView = findViewById(R.id.tv_register);
        loginModeView = findViewById(R.id.tv_LoginMode);

        loginButton.setOnClickListener(this);
        userProtocolView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        registerView.setOnClickListener(this);
        seePwdView.setOnClickListener(this);
        if(codeImageView != null) {
            codeImageView.setOnClickListener(this);
        }
        // Every edit in these four fields reaches onTextChanged, which re-evaluates the buttons
        // for the current mode.
        passwordEdit.setOnEditTextListener(this);
        accountEdit.setOnEditTextListener(this);
        imgCodeEdit.setOnEditTextListener(this);
        msgCodeEdit.setOnEditTextListener(this);
        loginModeView.setOnClickListener(this);

        msgCountTimeView = findViewById(R.id.msg_identifyingCode);

        //获取保存的登录信息
        UserProfile profile = userService.getUserProfile();
        if (profile != null) {
            // Prefills the last login name, except when it equals AppConstants.servicePhone,
            // which is shown as an empty field instead.
            accountEdit.setText(com.minofen.appbasemodule.utils.AppConstants.servicePhone.equals(profile.getLoginName()) ? "" : profile.getLoginName());
        }

        // Keeps agreed in step with the checkbox, overriding the value onCreate seeded.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton lhs, boolean rhs) {
                agreed = rhs;
            }
        });
        // Only onClick does work: a tap on the countdown view requests the SMS code, and start and
        // finish need no handling here.
        msgCountTimeView.setCountdownCallback(new MSGCountTimeView.CountdownCallback() {
            @Override
            public void onClick() {
                sendMsgCode();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFinish() {

            }
        });
        passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Forget password goes through PageNavigator with FORGET_PASSWORD and also starts
            // ForgetActivity explicitly.
            case R.id.tv_forgetPwd:
                PageNavigator.openPage(this, PageNavigator.FORGET_PASSWORD);
                Intent intent1 = new Intent(LoginActivity.this, ForgetActivity.class);
                startActivity(intent1);
                break;
            case R.id.tv_login:
                login();
                break;
            case R.id.tv_register:
                Intent intent2 = new Intent(LoginActivity.this, RegisterActivity.class);
                startActivity(intent2);
                break;
            case R.id.iv_seePwd:
                togglePasswordVisibility();
                break;
            // Tapping the captcha image fetches a fresh one.
            case R.id.sdv_imgCode:
                refreshImageCode();
                break;
            // Flips the mode, re-evaluates the buttons under the new mode, and then shows the
            // matching field group. In code mode the forget-password link is hidden, and the
            // toggle label always names the other mode.
            case R.id.tv_LoginMode:
                codeLoginMode = !codeLoginMode;
                updateLoginButton();
                if (codeLoginMode) {
                    findViewById(R.id.ll_CodeLogin).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_PasswordLogin).setVisibility(View.GONE);
                    findViewById(R.id.tv_forgetPwd).setVisibility(View.GONE);
                    loginModeView.setText("密码登录");
                } else {
                    findViewById(R.id.ll_CodeLogin).setVisibility(View.GONE);
                    findViewById(R.id.ll_PasswordLogin).setVisibility(View.VISIBLE);
                    findViewById(R.id.tv_forgetPwd).setVisibility(View.VISIBLE);
                    loginModeView.setText("验证码登录");
                }
                break;
            // Opens the policy page through the AppConstants.WEBVIEW_ACTION intent, passing the
            // relative path as the "url" extra.
            case R.id.tv_userProtocol:
                String url = "index/policy";
                Intent userProtocolIntent = new Intent(AppConstants.WEBVIEW_ACTION);
                userProtocolIntent.putExtra("url", url);
                startActivity(userProtocolIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        StatusBarUtils.setDarkFont(this, false);
        StatusBarUtils.setStatusBarColor(this, Color.WHITE);
        // Must come before initView below, which calls getUserProfile on this service.
        userService = ServiceLocator.getInstance().getNavigator();
        // Debug builds start unagreed, so the checkbox has to be ticked before login; other builds
        // start agreed.
        if (AppConfig.isDebugBuild()) {
            agreed = false;
        } else {
            agreed = true;
        }

        showTitle(false);
        setDisplayHomeAsUpEnabled(false,null);
        initView();

        buildSwitcherGroup = findViewById(R.id.buildSwitcherGroup);
        if (AppConfig.isEnvSwitchAllowed()) {
            buildSwitcherGroup.setVisibility(View.VISIBLE);
        } else {
            buildSwitcherGroup.setVisibility(View.GONE);
        }
        buildSwitcherGroup.findViewById(R.id.buildSwitchButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycle to the next build environment
                String buildType = AppConfig.getBuildType();
                if (AppConfig.isDebugBuild()) {
                    // Debug builds rotate xinshan_tes to xinshan_uat to xinshan_prd and back to
                    // xinshan_tes; any other type is left unchanged.
                    switch (buildType) {
                        case "xinshan_tes":
                            AppConfig.setBuildType("xinshan_uat");
                            break;
                        case "xinshan_uat":
                            AppConfig.setBuildType("xinshan_prd");
                            break;
                        case "xinshan_prd":
                            AppConfig.setBuildType("xinshan_tes");
                            break;
                    }
                } else if (!AppConfig.isProduction()) {
                    switch (buildType) {
                        case "baoa_dev":
                            AppConfig.setBuildType("baoa_tes");
                            break;
                        case "baoa_tes":
                            AppConfig.setBuildType("baoa_uat");
                            break;
                        case "baoa_uat":
                            AppConfig.setBuildType("baoa_prd");
                            break;
                        case "baoa_prd":
                            AppConfig.setBuildType("ybxk_dev");
                            break;
                        case "ybxk_dev":
                            AppConfig.setBuildType("baoa_dev");
                            break;
                    }
                }
                // The resulting type is saved under "default_build_type" even when unchanged.
                // buildInfoView is assigned only after this listener is registered, which works
                // because a click can arrive only after onCreate has finished.
                PrefsCache.instance.putValue("default_build_type", AppConfig.getBuildType());
                buildInfoView.setText(buildInfoText());
            }
        });
        buildInfoView = findViewById(R.id.buildInfoPrompt);
        buildInfoView.setText(buildInfoText());
        buildInfoView.setVisibility(AppConfig.isEnvSwitchAllowed() ? View.VISIBLE : View.GONE);
        buildSwitcherGroup.setVisibility(AppConfig.isEnvSwitchAllowed() ? View.VISIBLE : View.GONE);
        // Injection runs last, so mainIntentService and signService are still null during initView
        // and become available only to later callbacks such as navigateAfterLogin.
        ARouter.getInstance().inject(this);
        // Logs the app signature for this package through MainActivity.getSign.
        ZaLog.debug(TAG, "onCreate: " + MainActivity.getSign(this, this.getPackageName()));
    }

    @Override
    protected void onDestroy() {
        // Detaches the account field's edit listener and the password field's focus listener
        // before the base teardown.
        accountEdit.setOnEditTextListener(null);
        passwordEdit.setOnFocusChangeListener(null);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Losing focus triggers nothing; the buttons are re-evaluated on each text change instead.
     */
    @Override
    public void onLostFocus(View view) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence) {
        updateLoginButton();
    }

    /**
     * Code mode enables the SMS send button only for a valid phone, and enables login once account
     * and code are non-empty; the code format is checked later in login. Password mode disables
     * login when account or password is empty. Example: account "a", password "p", errorCode 0
     * enables it, while errorCode 10009 with an empty image code returns early and keeps the
     * previous state.
     */
    private void updateLoginButton() {
        if (codeLoginMode) {
            String account = accountEdit.getText().toString().trim();
            String msgCode = msgCodeEdit.getText().toString().trim();
            msgCountTimeView.setSendEnabled(CommonUtils.isValidPhone(account));
            loginButton.setEnabled(!CommonUtils.isEmpty(account) && !CommonUtils.isEmpty(msgCode));
        } else {
            String account = accountEdit.getText().toString().trim();
            String password = passwordEdit.getText().toString().trim();
            String imgcode = imgCodeEdit.getText().toString().trim();
            boolean enable = !CommonUtils.isEmpty(account) && !CommonUtils.isEmpty(password);
            if (!enable) {
                loginButton.setEnabled(false);
                return;
            }
            if ((errorCode == 10013 || errorCode == 10009 || errorCode == 10007) && CommonUtils.isEmpty(imgcode)) {
                return;
            }
            loginButton.setEnabled(true);
        }
    }

    /**
     * For build type "baoa_uat" this yields "Build Type:  BAOA_UAT", then a newline and the build
     * info.
     */
    private String buildInfoText() {
        return "Build Type:  " + AppConfig.getBuildType().toUpperCase() +
                "\n" +
                AppConfig.getBuildInfo();
    }

    /**
     * If the profile reports isStartExhibitioned, opens LoadingActivity and finishes this screen
     * after 1000 ms. Otherwise it refreshes the sign service and asks mainIntentService to go
     * back; when that navigator is null or goBack returns false, it opens /main/index with
     * NEW_TASK and CLEAR_TOP.
     */
    private void navigateAfterLogin() {
        if (UserProfile.getUserProfile().isStartExhibitioned()) {
            startActivity(new Intent(LoginActivity.this, LoadingActivity.class));
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 1000);
        } else {
            // Resolves the sign service afresh from its route instead of reading the injected
            // field.
            SignService signService = (SignService) ARouter.getInstance().build("/sign/service").navigation();
            signService.refresh();
            // The null check comes first, so goBack is called only on an injected navigator.
            if (mainIntentService == null || !mainIntentService.goBack(LoginActivity.this, navigationCallback)) {
                Postcard postcard = ARouter.getInstance().build("/main/index");
                postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                postcard.navigation(this, navigationCallback);
            }
        }
    }

    /**
     * Logs in with "1" as the type and includes the image code. On error, handleLoginError
     * receives the code, and the server message is shown, or a generic retry message when the
     * message is null.
     */
    private void passwordLogin(String user, String password, String imgCode) {
        userService.login("1", user, password, imgCode, new HttpResponseListener<UserProfile>(this) {
            @Override
            public void onSuccess(UserProfile data) {
                navigateAfterLogin();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                handleLoginError(errorCode);
                if (errorMessage == null) {
                    LoginActivity.this.showToast("登陆失败,请稍后重试!");
                } else {
                    LoginActivity.this.showToast(errorMessage);
                }
            }
        });
    }

    /**
     * Logs in with "2" as the type, with the SMS code in the password position and an empty image
     * code; errors show only the server message.
     */
    private void codeLogin(String user, String code) {
        userService.login("2", user, code, "", new HttpResponseListener<UserProfile>() {
            @Override
            public void onSuccess(UserProfile data) {
                navigateAfterLogin();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                LoginActivity.this.showToast(errorMessage);
            }
        });
    }

    /**
     * Called with each password-login error code before the toast; its empty body takes no action
     * on the code.
     */
    private void handleLoginError(int errorCode_) {
    }
}
