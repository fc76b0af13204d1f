package com.fenvolin.busride.insidecode.utils;

import com.fenvolin.busride.insidecode.exception.FaceException;
import com.fenvolin.busride.insidecode.model.face.FaceStatusInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ResponseParser that maps a token JSON body onto FaceStatusInfo.
 */
public class AccessTokenParser implements ResponseParser {
    @Override
    public Object parse(String response) throws FaceException {
        return parseAccessToken(response);
    }

    /**
     * 解析access token
     */
    public FaceStatusInfo parseAccessToken(String response) throws FaceException {
        // The raw response goes into rawResponse, access_token into accessToken and expires_in
        // into expiresIn.
        // Missing keys become "" and 0 through the opt* getters. Malformed JSON raises
        // FaceException 11000 instead of returning null.
        FaceStatusInfo faceStatusInfo = null;
        try {
            faceStatusInfo = new FaceStatusInfo();
            faceStatusInfo.setRawResponse(response);
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject != null) {
                faceStatusInfo.setAccessToken(jsonObject.optString("access_token"));
                faceStatusInfo.setExpiresIn(jsonObject.optInt("expires_in"));
            } else {
                faceStatusInfo = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FaceException(11000, "Json parse error", e);
        }
        return faceStatusInfo;
    }
}
