package com.galravel.insurance.module.user.ui.activity;

import android.icu.text.Transliterator;

/**
 * Chinese characters to lower-case pinyin without tones or spaces ("张三" gives "zhangsan"), for the
 * contact search and the A-Z side bar. Latin letters and digits pass through (lower-cased); the
 * platform's ICU "Han-Latin" transliteration does the work.
 */
public class PinyinConverter {

    private static PinyinConverter instance;

    private final Transliterator transliterator;

    private PinyinConverter() {
        Transliterator t;
        try {
            // If ICU cannot build this transform, the converter only lower-cases, and Chinese
            // characters pass through unchanged.
            t = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        } catch (RuntimeException e) {
            t = null;
        }
        transliterator = t;
    }

    /**
     * Synchronized so two threads cannot each build an instance.
     */
    public static synchronized PinyinConverter getInstance() {
        if (instance == null) {
            instance = new PinyinConverter();
        }
        return instance;
    }

    /** The pinyin of src; an empty string for null. */
    public String getPinyin(String src) {
        if (src == null) {
            return "";
        }
        String latin = transliterator != null ? transliterator.transliterate(src) : src.toLowerCase();
        // Han-Latin puts a space between syllables ("zhang san").
        return latin.replace(" ", "");
    }
}
