package com.galravel.insurance.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import com.minofen.appbasemodule.utils.ZaLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;

/**
 * Static helpers for picked images: file to Base64, Base64 to Bitmap, URI to file path, downscaled
 * loading, JPEG size reduction and saving.
 */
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

    /** A Base64 image (with or without a "data:image/...;base64," prefix) as a Bitmap; null when unreadable. */
    public static Bitmap decode(String base64) {
        if (base64 == null) {
            return null;
        }
        int comma = base64.indexOf("base64,");
        // The payload starts right after the 7 characters of "base64,", so
        // "data:image/jpeg;base64,XYZ" decodes "XYZ". A string without that marker is decoded
        // whole.
        String payload = comma >= 0 ? base64.substring(comma + 7) : base64;
        try {
            byte[] bytes = Base64.decode(payload, Base64.DEFAULT);
            // Only bad Base64 throws here; valid Base64 that is not an image makes BitmapFactory
            // return null.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            ZaLog.error("Base64Utils", "decode: " + e);
            return null;
        }
    }

    /**
     * The bitmap re-encoded as JPEG with falling quality until it fits maxKb kilobytes (or the
     * quality floor is reached), decoded again.
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int maxKb) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // Sizes are compared in whole kilobytes, rounded down, so 1,023 bytes counts as 0 KB.
        // Quality goes 100, 90 … 10 and stops there, so the result may still be larger than maxKb.
        while (out.size() / 1024 > maxKb && quality > 10) {
            out.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        }
        byte[] bytes = out.toByteArray();
        Bitmap result = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        // If the JPEG bytes don't decode, the input bitmap comes back, so a non-null input never
        // gives null.
        return result != null ? result : bitmap;
    }

    /**
     * The file path behind a picked image's URI: a file URI's path, the media store's DATA column,
     * or else a copy of the content in the app's cache folder. Null when nothing can be read.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // The DATA column may be missing, null or point to a file that is gone, hence the
                // exists check below.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    String path = index >= 0 ? cursor.getString(index) : null;
                    if (path != null && new File(path).exists()) {
                        return path;
                    }
                }
            } catch (RuntimeException e) {
                ZaLog.error("Base64Utils", "getPathFromUri query " + uri + ": " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Every call that gets here writes a new cache file named by the current time. The
            // name always ends in .jpg, whatever the content type.
            File copy = new File(context.getCacheDir(), "picked_" + System.currentTimeMillis() + ".jpg");
            try (InputStream in = context.getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                // The copy file is opened before this check, so it already exists even when null
                // is returned.
                if (in == null) {
                    return null;
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return copy.getAbsolutePath();
            } catch (IOException | RuntimeException e) {
                ZaLog.error("Base64Utils", "getPathFromUri copy " + uri + ": " + e);
                return null;
            }
        }
        // Any other scheme falls back to the URI's raw path part.
        return uri.getPath();
    }

    /** The image file as a Bitmap, scaled down by powers of two to at most about 1280 px a side. */
    public static Bitmap loadImage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // Only the size is read here; no pixels are decoded.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        int longest = Math.max(bounds.outWidth, bounds.outHeight);
        // A 4000 px side gives 4000, 2000, 1000, so the sample is 4. An unreadable file reports -1
        // for its sizes, leaving the sample at 1 and decodeFile returning null.
        while (longest / sample > 1280) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Writes the bitmap as JPEG to path and returns path; when there is no bitmap or the write
     * fails, path is returned unchanged (the original file stays as it was).
     */
    public static String saveImage(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) {
            return path;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        // The mkdirs result is not checked; a folder that can't be made shows up as an IOException
        // from the stream.
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            ZaLog.error("Base64Utils", "saveImage " + path + ": " + e);
        }
        return path;
    }
}
