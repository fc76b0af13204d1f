/*
 * Collects face request parameters into a map under fixed snake_case keys, with each public setter
 * forwarding to one of two putParam overloads. String setters skip null, so a null never clears an
 * earlier value, while boolean setters always store their value. The getters hand back the
 * internal maps themselves, so callers share them and can change them.
 */
package com.fenvolin.busride.insidecode.model.face;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FaceRequestParams implements FaceRequest {

    private Map<String, Object> params = new HashMap<>();
    private Map<String, File> files = new HashMap<>();
    private String url;

    @Override
    public Map<String, File> getFiles() {
        return files;
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * For example, setName("A") followed by setName(null) leaves "name" mapped to "A", while a
     * second non-null call replaces the first value.
     */
    private void putParam(String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * The boolean is autoboxed and stored even when false, so risk_identify and image_sec are
     * present in the map once their setter is called.
     */
    private void putParam(String key, boolean value) {
        params.put(key, value);
    }


    public void setImage(String image) {
        putParam("image", image);
    }

    public void setImageType(String imageType) {
        putParam("image_type", imageType);
    }

    public void setName(String name) {
        putParam("name", name);
    }

    public void setIdCardNumber(String idcardNumber) {
        putParam("id_card_number", idcardNumber);
    }

    public void setQualityControl(String control) {
        putParam("quality_control", control);
    }

    public void setLivenessControl(String control) {
        putParam("liveness_control", control);
    }

    public void setSpoofingControl(String control) {
        putParam("spoofing_control", control);
    }

    public void setRiskIdentify(boolean identity) {
        putParam("risk_identify", identity);
    }

    public void setZid(String zid) {
        putParam("zid", zid);
    }

    public void setIp(String ip) {
        putParam("ip", ip);
    }

    public void setImageSec(boolean isSec) {
        putParam("image_sec", isSec);
    }

    public void setApp(String app) {
        putParam("app", app);
    }

    public void setEv(String ev) {
        putParam("ev", ev);
    }

}
