/*
 * Process-wide singleton that sends face-verification requests through the shared HttpClient.
 * requestAccessToken only posts the credential request and hands the reply to its callback. The
 * caller must then pass the token to setAccessToken before calling verifyFace, because verifyFace
 * builds its URL from the stored token. cancelRequests goes through the same HttpClient instance,
 * so it reaches requests that this class sent.
 */
package com.fenvolin.busride.insidecode.face;

import com.fenvolin.busride.insidecode.callback.FaceCallback;
import com.fenvolin.busride.insidecode.model.face.FaceCheckResult;
import com.fenvolin.busride.insidecode.model.face.FaceRequestParams;
import com.fenvolin.busride.insidecode.model.face.FaceStatusInfo;
import com.fenvolin.busride.insidecode.utils.FaceResultParser;
import com.fenvolin.busride.insidecode.utils.HttpClient;

public class BaiduFaceApi {

    /**
     * Volatile so a thread that skips the lock in getInstance never sees a reference to an object
     * that is only partly built.
     */
    private static volatile BaiduFaceApi instance;

    private String accessToken;



    private BaiduFaceApi(){}

    public static BaiduFaceApi getInstance() {
        // The first check avoids locking once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if(instance == null) {
            synchronized (BaiduFaceApi.class) {
                if(instance == null) {
                    instance = new BaiduFaceApi();
                }
            }
        }
        return instance;
    }

    public void cancelRequests() {
        HttpClient.getInstance().cancelRequests();
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /**
     * Sends the key pair as a form body with the client-credentials grant. The token comes back
     * only through the callback and is not stored in accessToken.
     */
    public void requestAccessToken(FaceCallback<FaceStatusInfo> callback, String apiKey, String secretKey) {
        StringBuilder requestBodyBuilder = new StringBuilder();
        requestBodyBuilder.append("client_id=").append(apiKey);
        requestBodyBuilder.append("&client_secret=").append(secretKey);
        requestBodyBuilder.append("&grant_type=client_credentials");
        HttpClient.getInstance().post(callback, "https://aip.baidubce.com/oauth/2.0/token?", requestBodyBuilder.toString());
    }

    public void verifyFace(FaceRequestParams params, int requestModel, FaceCallback<FaceCheckResult> callback) {
        // Each call gets a new parser, so no parser state is shared between requests.
        FaceResultParser resultParser = new FaceResultParser();
        String url = "";
        // requestModel 0 picks the verify endpoint and 1 picks verifySec. Any other value leaves
        // url empty, and that empty string is still passed to post.
        if(requestModel == 0) {
            url = buildUrlWithToken("https://aip.baidubce.com/rest/2.0/face/v3/person/verify");
        }else if(requestModel == 1) {
            url = buildUrlWithToken("https://aip.baidubce.com/rest/2.0/face/v3/person/verifySec");
        }
        HttpClient.getInstance().post(url, "image", params, resultParser, callback);
    }

    private String buildUrlWithToken(String apiPath) {
        StringBuilder sb = new StringBuilder(apiPath);
        // The token is appended as it is. If setAccessToken was never called, StringBuilder writes
        // the text null here.
        sb.append("?access_token=").append(accessToken);
        return sb.toString();
    }
}
