package com.galravel.insurance.util;

import android.util.Base64;

import com.minofen.appbasemodule.utils.ZaLog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class Base64Utils {

    /** The file's bytes as Base64 without line breaks; null when it can't be read. */
    public static String encodeFileToBase64(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException e) {
            ZaLog.error("Base64Utils", "encodeFileToBase64 " + path + ": " + e);
            return null;
        }
    }
}
