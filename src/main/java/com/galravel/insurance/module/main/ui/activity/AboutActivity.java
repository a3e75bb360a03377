/*
 * Shows the app's version and whether a newer one is available. onCreate inflates the layout and
 * wires the back button. It then calls initView, which fills the version label and calls
 * checkVersion. checkVersion asks AppUpdateManager whether the application's latestVersion is
 * newer and uses the answer to set the upgrade row's text and colour and its tap action: the
 * upgrade screen, or a message that the app is current.
 */
package com.galravel.insurance.module.main.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.registry.ServiceLocator;
import app.util.DeviceInfo;
import com.galravel.insurance.appbase.AppBaseApplication;
import com.galravel.insurance.module.main.update.AppUpdateManager;
import com.galravel.insurance.module.main.update.UpgradeActivity;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;

public class AboutActivity extends ActivityBase {

    private TextView versionNameView;
    private TextView upgradeTextView;
    private RelativeLayout upgradeRow;
    /**
     * This is assigned in onCreate so that the click handler can pass it to UpgradeActivity.show.
     */
    Activity activity;

    private void checkVersion() {
        // 检查更新
        AppUpdateManager appUpdateManager = new AppUpdateManager(this);
        AppBaseApplication application = (AppBaseApplication) this.getApplication();
        // The result is computed once and captured by the click listener, so the tap action always
        // matches the label and is not re-checked at tap time.
        final boolean isNewVersion = appUpdateManager.hasNewVersion(application.latestVersion);
        final int versionTextStr = isNewVersion ? R.string.newVersion : R.string.not_newVersion;
        int versionColor = isNewVersion ? R.color.colorAccent : R.color.about_version_color;
        upgradeTextView.setTextColor(ContextCompat.getColor(this, versionColor));
        upgradeTextView.setText(versionTextStr);
        upgradeRow.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                if(isNewVersion){
                    UpgradeActivity.show(activity);
                }else{
                    AboutActivity.this.showResultInfo("当前为最新版本");
                }

            }
        });

    }

    /**
     * The view lookups need the layout, so this must run after setContentView; onCreate calls it
     * after that.
     */
    private void initView(){
        versionNameView = findViewById(R.id.tv_versionName);
        upgradeTextView = findViewById(R.id.tv_version_upgrade);
        upgradeRow = findViewById(R.id.rl_upgrade);
        versionNameView.setText("版本号"+DeviceInfo.getShortVersion());
        this.checkVersion();
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);

        ServiceLocator sl = ServiceLocator.getInstance();
        sl.getStorage();
        setContentView(R.layout.activity_about);
        // This is set before initView, so the field is filled before any upgrade-row tap can read
        // it.
        activity = this;
        showActionBar(false);
        setActionBarPanel();
        new AppUpdateManager(this);
        initView();
    }

    public void setActionBarPanel() {
        // Action Bar
        View Iv_Back = (View) findViewById(R.id.iv_back);
        Iv_Back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }


}
