package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.galravel.insurance.appbase.AppInitializer;

/**
 * Singleton wrapper around the "zaappdata" shared preferences; keys are stored in lower case.
 */
public class PrefsCache {
    /**
     * Built eagerly when the class loads, so AppInitializer must already hold a context by then.
     */
    public static final PrefsCache instance = new PrefsCache();
    Context context;
    SharedPreferences prefs;
    private PrefsCache() {
        init(AppInitializer.INSTANCE.getContext());
    }
    
    private void init(Context context) {
        // Only the first call takes effect; the application context is kept so no activity is held
        // by the singleton.
        if (this.context == null) {
            this.context = context.getApplicationContext();
            prefs = openPrefs();
        }
    }

    /**
     * Stores the value under the lower-cased key; null or empty keys are ignored.
     *
     * @param fieldName:  short filed name
     * @param filedValue: short filed value
     */
    public void putValue(String fieldName, String filedValue) {
        if (fieldName == null || "".equals(fieldName)) {
            return;
        }
        
        try {
            // commit() writes synchronously; a failure is only printed and the value is dropped.
            prefs.edit().putString(fieldName.toLowerCase(), filedValue).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
    
    private SharedPreferences openPrefs() {
        return this.context.getSharedPreferences("zaappdata", Context.MODE_PRIVATE);
    }
    
    public String getValue(String fieldName, String defVal) {
        // Keys are lower-cased on both write and read, so "Token" and "token" share one entry; a
        // null key throws here.
        if (prefs.contains(fieldName.toLowerCase())) {
            return prefs.getString(fieldName.toLowerCase(), defVal);
        }
        return defVal;
    }
}
