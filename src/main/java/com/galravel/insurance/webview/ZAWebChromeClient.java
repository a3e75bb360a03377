/*
 * Forwards WebView chrome events to optional listeners that the host sets. Progress goes to
 * ZAWebView.updateLoadingProgress and full-screen video goes to a FullscreenVideoListener. File
 * chooser requests go to an OnShowFileChooserListener and geolocation prompts go to an
 * IGeolocationPermissionDelegate. Each listener may be null. In that case the event either falls
 * back to WebChromeClient's default or is only logged and dropped. The three openFileChooser
 * overloads all end in one listener call. JavaScript dialogs, permission requests and new windows
 * keep default handling, apart from logging or settings changes.
 */
package com.galravel.insurance.webview;

import android.app.Activity;
import android.net.Uri;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.minofen.appbasemodule.utils.ZaLog;

import app.fullscreen.FullscreenVideoListener;

public class ZAWebChromeClient extends WebChromeClient {
  private static final String TAG = "ZAWebChromeClient";
  private OnShowFileChooserListener onShowFileChooserListener;
  private FullscreenVideoListener videoDelegate;
  private IGeolocationPermissionDelegate geolocationPermissionDelegate;

  @Override
  public void onProgressChanged(WebView view, int newProgress) {
    Log.d("phoenix", "WebView -- onProgressChanged = " + newProgress);
    // Only ZAWebView receives progress updates; other WebViews just get the log line.
    if (view instanceof ZAWebView) {
      ZAWebView zaWebView = (ZAWebView) view;
      zaWebView.updateLoadingProgress(newProgress);
    }
  }

  @Override
  public void onHideCustomView() {
    super.onHideCustomView();
    if (videoDelegate != null) {
      videoDelegate.onHideCustomView();
    }
  }

  public void setVideoDelegate(FullscreenVideoListener videoDelegate) {
    this.videoDelegate = videoDelegate;
  }

  @Override
  public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

    // super runs first, then the delegate is called with orientation 0. The orientation overload
    // below skips super altogether.
    super.onShowCustomView(view, callback);
    if (videoDelegate != null) {
      videoDelegate.showCustomView(view, 0, callback);
    }
  }

  @Override
  public void onShowCustomView(View view, int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
    if (videoDelegate != null) {
      videoDelegate.showCustomView(view, requestedOrientation, callback);
    }
  }

  public void setOnShowFileChooserListener(OnShowFileChooserListener listener) {
    this.onShowFileChooserListener = listener;
  }

  /**
   * With no listener, WebChromeClient's default result is returned. Otherwise the listener's
   * return value is used, and a listener that returns true must later answer filePathCallback
   * itself.
   */
  @Override
  public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
    Log.d("webview", "onShowFileChooser");
    if (onShowFileChooserListener == null) {
      return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
    }
    return onShowFileChooserListener.onShowFileChooser(webView, filePathCallback, fileChooserParams);
  }

  public interface OnShowFileChooserListener {
    boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /**
     * Receives the single-Uri callback from the openFileChooser overloads, with acceptType and
     * capture possibly null.
     */
    void onOpenFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture);
  }

  Activity activity;

  public ZAWebChromeClient(Activity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {

    return super.onJsConfirm(view, url, message, result);
  }

  /**
   * super is not called. With no delegate set, the callback is never invoked, so the page's
   * location request receives no answer.
   */
  @Override
  public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    ZaLog.info(TAG, "onGeolocationPermissionsShowPrompt\torigin = " + origin + "\tcallback = " + callback);
    if (this.geolocationPermissionDelegate != null) {
      geolocationPermissionDelegate.onGeolocationPermissionsShowPrompt(origin, callback);
    }
  }

  @Override
  public void onGeolocationPermissionsHidePrompt() {
    super.onGeolocationPermissionsHidePrompt();
    ZaLog.info(TAG, "onGeolocationPermissionsHidePrompt");
  }

  /**
   * Turns JavaScript on for the opener view and removes the searchBoxJavaBridge_ interface. The
   * default handling then returns false, so no new window is created.
   */
  @Override
  public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
    view.getSettings().setJavaScriptEnabled(true);
    view.removeJavascriptInterface("searchBoxJavaBridge_");
    return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
  }

  @Override
  public boolean onJsAlert(WebView view, String url, String message, JsResult result) {

    return super.onJsAlert(view, url, message, result);
  }

  @Override
  public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {

    return super.onJsPrompt(view, url, message, defaultValue, result);
  }


  public void openFileChooser(ValueCallback<Uri> uploadMsg) {
    Log.d("ZAWebChromeClient", "openFileChooser");
    openFileChooser(uploadMsg, "*/*");
  }

  public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
    Log.d("webview", "openFileChooser\tacceptType = " + acceptType);
    openFileChooser(uploadMsgs, acceptType, null);
  }

  public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
    if (onShowFileChooserListener != null) {
      onShowFileChooserListener.onOpenFileChooser(uploadMsgs, acceptType, capture);
    }
  }

  @Override
  public void onPermissionRequest(PermissionRequest request) {
    // The default handling denies the request; this override only adds a log line afterwards.
    super.onPermissionRequest(request);
    ZaLog.info(TAG, "onPermissionRequest");
  }

  public void setGeolocationPermissionDelegate(IGeolocationPermissionDelegate geolocationPermissionDelegate) {
    this.geolocationPermissionDelegate = geolocationPermissionDelegate;
  }

  public interface IGeolocationPermissionDelegate {
    void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback);
  }

}
