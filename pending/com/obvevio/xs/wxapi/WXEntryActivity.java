/*
 * Receives callbacks from the WeChat SDK and turns share results into feedback for the app.
 * onCreate and onNewIntent pass the launching intent to the SDK, which calls back into onReq or
 * onResp. For a send-message response, onResp shows a toast with a result text and icon chosen
 * from the error code. It then broadcasts the raw code inside the app under
 * AppConstants.WECHAT_PAY_RESULT_ACTION and closes the activity.
 */
package com.obvevio.xs.wxapi;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.galravel.insurance.appbase.AppConstants;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.ZaLog;

public class WXEntryActivity extends ActivityBase implements IWXAPIEventHandler {
    public static String TAG = WXEntryActivity.class.getSimpleName();

    private IWXAPI wxApi;

    /**
     * ERR_OK gets the yes mipmap. ERR_USER_CANCEL and every other code fall through to the error
     * mipmap, so a cancel looks the same as a failure here.
     */
    private Drawable getResultIcon(int errorCode) {
        Resources resources = getResources();
        Drawable resultIcon = null;
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                resultIcon = resources.getDrawable(R.mipmap.yes);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
            default:
                resultIcon = resources.getDrawable(R.mipmap.error);
                break;
        }
        return resultIcon;
    }

    /**
     * Unlike the icon, the text has three outcomes: ERR_OK gives the success text, ERR_USER_CANCEL
     * the cancel text, and any other code, such as an auth-denied error, the failure text.
     */
    private String getResultText(int errorCode) {
        String result = "";
        switch (errorCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                break;
            default:
                result = "分享失败";
                break;
        }
        return result;
    }

    /**
     * The error code goes out unchanged as an int extra through LocalBroadcastManager, so only
     * receivers registered in this app's process get it. finish() is called here, so callers must
     * do any UI work first.
     */
    private void sendResultBroadcast(int errCode) {
        final androidx.localbroadcastmanager.content.LocalBroadcastManager bm = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(
                getApplicationContext());
        Intent intent = new Intent();
        intent.setAction(AppConstants.WECHAT_PAY_RESULT_ACTION);
        intent.putExtra(AppConstants.WECHAT_PAY_RESULT_EXTRA, errCode);
        bm.sendBroadcast(intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument turns off signature checking. handleIntent then calls back into onReq
        // or onResp synchronously.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent() calls return this newer intent when the activity is
        // reused rather than recreated.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests from WeChat are only logged. The activity is not finished for them.
        ZaLog.debug(TAG, "onReq: " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        int type = baseResp.getType();
        // Only send-message responses are handled. Other response types are ignored, and the
        // activity is left open for them.
        switch (type) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
                // The toast is shown before sendResultBroadcast because that call finishes the
                // activity.
                ToastUtil.showWithIcon(WXEntryActivity.this,
                        getResultText(baseResp.errCode),
                        getResultIcon(baseResp.errCode));
                sendResultBroadcast(baseResp.errCode);
                break;
        }
    }
}
