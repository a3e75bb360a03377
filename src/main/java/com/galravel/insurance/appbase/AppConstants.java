/*
 * Holds intent action and extra names, each prefixed with the package name. They are built from
 * AppBaseApplication's static context when this class first loads. Touching the class before
 * onCreate has set that context makes the static initializer fail with a NullPointerException.
 */
package com.galravel.insurance.appbase;

public class AppConstants {
    public static final String WEBVIEW_ACTION = AppBaseApplication.getContext().getPackageName() + ".webview";
    public static final String IMAGE_SELECT_ALL_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.all";
    public static final String IMAGE_SELECT_GALLERY_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.gallery";
    public static final String IMAGE_SELECT_CAPTURE_ACTION = AppBaseApplication.getContext().getPackageName() + ".imageselect.capture";

    //微信支付回调
    public static final String WECHAT_PAY_RESULT_ACTION = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_ACTION";
    public static final String WECHAT_PAY_RESULT_EXTRA = AppBaseApplication.getContext().getPackageName() + ".WECHAT_PAY_RESULT_EXTRA";
}
