/*
 * Keeps one shared instance that stores the application context and then lists the "datadic" asset
 * folder, printing the stack trace if listing fails.
 */
package app.assets;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.IOException;
import java.util.HashMap;

public class AssetChecker {

    public static final AssetChecker instance = new AssetChecker();

    private Context context;

    private AssetChecker() {
        new HashMap<String, String>();
    }

    public void checkAssets(Context context) {
        // The application context is stored instead of the one passed in, so the long-lived
        // singleton never keeps a caller's context alive.
        this.context = context.getApplicationContext();
        AssetManager am = this.context.getResources().getAssets();
        try {
            am.list("datadic");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
