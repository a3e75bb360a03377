package com.minofen.appbasemodule.utils;

import android.content.Context;

import java.util.ArrayList;

import app.base.res.StringIds;

/**
 * Holds the context passed to the constructor.
 */
public class AutoVerifySMS {
    Context context;


    public AutoVerifySMS(Context context) {
       new ArrayList<>();
       this.context = context;
       // Reads the string resource StringIds.verifySmsList and splits it on "#".
       context.getString(StringIds.verifySmsList).split("#");
    }
}
