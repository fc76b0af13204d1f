/*
 * Holds one lazily created shared instance, returned by getInstance, and a private helper that
 * turns a string into a JSON object.
 */
package com.yd.base.rest;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class AdUploadHelper {

    private static AdUploadHelper sInstance;

    public static AdUploadHelper getInstance() {
        if (sInstance == null) {
            synchronized (AdUploadHelper.class) {
                sInstance = new AdUploadHelper();
            }
        }
        return sInstance;
    }

    public void uploadCrashLog(final Context context){
    }

    /**
     * Returns null instead of throwing when the text is not valid JSON, after printing the stack
     * trace, so callers must check for null.
     */
    private JSONObject strToJson(String json) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
