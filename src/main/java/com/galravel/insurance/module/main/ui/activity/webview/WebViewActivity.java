/*
 * Hosts a single WebViewFragment in the base container of ActivityBase and passes activity-level
 * events on to it. onCreate styles the window, then either reuses the fragment the framework
 * restored or creates a new one from the launching intent's extras. After that, onNewIntent and
 * permission results are forwarded to the fragments. setLeftActionBarPanel can be called later to
 * put one icon on the left of the action bar that closes the activity.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.galravel.insurance.module.main.ui.fragment.WebViewFragment;
import com.galravel.insurance.util.KeyboardAdjuster;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.utils.StatusBarUtils;

import java.util.List;

public class WebViewActivity extends ActivityBase {

    //fragment控制器
    private WebViewFragment webViewFragment;

    /**
     * Built by setLeftActionBarPanel, which replaces it with a new adapter on each call.
     */
    PanelAdapter leftPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        KeyboardAdjuster.attach(this);

        StatusBarUtils.setDarkFont(this, false);
        setStatusBarColor();
        try {
            // Asks for hardware acceleration on the whole window from API 11 up. Any exception
            // from parsing the SDK string is swallowed, so the activity still starts.
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {

            //在这里捕获异常不做处理
        }
        showActionBar(true);
        // On recreation the fragment manager has already put the restored fragment back into the
        // container, so it is reused instead of adding a second one on top.
        Fragment existing = getSupportFragmentManager().findFragmentById(R.id.activity_base);
        if (savedInstanceState != null && existing instanceof WebViewFragment) {
            webViewFragment = (WebViewFragment) existing;
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        webViewFragment = new WebViewFragment();
        Intent intent = getIntent();
        // The intent's extras become the fragment's arguments, or an empty bundle when there are
        // none. showProgress is always set to true on top of them.
        Bundle bundle = intent == null || intent.getExtras() == null ? new Bundle() : intent.getExtras();
        bundle.putBoolean("showProgress", true);
        webViewFragment.setArguments(bundle);
        ft.add(R.id.activity_base, webViewFragment);
        ft.commit();
    }


    /**
     * Forwards the new intent to the hosted fragment. If the field is still null, the intent is
     * not passed on.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (webViewFragment != null) {
            webViewFragment.handleIntent(intent);
        }
    }

    /**
     * Hands the result to every fragment in the support manager so that whichever one asked can
     * handle it. The superclass method is not called.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Replaces the left action-bar panel with one item showing drawable res. A click on that item
     * (side LEFT, position 0) finishes the activity.
     */
    public void setLeftActionBarPanel(int res){

        leftPanel = new PanelAdapter(this, Side.LEFT);
        Drawable drawable = ContextCompat.getDrawable(this,res);
        leftPanel.addPanel(drawable, null);
        leftPanel.setItemVisible(0, true);
        setActionBarPanel(leftPanel, null, new PanelAdapter.OnPanelClickListener() {
            @Override
            public void onPanelClick(Side side, PanelAdapter adapter, View v, int position) {
                if(side == Side.LEFT){
                    if(position == 0){
                        finish();
                    }
                }
            }
        });

    }
}
