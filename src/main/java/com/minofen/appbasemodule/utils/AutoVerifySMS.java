package com.minofen.appbasemodule.utils;

import com.minofen.anlanbao.R;

import android.content.Context;

import java.util.ArrayList;


/**
 * Holds the context passed to the constructor.
 */
public class AutoVerifySMS {
    Context context;


    public AutoVerifySMS(Context context) {
       new ArrayList<>();
       this.context = context;
       // Reads the string resource R.string.verifySmsList and splits it on "#".
       context.getString(R.string.verifySmsList).split("#");
    }
}
