// Stand-in for the China Mobile (CMCC) sign-in SDK's TokenListener: the answer of a pre-login or login call.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    void onGetTokenComplete(int requestCode, JSONObject result);
}
