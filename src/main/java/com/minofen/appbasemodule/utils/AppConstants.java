/*
 * App-wide mutable static values: the app name and a service phone number.
 */
package com.minofen.appbasemodule.utils;

public class AppConstants {
    public static String appName = "baoku";
    public static String servicePhone= "19000000000";
}
