/*
 * Shows a splash screen that, on first launch, asks the user to accept a privacy notice whose
 * policy links open a web page. Accepting stores a flag so later launches skip the dialog, and
 * declining closes the activity. Both the stored-flag path and the accept path go through
 * clearFragments, which asks for phone-state and storage-read permissions. When they are granted,
 * it initialises the application, reads storage and login state, waits two seconds, opens
 * LoadingActivity and finishes one second later. When they are denied, it shows a message and
 * opens LoadingActivity after four seconds.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.main.api.request.MainModel;
import app.permission.PermissionCallback;
import app.registry.ServiceLocator;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.appbase.AppCacheStore;
import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.module.main.ui.activity.webview.WebViewHasTitleActivity;
import com.galravel.insurance.module.user.bean.UserProfile;
import com.galravel.insurance.widget.ClickableColorSpan;
import com.galravel.insurance.widget.dialog.AgreementDialog;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

public class SplashActivity extends ActivityBase {
    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Assigned only on the permission-granted path.
     */
    MainModel sessionInfo;

    private boolean isLoggedIn;
    /**
     * Created with the activity, so its delayed runnables run on that thread's looper.
     */
    Handler handler2 = new Handler();
    /**
     * Cache key for the accepted-notice flag; any stored value for it skips the dialog on launch.
     */
    public static String sIsFirst = "isfirst";


    /**
     * Builds the notice with a clickable policy link and wires the accept and decline buttons.
     */
    private void showDialog() {

        AgreementDialog agreementDialog=new AgreementDialog(SplashActivity.this,
                generateSp(SplashActivity.this,
                        "感谢您下载并使用"+this.getResources().getString(R.string.app_name)+"，我们非常重视您的个人信息和隐私保护。为了更好的保障您的权益，请您认真阅读《隐私政策》的全部内容，同意并接受全部条款后开始使用我们的产品和服务"),null,"温馨提示");
        agreementDialog.setButtonText("同意","不同意");
        agreementDialog.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is stored before continuing, so the dialog appears only until the user
                // first accepts.
                if(view.getId()==com.minofen.anlanbao.R.id.tv_dialog_ok){
                    AppCacheStore.INSTANCE.put("",sIsFirst,"true");
                    clearFragments();
                }
                // Declining stores nothing, so the dialog appears again on the next launch.
                if(view.getId()==com.minofen.anlanbao.R.id.tv_dialog_no)
                    finish();
            }
        });
        agreementDialog.show();

    }



    /**
     * Marks every occurrence of the policy marker with a clickable span that opens the policy
     * page. For example, with "A《隐私政策》B" the search finds index 1, fristIndex becomes 1 + 6 = 7,
     * and the span covers [1, 7). The next search starts at 7, returns -1, and the loop ends. Text
     * without the marker comes back with no spans.
     */
    public SpannableString generateSp(Context context,String str){

        SpannableString spannableString = new SpannableString(str);
        String policy ="《隐私政策》";
        int fristIndex = 0;
        int policyIndex = -1;
        // Moving fristIndex past each match keeps the loop from finding the same match again.
        while ((policyIndex = str.indexOf(policy,fristIndex)) > -1) {
            fristIndex = policyIndex + policy.length();
            spannableString.setSpan(new ClickableColorSpan(Color.parseColor("#0098FA"),Color.parseColor("#0098FA"),-1,-1) {
                @Override
                public void onSpanClicked(View widget) {
                    {
                        Intent intent = new Intent(SplashActivity.this, WebViewHasTitleActivity.class);
                        // The page address is the configured H5 base URL with a fixed policy path
                        // appended.
                        intent.putExtra("web_url", AppConfig.getH5BaseUrl()+"/index/policy");
                        SplashActivity.this.startActivity(intent);
                    }
                }
            }, policyIndex, fristIndex, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //清除窗口背景
        getWindow().setBackgroundDrawable(null);
        super.onCreate(savedInstanceState);
        setContentView(com.minofen.anlanbao.R.layout.acticity_splash);
        // A null value means the notice has never been accepted on this install.
        if(AppCacheStore.INSTANCE.get("",sIsFirst)==null){
            showDialog();
        }else{
            clearFragments();
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy");
    }

    /**
     * 禁用返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key's down event is consumed, which stops the default finish; all other
        // keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause");

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop");

    }

    /**
     * Runs the permission request that decides how and when the app moves on to LoadingActivity.
     */
    private void clearFragments() {
        checkPermission(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission
                .READ_EXTERNAL_STORAGE}, new PermissionCallback() {
            @Override
            public void onGranted() {
                // Profile loading and application init happen only once both permissions are
                // granted, and before ServiceLocator is queried.
                UserProfile.getUserProfile();


                ((AppBaseApplication)getApplication()).init();

                sessionInfo = ServiceLocator.getInstance().getStorage();
                isLoggedIn = ServiceLocator.getInstance().getNavigator().isLoggedIn();

                showActionBar(false);
                // RxJava's delay emits on its computation scheduler by default, so call() runs off
                // the main thread. The finish is posted back through handler2.
                Observable.just(1).delay(2, TimeUnit.SECONDS).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {

                        startActivity(new Intent(SplashActivity.this, LoadingActivity.class));
                        // Finishing one second after the launch keeps the splash behind the new
                        // activity while it opens.
                        handler2.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 1000);

                    }
                });


            }

            @Override
            public void onDenied() {
                // On denial the splash is not finished here. It only starts LoadingActivity after
                // 4000 ms.
                showResultInfo("请您赋予，读取手机状态，和存储权限。以便保存用户信息");
                handler2.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        startActivity(new Intent(SplashActivity.this, LoadingActivity.class));
                    }
                }, 1000 * 4);
            }
        });
    }
}
