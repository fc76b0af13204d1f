// Stand-in for the mPaaS analytics adapter's MPLogger: keeps the user id that logs are tagged with.
package com.mpaas.mas.adapter.api;

public class MPLogger {
    private static volatile String sUserId;

    public static void setUserId(String userId) {
        sUserId = userId;
    }

    public static String getUserId() {
        return sUserId;
    }
}
