/*
 * Wraps android.util.Log behind a global enabled switch. debug and error split long messages into
 * 2000-character chunks, while info logs in a single call. The one-argument forms use the tag
 * "zalog".
 */
package com.minofen.appbasemodule.utils;

import android.util.Log;

public class ZaLog {
    private static int maxChunkLength = 2000;
    static boolean enabled = true;

    public static void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static void debug(String msg) {
        debug("zalog", msg);
    }

    public static void error(String msg) {
        error("zalog", msg);
    }

    public static void info(String msg) {
        info("zalog", msg);
    }

    /**
     * Each chunk's tag is the base tag plus its index. For 4500 characters, "tag0" gets [0, 2000),
     * "tag1" gets [2000, 4000) and "tag2" gets [4000, 4500). At most 100 chunks are written, so
     * text past 200,000 characters is dropped. An empty message logs one empty chunk, and msg must
     * not be null.
     */
    public static void debug(String tag, String msg) {
        if (!enabled) {
            return;
        }
        int index = 0;
        int beginIndex = 0;
        int endIndex = beginIndex + maxChunkLength;
        int length = msg.length();
        while (index < 100) {
            if (length <= endIndex) {
                Log.d(tag + index, msg.substring(beginIndex, length));
                return;
            }

//          Log chunks of the message
            Log.d(tag + index, msg.substring(beginIndex, endIndex));

            beginIndex = endIndex;
            endIndex = endIndex + maxChunkLength;
            index++;
        }
    }

    /**
     * Same chunking as debug(tag, msg), logged at error level.
     */
    public static void error(String tag, String msg) {
        if (!enabled) {
            return;
        }
        int index = 0;
        int beginIndex = 0;
        int endIndex = beginIndex + maxChunkLength;
        int length = msg.length();
        while (index < 100) {
            if (length <= endIndex) {
                Log.e(tag + index, msg.substring(beginIndex, length));
                return;
            }

//          Log chunks of the message
            Log.e(tag + index, msg.substring(beginIndex, endIndex));

            beginIndex = endIndex;
            endIndex = endIndex + maxChunkLength;
            index++;
        }
    }

    public static void info(String tag, String msg) {
        if (!enabled) {
            return;
        }
        Log.i(tag, msg);
    }
}
