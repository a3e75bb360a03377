/*
 * Receives callbacks from the IWXAPI SDK. The API is created in onCreate from the WEIXIN_APP_ID
 * string resource, and the first intent and every later one go to handleIntent with this activity
 * as handler. Requests are only logged. A response of type 2 shows a toast whose text and icon are
 * picked from errCode, then publishes errCode as a local broadcast and finishes the activity. The
 * view-cache methods keep an id-to-View map for repeated lookups.
 */
package com.galravel.insurance.new_.wxapi;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.galravel.insurance.appbase.AppConstants;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.anlanbao.R;
import com.minofen.appbasemodule.ui.ActivityBase;
import com.minofen.appbasemodule.ui.widget.ToastUtil;
import com.minofen.appbasemodule.utils.ZaLog;

import java.util.HashMap;

public final class WXEntryActivity extends ActivityBase implements IWXAPIEventHandler {
    /**
     * Holder with no members of its own.
     */
    public static final Companion Companion = new Companion(null);
    private static String tag = WXEntryActivity.class.getSimpleName();
    private IWXAPI api;
    /**
     * Keyed by view id; filled lazily by _$_findCachedViewById and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;

    public void _$_clearFindViewByIdCache() {
        HashMap cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }

    }

    public View _$_findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(id);
        // A miss calls findViewById and stores the result even when it is null, so a null entry is
        // looked up again on the next call.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, this.getResources().getString(R.string.WEIXIN_APP_ID), false);
        IWXAPI wxApi = this.api;
        if (wxApi != null) {
            wxApi.handleIntent(this.getIntent(), (IWXAPIEventHandler)this);
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() pointing at the newest intent before it is handled.
        this.setIntent(intent);
        IWXAPI wxApi = this.api;
        if (wxApi != null) {
            wxApi.handleIntent(intent, (IWXAPIEventHandler)this);
        } else {
            throw new NullPointerException();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        ZaLog.debug(tag, "onReq: " + baseReq.getType());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Other response types only pass through here and the activity stays open.
        if (baseResp.getType() == 2) {
            ToastUtil.showWithIcon(this, this.getResultText(baseResp.errCode), this.getResultIcon(baseResp.errCode));
            // finish() runs inside sendResultBroadcast, after the toast has been shown with this
            // activity as context.
            this.sendResultBroadcast(baseResp.errCode);
        }

    }

    private final void sendResultBroadcast(int code) {
        // LocalBroadcastManager delivers only inside this process, to receivers of
        // WECHAT_PAY_RESULT_ACTION; the raw errCode goes in WECHAT_PAY_RESULT_EXTRA.
        androidx.localbroadcastmanager.content.LocalBroadcastManager broadcastManager = androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this.getApplicationContext());
        Intent intent = (new Intent()).setAction(AppConstants.WECHAT_PAY_RESULT_ACTION).putExtra(AppConstants.WECHAT_PAY_RESULT_EXTRA, code);
        broadcastManager.sendBroadcast(intent);
        this.finish();
    }

    /**
     * -2 gives the cancelled text, 0 the success text, and any other code, for example -1, the
     * failure text.
     */
    private final String getResultText(int errCode) {
        String text;
        switch(errCode) {
            case -2:
                text = "分享取消";
                break;
            case 0:
                text = "分享成功";
                break;
            default:
                text = "分享失败";
        }

        return text;
    }

    /**
     * Only 0 gets the yes icon; -2 and every other code get the error icon.
     */
    private final Drawable getResultIcon(int errCode) {
        Drawable icon;
        switch(errCode) {
            case -2:
                icon = this.getResources().getDrawable(R.mipmap.error);
                break;
            case 0:
                icon = this.getResources().getDrawable(R.mipmap.yes);
                break;
            default:
                icon = this.getResources().getDrawable(R.mipmap.error);
        }

        return icon;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
