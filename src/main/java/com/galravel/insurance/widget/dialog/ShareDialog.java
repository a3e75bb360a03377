/*
 * A bottom sheet that shares shareData to one of two targets by handing the content and a bitmap
 * to shareListener from the base class. A click records the target as 0 or 1. For the "image" type
 * it shares the picture itself, decoded from Base64 when the link is not a URL and downloaded
 * otherwise. For any other type it shares the link with a downloaded thumbnail. If a download
 * fails, the launcher icon is shared instead. The dialog closes at once, and the download paths
 * call the listener later from the loader callback.
 */
package com.galravel.insurance.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galravel.insurance.appbase.AppConfig;
import com.galravel.insurance.util.Base64Utils;
import com.galravel.insurance.util.ImageUrlHelper;
import com.galravel.insurance.widget.dialog.base.BottomDialog;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.utils.ImageLoader;
import com.minofen.appbasemodule.webview.LocalShareData;

/**
 * 分享底部弹窗
 *
 *
 */
public class ShareDialog extends BottomDialog implements View.OnClickListener {

    private LinearLayout wxButton;
    private LinearLayout friendButton;
    TextView cancelButton;

    /**
     * -999 stands for no target chosen; it remains only when the click comes from some other view.
     */
    int selectedShare = -999;

    private final LocalShareData shareData;

    public ShareDialog(@androidx.annotation.NonNull Context context, LocalShareData shareData) {
        super(context);
        this.shareData = shareData;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.share_WX:
                selectedShare = 0;
                break;
            case R.id.share_friend:
                selectedShare = 1;
                break;
        }

        // Copied into a final local so that the asynchronous callbacks use the target chosen at
        // this click.
        final int share = selectedShare;
        if ("image".equals(shareData.type)) {//图片分享
            if (!ImageUrlHelper.isUrl(shareData.link)) {
                Bitmap bitmap = Base64Utils.decode(shareData.link);
                shareListener.share(bitmap,share);
                dismiss();
                // The Base64 path shares synchronously and returns here, so dismiss is not reached
                // a second time.
                return;
            }
            ImageLoader.loadImage(shareData.link, context, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareListener.share(bitmap, share);
                }

                @Override
                public void onFailure() {
                    // On a failed download the launcher icon is decoded and shared in place of the
                    // image.
                    Bitmap kol_share_logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    shareListener.share(kol_share_logo, share);
                }
            });
        } else {//链接分享
            ImageLoader.loadImage(shareData.img, context, new ImageLoader.ImageLoadCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    shareListener.share(shareData.link, shareData.title, shareData.productId, bitmap, shareData.desc, share);
                }

                @Override
                public void onFailure() {
                    Bitmap kol_share_logo = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
                    shareListener.share(shareData.link, shareData.title, shareData.productId, kol_share_logo, shareData.desc, share);
                }
            });
        }
        // Dismisses before the image load finishes. The callbacks that run later use shareData,
        // shareListener and context rather than this dialog's views.
        dismiss();
    }

    @Override
    protected void initView() {

        wxButton = findViewById(R.id.share_WX);
        friendButton = findViewById(R.id.share_friend);
        cancelButton = findViewById(R.id.tv_cancel);

        wxButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

// 如果不允许分享到朋友圈，不展示分享按钮
        if (AppConfig.isFriendShareDisabled()) {
            friendButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share;
    }


}
