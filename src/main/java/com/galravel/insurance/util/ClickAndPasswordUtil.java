/*
 * Provides two static checks: a per-item click throttle that remembers the last accepted click
 * time for each key, and a password rule check.
 */
package com.galravel.insurance.util;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class ClickAndPasswordUtil {
    private static final String TAG = "c";

    /**
     * Entries are never removed, so each distinct item key stays for the life of the process.
     */
    private static Map<Integer, Long> lastClickTimes = new HashMap<>();

    public static boolean isClickAllowed(int item) {
        Log.i(TAG, "index:" + item);
        long lastClickTime;
        long curClickTime = System.currentTimeMillis();
        if (!lastClickTimes.containsKey(item)) {
            Log.i(TAG, "first click");
            lastClickTimes.put(item, curClickTime);
            return true;
        } else {
            lastClickTime = lastClickTimes.get(item);
        }

        long timeDiff = curClickTime - lastClickTime;
        Log.i(TAG, "curClickTime:" + curClickTime + "---" + lastClickTimes.get(item) + "---" + String.valueOf(timeDiff));
        // Rejected clicks do not update the stored time; clicks at 0, 1500 and 2100 ms return
        // true, false, true.
        if (timeDiff >= 2 * 1000) {
            lastClickTimes.put(item, curClickTime);
            return true;
        } else {
            return false;
        }

    }

    public static boolean isValidPassword(String password) {
        boolean validity = false;
        boolean containsLetter = false;
        boolean containsNumber = false;

        // A null password throws NullPointerException here.
        for (int i = 0; i < password.length(); i++) {
            if (Character.isDigit(password.charAt(i))) {
                containsNumber = true;
            } else if (Character.isLetter(password.charAt(i))) {
                containsLetter = true;
            }
        }

        // Needs 6 to 20 characters, all ASCII letters, digits or the listed symbols, plus at least
        // one digit and one letter found by the loop; "abc123" passes, "abcdef" fails.
        String regx = "^[a-zA-Z0-9`~!@#$%^&*()+\\-_=\\[\\]{}:;<>,.?/]{6,20}$";
        if (containsNumber && containsLetter && password.matches(regx)) {
            validity = true;
        }

        return validity;
    }
}
