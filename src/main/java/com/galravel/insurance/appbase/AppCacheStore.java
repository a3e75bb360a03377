/*
 * Singleton that stores objects through CacheUtils in the cache named by CacheSpace, under an MD5
 * hash of key plus id. init must run first; until then cacheName is null.
 */
package com.galravel.insurance.appbase;

import android.content.Context;

import com.minofen.appbasemodule.utils.CacheUtils;

import lib.kit.core.store.CacheSpace;
import app.util.HashUtil;

public class AppCacheStore {

    public static final AppCacheStore INSTANCE = new AppCacheStore();
    private String cacheName;

    private AppCacheStore() {
    }

    public void init(Context context) {
        CacheSpace.INSTANCE.init(context);
        this.cacheName = CacheSpace.INSTANCE.getCacheName();
    }

    /**
     * The cast to T is unchecked, so a wrong type fails with ClassCastException where the caller
     * uses the value. An absent entry gives null.
     */
    public <T> T get(String key, String id) {
        // Key and id are joined without a separator, so only the joined string matters: ("ab","c")
        // and ("a","bc") address the same entry.
        String hashKey = hashKey(key + id);
        Object obj = CacheUtils.get(cacheName, hashKey);
        if (obj == null) {
            return null;
        } else {
            return (T) obj;
        }
    }

    private String hashKey(String key) {
        return HashUtil.hash(key, HashUtil.HashAlgorithm.MD5.toString());
    }

    public boolean put(String key, String id, Object obj) {
        String hashKey = hashKey(key + id);
        return CacheUtils.put(cacheName, hashKey, obj);
    }

    public boolean remove(String key, String id) {
        String hashKey = hashKey(key + id);
        return CacheUtils.remove(cacheName, hashKey);
    }
}
