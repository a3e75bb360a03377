// Stand-in for JsBridge (com.github.lzyzsd, not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/**
 * A native handler the page can call by name (ZAWebView.registerHandler). It receives the
 * message's data and answers through the given function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
