/*
 * Plain Activity that inflates activity_web_view_tool_bar and asks for a hardware-accelerated
 * window. It keeps no fields, and on a new intent it does nothing beyond the superclass.
 */
package com.galravel.insurance.module.main.ui.activity.webview;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.galravel.insurance.webview.ZAWebView;
import com.minofen.anlanbao.R;

public class WebViewToolbarActivity extends Activity {

    private static final String TAG = WebViewToolbarActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_web_view_tool_bar);

        Log.i(TAG,"onCreate~");

        // Flags the window for hardware acceleration on API 11 and later. A failure to parse the
        // SDK string is only printed, and creation goes on.
        try {
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ZAWebView zaWebView = (ZAWebView) findViewById(R.id.webview_tool_bar);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

}
