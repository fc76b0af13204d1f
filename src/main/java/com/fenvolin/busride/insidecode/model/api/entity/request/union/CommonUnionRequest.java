package com.fenvolin.busride.insidecode.model.api.entity.request.union;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

/**
 * The envelope of every union-pay call: the call's own request as JSON text in data.
 */
public class CommonUnionRequest extends CommonRequestBody {

    private String data;
    private boolean encrypt;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public boolean isEncrypt() {
        return encrypt;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }
}
