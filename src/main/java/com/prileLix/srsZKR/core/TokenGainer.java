/*
 * Delivers a token to the callback. It reads the token from CacheStore unless refresh is requested
 * or the cache is empty; in those cases a new thread asks the server and saves the new token to
 * CacheStore before reporting it.
 */
package com.prileLix.srsZKR.core;

import android.text.TextUtils;

import com.aldavio.core.cache.CacheStore;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;

public final class TokenGainer {
    public final void getToken(final boolean refresh, final ResultCallback2<String> callback) {
        LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "TokenGainer", "getToken", "force: " + refresh);

        //Obtains the token in the cache
        String token = CacheStore.getToken();
        // For example, refresh false with a cached token answers at once on the caller's thread,
        // while refresh true always goes to the server even when a token exists.
        if (refresh || TextUtils.isEmpty(token)) {
            LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "TokenGainer", "getToken", "Obtain token from server");
            final Request request = new Request();
            final ResultCallback2<String> tokenCallback = new ResultCallback2<String>() {
                @Override
                public final void onSuccess(String response) {
                    //Cache the token
                    CacheStore.saveToken(response);
                    //Return a value
                    callback.onSuccess(response);
                }

                @Override
                public final void onFailure(SdkException error) {
                    callback.onFailure(error);
                }
            };
            new Thread(new Runnable() {
                @Override
                public void run() {
                    request.getOnekeyToken(tokenCallback);
                }
            }).start();
            // Returns early so the cached-token path below doesn't also call the callback.
            return;
        }

        LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "TokenGainer", "getToken", "Use cached token");
        callback.onSuccess(token);
    }
}
