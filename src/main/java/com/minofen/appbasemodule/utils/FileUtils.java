/*
 * Derives a file's extension from its name and maps it to a MIME type through Android's
 * MimeTypeMap.
 */
package com.minofen.appbasemodule.utils;

import android.webkit.MimeTypeMap;

import java.io.File;

public class FileUtils {
    /**
     * 获取文件的扩展名（不含点），没有扩展名时返回空字符串
     */

    public static String getExtension(File file) {
        String name = file.getName();
        String ext = "";
        final int i = name.lastIndexOf(".");
        // Only the last dot counts, so "a.tar.gz" gives "gz"; a name whose only dot is its first
        // character gives i == 0 and no extension.
        if (i > 0) {
            ext= name.substring(i + 1);
        }
        return ext;
    }

    public static String getMimeType(File file) {
        String extension = getExtension(file);
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }
}
