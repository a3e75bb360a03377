// Stand-in for JsBridge (com.github.lzyzsd, not served here): only the members this app calls.
package com.github.lzyzsd.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One bridge message as the page's bridge script exchanges it: a JSON object with the keys
 * callbackId, responseId, responseData, data and handlerName (absent keys are null).
 * A request carries handlerName/data and, when it wants an answer, callbackId; an answer carries
 * responseId (the request's callbackId) and responseData.
 */
public class Message {
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() { return callbackId; }
    public void setCallbackId(String callbackId) { this.callbackId = callbackId; }
    public String getResponseId() { return responseId; }
    public void setResponseId(String responseId) { this.responseId = responseId; }
    public String getResponseData() { return responseData; }
    public void setResponseData(String responseData) { this.responseData = responseData; }
    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
    public String getHandlerName() { return handlerName; }
    public void setHandlerName(String handlerName) { this.handlerName = handlerName; }

    /** This message as a JSON object; null fields are left out. data/responseData are strings. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(CALLBACK_ID, callbackId);
            json.put(RESPONSE_ID, responseId);
            json.put(RESPONSE_DATA, responseData);
            json.put(DATA, data);
            json.put(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            // put only fails for non-finite numbers; every value here is a string
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    /**
     * Reads the JSON array of messages the bridge script's _fetchQueue returns. A page may send
     * data or responseData as an object, array or number rather than a string: it is kept as its
     * JSON text. Null or empty input gives an empty list; malformed JSON throws JSONException.
     */
    public static List<Message> toArrayList(String jsonStr) throws JSONException {
        List<Message> list = new ArrayList<Message>();
        if (jsonStr == null || jsonStr.trim().isEmpty()) {
            return list;
        }
        // JsBridge catches a JSONException here and returns the messages read so far; this stub
        // passes it to the caller.
        JSONArray array = new JSONArray(jsonStr);
        for (int i = 0; i < array.length(); i++) {
            JSONObject json = array.getJSONObject(i);
            Message m = new Message();
            m.callbackId = text(json, CALLBACK_ID);
            m.responseId = text(json, RESPONSE_ID);
            m.responseData = text(json, RESPONSE_DATA);
            m.data = text(json, DATA);
            m.handlerName = text(json, HANDLER_NAME);
            list.add(m);
        }
        return list;
    }

    private static String text(JSONObject json, String key) {
        Object value = json.opt(key);
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value instanceof String ? (String) value : value.toString();
    }
}
