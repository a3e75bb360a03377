package com.galravel.insurance.module.main.ui.activity;

import android.content.ClipboardManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.registry.ServiceLocator;
import app.main.api.request.MainModel;
import com.galravel.insurance.module.main.bean.ContactUs;
import com.galravel.insurance.net.listener.HttpResponseListener;
import com.galravel.insurance.widget.dialog.CallPhoneDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.PanelAdapter;
import com.minofen.appbasemodule.ui.Side;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.ImageLoader;
import com.galravel.insurance.util.ImageSaver;

/**
 * Contact screen showing a work phone number, a webchat text and a QR image fetched from the
 * server. onCreate inflates the layout, sets up the back panel and starts the fetch through the
 * MainModel returned by ServiceLocator. It also wires three taps: the phone opens a call dialog,
 * the webchat text is copied to the clipboard, and Save writes the QR bitmap. The fetch fills the
 * contactUs field, the views and an asynchronously loaded qrBitmap. The handlers check for null,
 * so taps before the data arrive either do nothing or show a wait message.
 */
public class ContactUsActivity extends ActivityBase {
    MainModel contactRepository;
    PanelAdapter actionBar;
    SimpleDraweeView qrImageView;
    TextView phoneView;
    TextView wechatView;
    Bitmap qrBitmap;
    ContactUs contactUs;

    /**
     * The result is kept in contactUs, and the copy and call handlers read it. Until it arrives
     * those handlers do nothing. Errors are ignored, so the views stay blank.
     */
    private void loadContactInfo() {
        contactRepository.fetchContactUs(new HttpResponseListener<ContactUs>() {
            @Override
            public void onSuccess(ContactUs contactUs) {
                // The outer field is assigned through ContactUsActivity.this because the callback
                // parameter has the same name and shadows it.
                ContactUsActivity.this.contactUs = contactUs;
                phoneView.setText(contactUs.getWorkPhone());
                wechatView.setText(contactUs.getWebchat());
                // Without an image URL, the phone and webchat texts still show, but qrBitmap stays
                // null, so Save keeps showing the wait message.
                if (contactUs.getWebchatImage() == null) {
                    return;
                }
                // The drawee view shows the image from the URI, while ImageLoader below fetches
                // the same URL separately to get a Bitmap for saving.
                qrImageView.setImageURI(Uri.parse(contactUs.getWebchatImage()));
                // keep the QR code as a bitmap so it can be saved later
                ImageLoader.loadImage(contactUs.getWebchatImage(), ContactUsActivity.this, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onSuccess(Bitmap myImageBitmap) {
                        qrBitmap = myImageBitmap;
                    }

                    // On failure, qrBitmap stays null, and the Save button keeps reporting that
                    // the QR code has not loaded.
                    @Override
                    public void onFailure() {

                    }
                });
            }

            @Override
            public void onError(int statusCode, String errorMsg) {

            }
        });

    }

    public void onClickCopy(View view) {
        // Until the fetch succeeds there is no text to copy, so the tap is ignored.
        if (contactUs == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        String text = contactUs.getWebchat();
        // The webchat text goes to the clipboard as plain text; a null value from the server is
        // passed through as is.
        clipboard.setText(text);
        Drawable yesDrawable = getResources().getDrawable(R.mipmap.yes);
        ToastUtil.showWithIcon(this, "已复制到剪切板", yesDrawable);
    }

    @Override
    protected void onCreate(Bundle savedInstanceBundle) {
        super.onCreate(savedInstanceBundle);
        setContentView(R.layout.activity_contact_us);
        showActionBar(true);
        setActionBarTitle("联系我们");
        setActionBarPanel();
        ServiceLocator sl = ServiceLocator.getInstance();
        contactRepository = sl.getStorage();
        // The fetch starts before the view fields below are looked up. Its success handler writes
        // to those fields, so it relies on the response arriving after onCreate has assigned them.
        this.loadContactInfo();
        qrImageView = findViewById(R.id.bg_ContactUs);
        phoneView = findViewById(R.id.tv_dialPhone);
        wechatView = findViewById(R.id.tv_Service_Wechat);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (contactUs == null) {
                    return;
                }
                CallPhoneDialog callPhoneDialog = CallPhoneDialog.newInstance(contactUs.getWorkPhone());
                callPhoneDialog.show(getSupportFragmentManager());
            }
        });
        // This is the same view held in wechatView, so tapping the displayed webchat text copies
        // it.
        findViewById(R.id.tv_Service_Wechat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClickCopy(view);
            }
        });
        findViewById(R.id.tv_Save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // qrBitmap is only set by the ImageLoader success callback, so a tap before that,
                // or without an image URL, shows the error toast.
                if (qrBitmap != null) {
                    // The target path is the app's external cache directory plus a fixed file
                    // name.
                    ImageSaver.saveBitmap(ContactUsActivity.this, qrBitmap, getExternalCacheDir() + "/myQRImage.jpg");
                    Drawable yesDrawable = getResources().getDrawable(R.mipmap.yes);
                    ToastUtil.showWithIcon(ContactUsActivity.this, "已保存二维码到相册!", yesDrawable);
                } else {
                    Drawable errorDrawable = getResources().getDrawable(R.mipmap.error);
                    ToastUtil.showWithIcon(ContactUsActivity.this, "请等待二维码加载成功!", errorDrawable);
                }
            }
        });
    }

    /**
     * One back-icon panel is placed on the left side; as the first panel it has index 0, which the
     * click listener checks.
     */
    public void setActionBarPanel() {
        // actionBar
        actionBar = new PanelAdapter(this, Side.LEFT);
        Drawable actionImageDrawable = ContextCompat.getDrawable(this, R.mipmap.icon_login_back);
        actionBar.addPanel(actionImageDrawable, null);
        actionBar.setItemVisible(0, true);
        setActionBarPanel(actionBar, null, new PanelAdapter.OnPanelClickListener() {

            @Override
            public void onPanelClick(Side side, PanelAdapter panel, View v, int index) {
                // Only the left panel at index 0 closes the screen; other sides or indexes are
                // ignored.
                if (side == Side.LEFT && index == 0) {
                    ContactUsActivity.this.finish();
                }
            }

        });
    }
}
