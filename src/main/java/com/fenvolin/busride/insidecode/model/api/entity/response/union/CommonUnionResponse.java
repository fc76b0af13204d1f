/*
 * Wraps an untyped data payload together with an encrypt flag and a sign string, and can turn the
 * payload back into text.
 */
package com.fenvolin.busride.insidecode.model.api.entity.response.union;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.internal.LinkedTreeMap;

import java.io.Serializable;

public class CommonUnionResponse implements Serializable {

    private Object data;

    private boolean encrypt;
    private String sign;

    /**
     * A Gson LinkedTreeMap, which is how a JSON object parsed into Object arrives, is
     * re-serialized to JSON with fastjson. Anything else goes through String.valueOf, so a null
     * payload gives "null".
     */
    public String getDataString() {
        if (data instanceof LinkedTreeMap) {
            return JSONObject.toJSONString(data);
        }
        return String.valueOf(data);
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setEncrypt(boolean encrypt) {
        this.encrypt = encrypt;
    }

    public boolean getEncrypt() {
        return encrypt;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
