/*
 * Reads and writes each value with Java serialization, one file per key inside the cache folder,
 * and creates the folder on the first put. A failed read or write is logged and reported as null
 * or false rather than thrown.
 */
package com.minofen.appbasemodule.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Object cache on disk: each value is a serialized object in a file named by its key, in the
 * folder named by the cache.
 */
public class CacheUtils {

    public static Object get(String cache, String key) {
        File file = new File(cache, key);
        if (!file.isFile()) {
            // A null result means the file is missing, the read failed, or null was stored;
            // callers cannot tell these apart.
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            ZaLog.error("CacheUtils", "get " + key + ": " + e);
            return null;
        }
    }

    public static boolean put(String cache, String key, Object value) {
        File dir = new File(cache);
        // If the folder cannot be made, opening the file throws and put returns false.
        dir.mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(dir, key)))) {
            out.writeObject(value);
            // The value and everything it references must be serializable; otherwise writeObject
            // throws, put returns false, and the file opened above may be left partly written.
            return true;
        } catch (Exception e) {
            ZaLog.error("CacheUtils", "put " + key + ": " + e);
            return false;
        }
    }

    public static boolean remove(String cache, String key) {
        // False both when the file is missing and when it cannot be deleted.
        return new File(cache, key).delete();
    }
}
