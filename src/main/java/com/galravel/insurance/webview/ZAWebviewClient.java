package com.galravel.insurance.webview;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeUtil;
import com.github.lzyzsd.jsbridge.Message;
import com.minofen.appbasemodule.utils.ZaLog;

import com.alibaba.android.arouter.facade.Postcard;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Set;

public class ZAWebviewClient extends WebViewClient {
  private static final String TAG = ZAWebviewClient.class.getSimpleName();
  String hostUrl = "";

  private boolean isImageType(String suffix) {

    suffix = suffix.toLowerCase();
    return suffix.equals("png") || suffix.equals("jpg") || suffix.equals("jpeg") || suffix.equals("gif");
  }

  @Override
  public void onPageFinished(WebView view, String url) {
    ZaLog.debug("pagetrace" , "on page finished = " +  SystemClock.elapsedRealtime());
    // The bridge script is injected again on every finished page, and before the startup messages,
    // so those messages have a bridge to land in.
    super.onPageFinished(view, url);
    //必须 js 才会生效
     BridgeUtil.webViewLoadLocalJs(view, "WebViewJavascriptBridge.js");
    // The cast assumes this client is only ever set on a ZAWebView; any other WebView would throw
    // here.
    ZAWebView bridgeWebView = (ZAWebView) view;
    if (bridgeWebView.getStartupMessage() != null) {
      for (Message m : bridgeWebView.getStartupMessage()) {
        bridgeWebView.dispatchMessage(m);
      }
      // Cleared after the first dispatch, so later page loads do not resend the same startup
      // messages.
      bridgeWebView.setStartupMessage(null);
    }
  }

  @Override
  public void onPageStarted(WebView view, String url, Bitmap favicon) {
    super.onPageStarted(view, url, favicon);
    ZaLog.debug("pagetrace" , "onPageStarted = " + SystemClock.elapsedRealtime());
  }

  @Override
  public void onReceivedSslError(WebView webView , SslErrorHandler sslErrorHandler, SslError sslError){
    // Both the default handler and the explicit cancel reject the load, so a page with a
    // certificate error is not shown.
    super.onReceivedSslError(webView , sslErrorHandler , sslError);
    Log.e("phoenix_web" , "页面加载ssl onReceivedSslError = " + sslError.toString());
    sslErrorHandler.cancel();
  }

  public void reloadUrl(final ZAWebView webview, final String failUrl) {
    // Posts to the main looper because WebView methods must run on that thread, which lets
    // reloadUrl be called from any thread. A null failUrl makes it do nothing.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (failUrl != null) {
          webview.loadUrl(failUrl);
        }
      }
    });
  }


  @Override
  public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    return handleLoadResource(view, url);
  }

  /**
   * Returning null lets the WebView fetch every resource itself. Both shouldInterceptRequest
   * overloads come through here.
   */
  private WebResourceResponse handleLoadResource(WebView view, String url) {
    return null;
  }

  @Override
  public boolean shouldOverrideUrlLoading(WebView view, String url) {
    Log.e("BridgeWebViewClient_TAG", "shouldOverrideUrlLoadingBellow24:" + url);
    String rawUrl = url;
    // Decodes percent escapes first so the prefix checks see plain text; for example "tel%3A123"
    // becomes "tel:123". If decoding throws, url stays as it was received.
    try {
      url = URLDecoder.decode(url, "UTF-8");
    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
      e.printStackTrace();
    }
    if (url.startsWith("yy://return/")) {
      ((ZAWebView) view).handlerReturnData(url);
      return true;
    } else if (url.startsWith("yy://")) {
      ((ZAWebView) view).flushMessageQueue();
      return true;
    }
    Log.i(TAG, "shouldOverrideUrlLoading\turl = " + url);
    // The dial screen is opened catching ActivityNotFoundException, like the schemes below.
    if (url.startsWith("tel:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
        view.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
      }
      // These schemes return true even when no app handles them, so the WebView never tries to
      // load them itself.
      return true;
    } else if (url.startsWith("weixin:") || url.startsWith("alipays:") || url.startsWith("sms:")) {
      try {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        view.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
      }
      return true;
    } else if (url.startsWith("mailto:")) {
      try {
        // ACTION_SENDTO with the mailto URI as data limits the choice to mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse(url));
        view.getContext().startActivity(intent);
      } catch (ActivityNotFoundException e) {
      }
      return true;
    } else if (url.startsWith("https://www.identity.example/faceAuth")) {
      // Query parameters are read from rawUrl, before decoding, so encoded & or = inside a value
      // do not split it. Each parameter name is stored as a string; when a name repeats, only its
      // first value is kept. The decoded URL is passed separately as "url".
      Uri uri = Uri.parse(rawUrl);
      Set<String> names = uri.getQueryParameterNames();
      Bundle data = new Bundle();
      for (String key : names) {
        data.putString(key, uri.getQueryParameter(key));
      }
      Postcard postcard = com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/sign/identity");
      // NEW_TASK allows starting from the view's Context even if it is not an Activity.
      // greenChannel skips ARouter interceptors for this route.
      postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      postcard.withString("url", url);
      postcard.withBundle("data", data);
      postcard.greenChannel();
      postcard.navigation(view.getContext());
      return true;
    }
    // Any other URL returns false, so the WebView loads it normally.
    return false;
  }

  @Override
  public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
    String url = "";
    // Below API 21 url stays empty. It is only passed to handleLoadResource, which ignores it
    // anyway.
    if (Build.VERSION.SDK_INT >= 21) {
      url = request.getUrl().toString();
    }
    return handleLoadResource(view, url);
  }

  /**
   * Only bridge URLs are handled here, and only on API 24 and above; every other URL goes to
   * super. An IllegalArgumentException from a malformed escape is not caught by the inner try. It
   * reaches the outer catch instead, which also ends in super.
   */
  @Override
  public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
    try {
      Log.e("BridgeWebViewClient_TAG", "shouldOverrideUrlLoadingAbove24:" + request.getUrl().toString());
      if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        String url = request.getUrl().toString();
        try {
          url = URLDecoder.decode(url, "UTF-8");
        } catch (UnsupportedEncodingException e) {
          e.printStackTrace();
        }
        if (url.startsWith("yy://return/")) {//返回值
          ((ZAWebView) view).handlerReturnData(url);
          return true;
        } else if (url.startsWith("yy://")) {
          ((ZAWebView) view).flushMessageQueue();
          return true;
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return super.shouldOverrideUrlLoading(view, request);
  }
}
