// Stand-in for JsBridge (com.github.lzyzsd, not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * Takes the messages the page sends without a handler name (ZAWebView's defaultHandler). Nothing
 * in the app handles them, so it only answers with an empty response, which lets a page callback
 * waiting on the answer run.
 */
public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // The library answers "DefaultHandler response data" here instead.
            function.onCallBack("");
        }
    }
}
