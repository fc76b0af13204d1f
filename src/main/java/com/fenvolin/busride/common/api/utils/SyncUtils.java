/*
 * Initializes the mPaaS sync service once per process. A volatile flag with double-checked locking
 * means that only the first caller to take the lock calls initialize.
 */
package com.fenvolin.busride.common.api.utils;

import android.content.Context;

import com.mpaas.mss.adapter.api.MPSync;

public class SyncUtils {

    private static volatile boolean sHasInitialize = false;

    public static void initSync(Context context) {
        if (!sHasInitialize) {
            synchronized (SyncUtils.class) {
                if (!sHasInitialize) {
                    // Later calls ignore their context, so only the first caller's context reaches
                    // MPSync.
                    MPSync.initialize(context);
                    sHasInitialize = true;
                }
            }
        }
    }
}
