/*
 * Mutable holder pairing an h5url string with request data of any type. The fields are
 * package-private, so code in this package can read them without the accessors.
 */
package com.fenvolin.thirdpay.api.strategy;

public class CMBParams {
    String h5url;
    Object jsonRequestData;

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }

    public Object getJsonRequestData() {
        return jsonRequestData;
    }

    public void setJsonRequestData(Object jsonRequestData) {
        this.jsonRequestData = jsonRequestData;
    }

    public CMBParams(String h5url, Object jsonRequestData) {
        this.h5url = h5url;
        this.jsonRequestData = jsonRequestData;
    }
}
