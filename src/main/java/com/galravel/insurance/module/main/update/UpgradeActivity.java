/*
 * Shows a full-screen upgrade prompt whose close icon finishes it and whose upgrade button asks
 * for storage read and write permissions. Once they are granted it opens a non-cancellable
 * progress dialog and binds DownloadService. When the binding connects, it downloads the URL held
 * in AppBaseApplication.latestVersionUrl and mirrors the progress in the dialog. The dialog is
 * dismissed on success or failure, with a short toast on failure, and the service is unbound when
 * the activity is destroyed.
 */
package com.galravel.insurance.module.main.update;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galravel.insurance.appbase.AppBaseApplication;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;

import app.permission.PermissionCallback;

import java.io.File;

public class UpgradeActivity extends ActivityBase implements View.OnClickListener {
    /**
     * Created on the first granted upgrade tap and then kept, so later taps skip binding and reuse
     * downloadService.
     */
    private ServiceConnection serviceConnection;
    private ProgressDialog progressDialog;
    private DownloadService downloadService;

    public static void show(Context context) {
        Intent intent = new Intent(context, UpgradeActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.tv_upgrade:
                // The dialog and the binding start only after both permissions are granted; a
                // denial shows a result message and nothing starts.
                checkPermission(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        showProgressDialog();
                        bindDownloadService();
                    }

                    @Override
                    public void onDenied() {
                        showResultInfo(R.string.getPermission_fail);
                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade);
        // -1 is MATCH_PARENT for both width and height, so the window fills the screen.
        getWindow().setLayout(-1, -1);
        showActionBar(false);

        View frameLayout = findViewById(R.id.activity_base);
        ColorDrawable background = new ColorDrawable(Color.BLACK);
        // An alpha of 50 out of 255 gives a faint black tint as the root layout's background.
        background.setAlpha(50);
        frameLayout.setBackground(background);
        initView();
    }

    private void initView() {
        ImageView ivClose = (ImageView) findViewById(R.id.iv_close);
        TextView tvUpgrade = (TextView) findViewById(R.id.tv_upgrade);
        TextView tvDesc = (TextView) findViewById(R.id.tv_desc);
        ivClose.setOnClickListener(this);
        tvUpgrade.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        // Unbinds only if a bind was made; unbindService with a connection that was never bound
        // throws.
        if(serviceConnection != null) {
            unbindService(serviceConnection);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes back-key down events, so the back key does not close this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void showProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);//进度条样式
        progressDialog.setTitle("正在下载 ...");
        // Neither the back key nor an outside touch dismisses the dialog; only the download
        // callbacks do.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    private void bindDownloadService() {
        if(serviceConnection == null) {
            serviceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder binder) {
                    DownloadService.LocalBinder localBinder = (DownloadService.LocalBinder)binder;
                    downloadService = localBinder.getService();
                    startDownload(downloadService);
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                }
            };
            bindService(new Intent(this, DownloadService.class), serviceConnection, BIND_AUTO_CREATE);
        } else {
            // Already bound from an earlier tap, so the download restarts on the same service. If
            // the first connection has not arrived yet, downloadService is still null and
            // startDownload does nothing.
            startDownload(downloadService);
        }
    }

    private void startDownload(DownloadService downloadService) {
        if(downloadService == null) return;
        downloadService.startDownload(((AppBaseApplication) getApplication()).latestVersionUrl, new DownloadService.DownloadCallback() {
            @Override
            public void onProgress(int percent) {
                // The percent goes straight into the dialog's bar, whose default maximum is 100.
                progressDialog.setProgress(percent);
            }

            @Override
            public void onSuccess(File file) {
                if (progressDialog != null)
                    progressDialog.dismiss();
            }

            @Override
            public void onFailure(String error) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                Toast.makeText(UpgradeActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
            }

        });
    }
}
