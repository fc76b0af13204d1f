package com.fenvolin.busride.insidecode.face;

import android.content.Context;

import com.fenvolin.busride.insidecode.model.face.LivenessConfig;

import org.json.JSONObject;

import java.io.InputStream;

/**
 * Holds the face check settings, read once from the asset face-config.json when it exists; the
 * defaults of LivenessConfig apply otherwise.
 */
public class ConfigManager {

    private static ConfigManager instance;
    private final LivenessConfig faceConfig = new LivenessConfig();

    private ConfigManager(Context context) {
        try (InputStream in = context.getAssets().open("face-config.json")) {
            byte[] buf = new byte[in.available()];
            int n = in.read(buf);
            faceConfig.parse(new JSONObject(new String(buf, 0, Math.max(n, 0), "UTF-8")));
        } catch (Exception e) {
            // no config file: defaults
        }
    }

    public static synchronized ConfigManager getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigManager(context.getApplicationContext());
        }
        return instance;
    }

    public LivenessConfig getFaceConfig() {
        return faceConfig;
    }
}
