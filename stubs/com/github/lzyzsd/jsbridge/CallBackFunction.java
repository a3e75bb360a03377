// Stand-in for JsBridge (com.github.lzyzsd, not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

/** Receives one answer: a handler's response, or data returned from a javascript call. */
public interface CallBackFunction {
    void onCallBack(String data);
}
