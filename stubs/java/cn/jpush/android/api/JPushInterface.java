// Stand-in for JPush's JPushInterface (cn.jpush.android.api): no push service here. The registration id
// is the system property "busride.jpush.regid" (empty when unset); resumePush does nothing.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    public static String getRegistrationID(Context context) {
        return System.getProperty("busride.jpush.regid", "");
    }

    public static void resumePush(Context context) {
    }
}
