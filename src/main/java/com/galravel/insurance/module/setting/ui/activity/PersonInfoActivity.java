/*
 * Shows the profile of the user passed in the "userinfo" intent extra and sends taps on its rows
 * to actions. These actions are a contract list dialog, two H5 pages, a logout confirmation, an
 * avatar picker and the signing result route. onCreate must set binding before initView registers
 * listeners and before clearFragments binds the data, because both read it. Changing the avatar is
 * a chain: showPickDialog starts the camera (request 100) or the album picker (request 101).
 * onActivityResult then Base64-encodes the chosen file and calls upLoadImage, which uploads it.
 * changeUserInfo sends the returned URL, and only after that succeeds does Glide draw the new
 * circular avatar.
 */
package com.galravel.insurance.module.setting.ui.activity;

import app.storage.StorageDirs;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.appbase.AppConstants;
import com.galravel.insurance.module.setting.javabean.Contract;
import com.galravel.insurance.module.user.bean.UploadBackInfo;
import com.galravel.insurance.module.user.bean.UserBaseInfo;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.util.Base64Utils;
import com.galravel.insurance.util.GlideCircleTransform;
import com.galravel.insurance.widget.dialog.ActionSheetDialog;
import com.galravel.insurance.widget.dialog.ConfirmDialog;
import com.galravel.insurance.widget.dialog.ContractDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.ZaLog;

import app.registry.ServiceLocator;
import app.user.login.service.AuthRepository;
import app.databinding2.AbstractUserInfoBinding;
import app.permission.PermissionCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonInfoActivity extends ActivityBase implements View.OnClickListener {

    /**
     * Cast from mViewDataBinding in onCreate and null before that; all view access in this class
     * goes through it.
     */
    AbstractUserInfoBinding binding;
    /**
     * Used as the log tag for every ZaLog.debug call here.
     */
    public static final String sChange = "PersonInfoActivity";
    /**
     * Sent as the "type" extra to the capture screen; it is public and not final, so other code
     * can change what is sent.
     */
    public static String sChangeAvatar = "changeAvatar";
    PanelAdapter actionBarPanel;
    /**
     * Starts empty and is replaced in clearFragments only when the user info carries a list, so
     * onClick can call size() without a null check.
     */
    List<Contract> contracts = new ArrayList<Contract>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info);
        // The title, the back panel and the binding are all set after setContentView, which comes
        // first so the layout exists before they run.
        showStatusBar(true);
        setActionBarTitle("个人资料");
        setActionBarPanel();

        binding = (AbstractUserInfoBinding) mViewDataBinding;
        initView();
        clearFragments();
    }

    /**
     * Builds a left-side panel with a single back icon at index 0 and makes it visible; tapping
     * that icon closes the screen.
     */
    public void setActionBarPanel() {
        actionBarPanel = new PanelAdapter(this, Side.LEFT);
        Drawable defaultIcon = ContextCompat.getDrawable(this, R.mipmap.icon_login_back);
        actionBarPanel.addPanel(defaultIcon, null);
        actionBarPanel.setItemVisible(0, true);

        setActionBarPanel(actionBarPanel, null, new PanelAdapter.OnPanelClickListener() {
            @Override
            public void onPanelClick(Side side, PanelAdapter panelAdapter, View view, int position) {
                // Index 0 is the only item added to the left panel, so this matches the back icon
                // alone.
                if (side == Side.LEFT && position == 0) {
                    finish();
                }
            }
        });
    }

    /**
     * Reads the serialized UserBaseInfo from the "userinfo" extra and hands it to the layout
     * binding. A null contract list leaves the empty default in place.
     */
    private void clearFragments() {
        UserBaseInfo userInfo = (UserBaseInfo) getIntent().getSerializableExtra("userinfo");
        binding.setUserInfo(userInfo);
        if(userInfo.getElecContractList()!=null){
            contracts = userInfo.getElecContractList();
        }
    }

    private void initView() {
        binding.logoutText.setOnClickListener(this);
        binding.avatarImage.setOnClickListener(this);
        binding.identifiedImage.setOnClickListener(this);
        binding.detailRow.setOnClickListener(this);
        binding.ecardRow.setOnClickListener(this);
        binding.contractRow.setOnClickListener(this);
    }


    /**
     * The confirmation dialog is shown first and the listener attached afterwards; nothing happens
     * until the user confirms.
     */
    public void appLogout() {
        ConfirmDialog confirmDialog = ConfirmDialog.newInstance("确定要退出当前账号吗");
        confirmDialog.show(getSupportFragmentManager());
        confirmDialog.setOnConfirmListener(new ConfirmDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                final AuthRepository navigator = ServiceLocator.getInstance().getNavigator();
                navigator.logout(new HttpResponseListener<String>(PersonInfoActivity.this) {
                    @Override
                    public void onSuccess(String data) {
                        // The token is cleared only after the server accepts the logout; on error
                        // the token stays and a toast shows the quit_error text followed by the
                        // server message.
                        navigator.clearToken();
                        Postcard postcard = ARouter.getInstance().build("/main/index");
                        postcard.withString("index", "0");
                        // CLEAR_TOP with NEW_TASK brings the /main/index screen forward and drops
                        // activities above it, and index "0" is passed to that screen.
                        postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        postcard.navigation(PersonInfoActivity.this);
                        // Broadcasts the "appLogout" action so receivers elsewhere can react, then
                        // closes this screen.
                        Intent intent = new Intent("appLogout");
                        PersonInfoActivity.this.sendBroadcast(intent);
                        PersonInfoActivity.this.finish();
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtil.show(PersonInfoActivity.this, getResources().getString(R.string.quit_error) + errorMsg);
                    }
                });
            }
        });

    }


    /**
     * Forwards value to the cache's uploadHeadImage; upLoadImage calls it with the URL returned by
     * the file upload, not with image data.
     */
    public void changeUserInfo(final String value, HttpResponseListener httpResponseListener) {
        ServiceLocator.getInstance().getCache().uploadHeadImage(value, httpResponseListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is the album picker. Multi-select is off, so only the first item is used;
        // for example, a list of one item with path p is encoded from p.
        if (requestCode == 101 && data != null) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            // A result without the picker's item list ends the method here.
            if (images == null) return;
            final String strBase64 = Base64Utils.encodeFileToBase64(images.get(0).path);
            upLoadImage(strBase64);
        }
        // Request 100 is the capture screen. Its "file" extra is used as a file path for encoding,
        // and a missing or empty value stops here.
        if (requestCode == 100 && data != null) {
            String md5 = data.getStringExtra("file");
            if (TextUtils.isEmpty(md5)) {
                return;
            }
            ZaLog.debug(sChange, "onActivityResult: " + md5);
            final String strBase64 = Base64Utils.encodeFileToBase64(md5);
            upLoadImage(strBase64);
        }

    }


    @Override
    public void onClick(View view) {
        // The cases match the six views registered in initView; any other id is ignored.
        switch (view.getId()) {
            case R.id.ll_myContract:
                // With no contracts a toast is shown and no dialog is opened.
                if (contracts.size() == 0) {
                    Toast.makeText(PersonInfoActivity.this, "您暂无合同!", Toast.LENGTH_SHORT).show();
                    return;
                }
                ContractDialog contractDialog = ContractDialog.newInstance("");
                contractDialog.show(getSupportFragmentManager());
                // The contract list is set after show(), so the dialog receives its data once it
                // is already on screen.
                contractDialog.setContracts(contracts);
                break;
            case R.id.ll_ecard:
                // Both row actions build a URL from the H5 base plus a fixed path and open it
                // through the same implicit action with a "web_url" extra.
                String url = AppConfig.getH5BaseUrl() + "/index/businessCard?isInnerEntry=true";
                ZaLog.info("URL", url);
                Intent intent5 = new Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity");
                intent5.putExtra("web_url", url);
                startActivity(intent5);
                break;
            case R.id.ll_detail:
                String url2 = AppConfig.getH5BaseUrl() + "/index/userInfo";
                ZaLog.info("URL", url2);
                Intent intent7 = new Intent("com.galravel.insurance.module.main.ui.activity.webview.webviewxiaoguactivity");
                intent7.putExtra("web_url", url2);
                startActivity(intent7);
                break;
            case R.id.tv_PersonalInfo_Logout:
                appLogout();
                break;
            case R.id.iv_PersonalInfo_Avatar:
                showPickDialog();
                break;
            case R.id.identified:
                // Routes to /sign/result with isSigned set to true, whatever the current signing
                // state is.
                Postcard signProcessCenter = ARouter.getInstance().build("/sign/result");
                signProcessCenter.withBoolean("isSigned", true);
                signProcessCenter.navigation();
                break;
            default:
                break;
        }
    }


    /**
     * Offers two sources: the camera, which returns through request 100, and the album picker,
     * which returns through request 101. Both results end in onActivityResult.
     */
    public void showPickDialog() {
        ActionSheetDialog actionSheetDialog = ActionSheetDialog.newInstance("");
        actionSheetDialog.setListener(new ActionSheetDialog.ActionSheetListener() {
            @Override
            public void onTakePhoto() {
                // The camera is opened only after camera and storage permissions are granted; if
                // they are denied, onDenied does nothing, so the sheet simply closes.
                checkPermission(new String[]{Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionCallback() {
                            @Override
                            public void onGranted() {
                                Intent intent = new Intent(AppConstants.IMAGE_SELECT_CAPTURE_ACTION);
                                intent.putExtra("crop", true);
                                intent.putExtra("type", sChangeAvatar);
                                // The output path is the image directory, a separator, the current
                                // time in milliseconds and "photo.jpg", giving for example
                                // <imageDir>/<millis>photo.jpg. This keeps each capture's file
                                // name distinct.
                                intent.putExtra("path", StorageDirs.getImageDir() + File.separator + System.currentTimeMillis() + "photo.jpg");
                                startActivityForResult(intent, 100);

                            }

                            @Override
                            public void onDenied() {
                            }
                        });

            }

            @Override
            public void onPickFromAlbum() {
                // Sets up the shared picker instance for one image with no camera tile and no
                // cropping, before the grid screen is started.
                ImagePicker imagePicker = ImagePicker.getInstance();
                imagePicker.setShowCamera(false);
                //是否显示拍照按钮
                imagePicker.setMultiMode(false);
                //是否多选
                imagePicker.setCrop(false);
                //不进行裁剪
                imagePicker.setSaveRectangle(true);
                //是否按矩形区域保存
                Intent intent = new Intent(PersonInfoActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, 101);  //单选图片.
            }
        });
        actionSheetDialog.show(getSupportFragmentManager());
    }

    /**
     * Two network steps run in order. The Base64 data is uploaded first, and the returned URL is
     * then sent through changeUserInfo. The avatar view is refreshed only when both steps succeed.
     */
    public void upLoadImage(final String base64) {
        ZaLog.debug(sChange, "upLoadImage: " + base64);
        ServiceLocator.getInstance().getCache().uploadBase64File(base64, new HttpResponseListener<UploadBackInfo>() {
            @Override
            public void onSuccess(final UploadBackInfo uploadInfo) {
                changeUserInfo(uploadInfo.getUrl(), new HttpResponseListener() {
                    @Override
                    public void onSuccess(Object data) {
                        // Loads the uploaded URL, not the local file, so the image shown is the
                        // copy now stored on the server; the default avatar shows until it
                        // arrives.
                        DrawableTypeRequest b2 = Glide.with(getBaseContext()).load(uploadInfo.getUrl());
                        b2.bitmapTransform(new Transformation[]{new GlideCircleTransform(getBaseContext())});
                        b2.placeholder(R.mipmap.icon_avatar_default);
                        b2.into(binding.avatarImage);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        ToastUtil.show(PersonInfoActivity.this, errorMsg);
                    }
                });
            }

            @Override
            public void onError(int responseCode, String responseMsg) {
                // A failed file upload is only logged; the user gets no toast, unlike a failure in
                // the second step.
                ZaLog.debug(sChange, "onFailure: " + responseCode);
                ZaLog.debug(sChange, "onFailure: " + responseMsg);

            }
        });
    }

}
