package com.galravel.insurance.module.main.ui.activity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The search history of MainSearchActivity: a LinkedHashMap that keeps at most {@link #MAX_SIZE}
 * entries and drops the eldest (in access order: the least recently used keyword) when a new one
 * would go beyond that. Serializable like LinkedHashMap, so it can be stored in AppCacheStore.
 */
public class LruHistoryMap<K, V> extends LinkedHashMap<K, V> {

    private static final long serialVersionUID = 1L;

    /** Keywords kept in the history. */
    public static final int MAX_SIZE = 10;

    /**
     * Pass accessOrder true for least-recently-used eviction. With false, the eldest is simply the
     * first inserted.
     */
    public LruHistoryMap(int initialCapacity, float loadFactor, boolean accessOrder) {
        super(initialCapacity, loadFactor, accessOrder);
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<K, V> eldest) {
        // Checked after each insertion: putting an 11th keyword drops the eldest, leaving 10.
        return size() > MAX_SIZE;
    }
}
