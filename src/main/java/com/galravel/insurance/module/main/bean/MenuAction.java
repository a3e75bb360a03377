/*
 * Pairs an action name with parameters held as a JSON string, and parses that string into a
 * JSONObject each time it is asked for.
 */
package com.galravel.insurance.module.main.bean;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class MenuAction implements Serializable {

    public String action;
    public String params;

    /**
     * Needed explicitly because declaring the copy constructor removes Java's implicit no-argument
     * constructor.
     */
    public MenuAction() {
    }

    /**
     * Builds a new JSONObject on every call, so changes to the result never reach params. Null or
     * empty text gives an empty object. Unparsable text, for example abc, prints the stack trace
     * and also gives an empty object.
     */
    public JSONObject getParams() {
        if (TextUtils.isEmpty(params)) {
            return new JSONObject();
        } else {
            JSONObject object;
            try {
                object = new JSONObject(this.params);
            } catch (JSONException e) {
                e.printStackTrace();
                object = new JSONObject();
            }
            return object;
        }
    }

    public MenuAction(MenuAction that) {
        // A null source leaves action and params null instead of throwing.
        if (that == null) {
            return;
        }
        this.action = that.action;
        this.params = that.params;
    }
}
