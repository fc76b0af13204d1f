// Stand-in for JPush's JPushInterface (cn.jpush.android.api): no push service here. The registration id
// is the system property "busride.jpush.regid" (empty when unset); resumePush only counts its calls.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static int sResumeCount;

    public static String getRegistrationID(Context context) {
        return System.getProperty("busride.jpush.regid", "");
    }

    public static void resumePush(Context context) {
        sResumeCount++;
    }

    public static int getResumeCount() {
        return sResumeCount;
    }
}
