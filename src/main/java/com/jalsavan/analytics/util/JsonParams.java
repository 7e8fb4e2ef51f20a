/*
 * Wraps a single org.json JSONObject that callers fill with strings and string arrays and then
 * read back through getJson. Put failures are logged and swallowed, leaving the object without the
 * new entry.
 */
package com.jalsavan.analytics.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import android.util.Log;

public class JsonParams {

    private static final String TAG = JsonParams.class.getSimpleName();
    private JSONObject json;

    /**
     * The constructor of JsonParams.
     */
    public JsonParams() {
        json = new JSONObject();
    }

    /**
     * Put a key/value pair in the JsonParams.
     */
    public void putString(String key, String value) {
        try {
            // A put on an existing key replaces its value.
            json.put(key, value);
        } catch (JSONException e) {
            Log.d(TAG, e.getMessage());
        }
    }

    /**
     * Put a string array in the JsonParams.
     */
    public void putStringArray(String key, String[] strs) {
        // A null array adds nothing, while an empty one stores an empty JSON array.
        if (strs != null) {
            try {
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < strs.length; i++) {
                    jsonArray.put(strs[i]);
                }
                json.put(key, jsonArray);
            } catch (JSONException e) {
                Log.d(TAG, "Collected:" + e.getMessage());
            }
        }
    }

    /**
     * Get the JSONObject of the JsonParams.
     */
    public JSONObject getJson() {
        // Returns the held object itself. Later puts show up in it, and changes the caller makes
        // affect this JsonParams.
        return json;
    }

}
