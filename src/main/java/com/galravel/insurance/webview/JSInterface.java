/*
 * Exposes getLoginToken to page JavaScript. It returns the Gson JSON of a TokenResullt built from
 * "200" and an empty string.
 */
package com.galravel.insurance.webview;

import android.webkit.JavascriptInterface;

import com.google.gson.Gson;

//供js调用的方法必须要添加这个注解
public class JSInterface {
	@JavascriptInterface
	public String getLoginToken() {
              TokenResullt token = new TokenResullt("200", "");

		return new Gson().toJson(token);
	}
}
