package com.prileLix.srsZKR.core;

import com.aldavio.sdk.model.AuthResult;
import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;

/**
 * Holds the settings, policy, token, app key and state shared by the SDK for the whole process.
 */
public class ConfigStore {
    private static volatile ConfigStore instance;
    private AuthResult settings;
    private LoginUiConfig policy;
    private String token;
    private String appKey;
    private LandUiSettings state;

    private ConfigStore() {
    }

    /**
     * Creates the single instance on first use. The lock is only taken while no instance exists.
     */
    public static ConfigStore getInstance() {
        if (instance == null) {
            synchronized (ConfigStore.class) {
                if (instance == null) {
                    instance = new ConfigStore();
                }
            }
        }
        return instance;
    }

    public final String getToken() {
        return token;
    }

    public final void setToken(String token) {
        // Stored as given. Null is accepted and simply replaces the previous token.
        this.token = token;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final AuthResult getSettings() {
        return settings;
    }

    public final void setSettings(AuthResult settings) {
        this.settings = settings;
    }

    public final LoginUiConfig getPolicy() {
        return policy;
    }

    public final void setPolicy(LoginUiConfig policy) {
        this.policy = policy;
    }

    public final LandUiSettings getState() {
        return state;
    }

    public final void setState(LandUiSettings state) {
        this.state = state;
    }
}
