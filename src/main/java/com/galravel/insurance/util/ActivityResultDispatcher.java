package com.galravel.insurance.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * One place where parts of the app can claim an activity result or a web page's file chooser
 * before the web hosts (WebViewFragment, WebViewHasTitleActivity) handle it themselves. Each
 * registered handler is asked in turn; the first that returns true consumes the event. With no
 * handler registered nothing is consumed and the host goes on.
 */
public class ActivityResultDispatcher {

    /** Claims an activity result. */
    public interface ResultHandler {
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    /** Claims a file chooser request of a web page. */
    public interface FileChooserHandler {
        boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                  WebChromeClient.FileChooserParams params);
    }

    /**
     * Handlers stay registered for the life of the process until removed.
     */
    private static final ActivityResultDispatcher INSTANCE = new ActivityResultDispatcher();

    /**
     * Copy-on-write lists let a handler remove itself during a dispatch; adding a handler twice
     * makes it asked twice.
     */
    private final List<ResultHandler> resultHandlers = new CopyOnWriteArrayList<>();
    private final List<FileChooserHandler> chooserHandlers = new CopyOnWriteArrayList<>();

    public static ActivityResultDispatcher getInstance() {
        return INSTANCE;
    }

    public void addResultHandler(ResultHandler handler) {
        resultHandlers.add(handler);
    }

    public void removeResultHandler(ResultHandler handler) {
        resultHandlers.remove(handler);
    }

    public void addFileChooserHandler(FileChooserHandler handler) {
        chooserHandlers.add(handler);
    }

    public void removeFileChooserHandler(FileChooserHandler handler) {
        chooserHandlers.remove(handler);
    }

    /** True when a registered handler consumed the result. */
    public boolean dispatch(int requestCode, int resultCode, Intent data) {
        // Asked in registration order; the first to return true wins and later handlers never see
        // the result.
        for (ResultHandler handler : resultHandlers) {
            if (handler.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }

    /** Same as {@link #dispatch}. */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Another name for dispatch, with the same result.
        return dispatch(requestCode, resultCode, data);
    }

    /** True when a registered handler took over the file chooser (and will answer the callback). */
    public boolean handleFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        for (FileChooserHandler handler : chooserHandlers) {
            // A handler returning true owns the callback; one returning false must leave it
            // unanswered, because the host then answers it.
            if (handler.onShowFileChooser(webView, callback, activity, params)) {
                return true;
            }
        }
        return false;
    }

    /** Same as {@link #handleFileChooser}. */
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, Activity activity,
                                     WebChromeClient.FileChooserParams params) {
        return handleFileChooser(webView, callback, activity, params);
    }
}
