/*
 * Declares the set of methods that WebView page scripts may call. Each takes one string and
 * returns nothing, and subclasses supply the behaviour. getName returns the name field.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

public abstract class ZAJSInterface {
    /**
     * Package-private and not final, so code in this package can change it before getName is read.
     */
    String name = "AppJSInterface";

    public String getName() {
        return name;
    }
    @JavascriptInterface
    public abstract void configWXShare(String config);
    @JavascriptInterface
    public abstract void downloadImg(String options);
    @JavascriptInterface
    public abstract void jumpSignResult(String options);
    @JavascriptInterface
    public abstract void jumpProduct(String options);
    @JavascriptInterface
    public abstract void importCustomers(String options);
    @JavascriptInterface
    public abstract void showNavShadow(String options);
    @JavascriptInterface
    public abstract void logout(String token);
    @JavascriptInterface
    public abstract void goback(String s);
    @JavascriptInterface
    public abstract void closeWebview(String s);
    @JavascriptInterface
    public abstract void openNewWebForShare(String jsonStr);
    @JavascriptInterface
    public abstract void openWebView(String jsonStr);
    @JavascriptInterface
    public abstract void getCookies(String s);
    @JavascriptInterface
    public abstract void choosePhoto(String callback);
    @JavascriptInterface
    public abstract void openPDFDoc(String jsonStr);
}
