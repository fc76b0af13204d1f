package com.fenvolin.busride.insidecode.utils;

import com.fenvolin.busride.insidecode.exception.FaceException;
import com.fenvolin.busride.insidecode.model.face.FaceCheckResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a face verify reply: error_code 0 gives the result's score; any other code is a
 * FaceException with the reply's error_msg.
 */
public class FaceResultParser implements ResultParser<FaceCheckResult> {

    @Override
    public FaceCheckResult parse(String jsonResult) throws FaceException {
        try {
            JSONObject json = new JSONObject(jsonResult);
            // optInt returns 0 when error_code is missing, so a reply without it is treated as
            // success.
            int code = json.optInt("error_code");
            String message = json.optString("error_msg");
            if (code != 0) {
                throw new FaceException(code, message);
            }
            FaceCheckResult result = new FaceCheckResult();
            result.setCode(code);
            result.setMessage(message);
            // When result is missing, score is never set and keeps whatever default
            // FaceCheckResult has.
            JSONObject body = json.optJSONObject("result");
            if (body != null) {
                // optDouble gives NaN if score is absent or not numeric.
                result.setScore(body.optDouble("score"));
            }
            return result;
        } catch (JSONException e) {
            // Text that is not a JSON object, such as the empty string passed in for an empty
            // body, ends here with code 11000.
            throw new FaceException(11000, "Json parse error", e);
        }
    }
}
