// Stand-in for JsBridge (com.github.lzyzsd, not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import android.webkit.WebView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The URL formats of the bridge, as ZAWebView and ZAWebviewClient use them:
 * <ul>
 * <li>the page returns the result of a javascript call by loading
 *     {@code yy://return/<functionName>/<data>} (ZAWebviewClient has already URL-decoded it), e.g.
 *     {@code yy://return/_fetchQueue/[{"handlerName":"camera","data":"..","callbackId":"cb_1"}]};
 *     the data is everything after the function name's slash and may itself contain slashes;</li>
 * <li>the call whose result is awaited is {@code javascript:WebViewJavascriptBridge.<name>(..);},
 *     registered under {@code <name>} (parseFunctionName), e.g. {@code _fetchQueue}.</li>
 * </ul>
 */
public class BridgeUtil {
    private static final String RETURN_PREFIX = "yy://return/";
    private static final String JS_PREFIX = "javascript:";
    private static final String BRIDGE_OBJECT = "WebViewJavascriptBridge.";

    private BridgeUtil() {
    }

    /** The function name of a return URL: {@code yy://return/_fetchQueue/[..]} gives "_fetchQueue". */
    public static String getFunctionFromReturnUrl(String url) {
        String rest = afterReturnPrefix(url);
        if (rest == null) {
            return null;
        }
        int slash = rest.indexOf('/');
        return slash < 0 ? rest : rest.substring(0, slash);
    }

    /** The data of a return URL (everything after the function name and its slash), or null. */
    public static String getDataFromReturnUrl(String url) {
        String rest = afterReturnPrefix(url);
        if (rest == null) {
            return null;
        }
        int slash = rest.indexOf('/');
        if (slash < 0) {
            return null;
        }
        return rest.substring(slash + 1);
    }

    /**
     * The key a javascript call's result comes back under: the bridge function's name, without
     * the "javascript:" scheme, the bridge object and the argument list.
     * {@code javascript:WebViewJavascriptBridge._fetchQueue();} gives "_fetchQueue".
     */
    public static String parseFunctionName(String jsUrl) {
        String name = jsUrl;
        if (name.startsWith(JS_PREFIX)) {
            name = name.substring(JS_PREFIX.length());
        }
        if (name.startsWith(BRIDGE_OBJECT)) {
            name = name.substring(BRIDGE_OBJECT.length());
        }
        int paren = name.indexOf('(');
        if (paren >= 0) {
            name = name.substring(0, paren);
        }
        return name.trim();
    }

    /**
     * Reads the asset file {@code path} and runs it in the page as javascript
     * ({@code loadUrl("javascript:" + script)}). Whole-line // comments are dropped, since a
     * javascript: URL may lose its line breaks. A missing asset throws IllegalStateException.
     */
    public static void webViewLoadLocalJs(WebView view, String path) {
        String script = readAsset(view, path);
        view.loadUrl(JS_PREFIX + script);
    }

    private static String readAsset(WebView view, String path) {
        StringBuilder script = new StringBuilder();
        try (InputStream in = view.getContext().getAssets().open(path);
             BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.trim().startsWith("//")) {
                    continue;
                }
                script.append(line).append('\n');
            }
        } catch (IOException e) {
            // Unlike JsBridge, which catches a read failure and loads no script from the asset,
            // this stub throws.
            throw new IllegalStateException("bridge script asset not readable: " + path, e);
        }
        return script.toString();
    }

    private static String afterReturnPrefix(String url) {
        if (url == null || !url.startsWith(RETURN_PREFIX)) {
            return null;
        }
        return url.substring(RETURN_PREFIX.length());
    }
}
