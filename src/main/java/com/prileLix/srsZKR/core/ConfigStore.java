package com.prileLix.srsZKR.core;

import com.aldavio.sdk.model.AuthResult;
import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;

/**
 * Holds the auth result, carrier, app key and portrait and landscape UI settings shared by the SDK
 * for the whole process.
 */
public class ConfigStore {
    private static volatile ConfigStore instance;
    private AuthResult authResult;
    private LoginUiConfig uiSettings;
    private String carrier;
    private String appKey;
    private LandUiSettings landUiSettings;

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

    public final String getCarrier() {
        return carrier;
    }

    public final void setCarrier(String carrier) {
        // Stored as given. Null is accepted and simply replaces the previous carrier.
        this.carrier = carrier;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final AuthResult getAuthResult() {
        return authResult;
    }

    public final void setAuthResult(AuthResult authResult) {
        this.authResult = authResult;
    }

    public final LoginUiConfig getUiSettings() {
        return uiSettings;
    }

    public final void setUiSettings(LoginUiConfig uiSettings) {
        this.uiSettings = uiSettings;
    }

    public final LandUiSettings getLandUiSettings() {
        return landUiSettings;
    }

    public final void setLandUiSettings(LandUiSettings landUiSettings) {
        this.landUiSettings = landUiSettings;
    }
}
