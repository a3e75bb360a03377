package com.galravel.insurance.widget.dialog.base;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galravel.insurance.util.WeChatShareHelper;

/**
 * A dialog that slides in at the bottom of the screen, full width, from the layout the subclass
 * names. It carries the share action its subclasses (ShareDialog) call: by default the image or
 * web page goes to WeChat (scene 0 chat, 1 moments) through WeChatShareHelper.
 */
public abstract class BottomDialog extends Dialog {

    /** Sends what the user chose to share. */
    public interface ShareListener {
        void share(Bitmap bitmap, int scene);

        void share(String link, String title, String productId, Bitmap thumbnail, String description, int scene);
    }

    protected final Context context;

    /**
     * This is the default when no listener is set: both shares go to WeChat through
     * WeChatShareHelper with this dialog's context.
     */
    protected ShareListener shareListener = new ShareListener() {
        @Override
        public void share(Bitmap bitmap, int scene) {
            WeChatShareHelper.getInstance(context).shareImage(bitmap, scene);
        }

        @Override
        public void share(String link, String title, String productId, Bitmap thumbnail, String description, int scene) {
            WeChatShareHelper.getInstance(context).shareWebpage(link, title, productId, thumbnail, description, scene);
        }
    };

    public BottomDialog(Context context) {
        super(context);
        this.context = context;
    }

    public void setShareListener(ShareListener shareListener) {
        // A null listener is ignored and the current one is kept, so shareListener is never null.
        if (shareListener != null) {
            this.shareListener = shareListener;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            // The transparent window background leaves only the layout's own background visible,
            // not the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            // The attributes are read, changed and written back; changing them alone does not
            // resize the window. The result is full width and content height.
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
        // initView runs only after setContentView, so the layout's views can be found.
        initView();
    }

    /** Finds the views of the layout and wires them. */
    protected abstract void initView();

    /** The layout shown in the dialog. */
    protected abstract int getLayoutId();
}
