/*
 * One shared Gson instance for JSON conversion; Gson instances are thread-safe.
 */
package com.minofen.appbasemodule.utils;

import com.google.gson.Gson;

/**
 * Json序列化库封装
 */

public class JsonUtils {

    public static final Gson gson = new Gson();
}
