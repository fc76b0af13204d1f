package com.fenvolin.busride.insidecode.model.api.entity.response;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class MarketVersionResopnse implements Serializable {

    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
