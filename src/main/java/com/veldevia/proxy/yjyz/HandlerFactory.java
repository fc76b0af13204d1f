/*
 * Builds a Handler whose callback runs on a new, already started HandlerThread named by the
 * caller.
 */
package com.veldevia.proxy.yjyz;

import android.os.Handler;
import android.os.HandlerThread;

public final class HandlerFactory {

    /**
     * 在名为 name 的新后台线程上处理消息
     */
    public static Handler newHandler(String name, Handler.Callback callback) {
        HandlerThread thread = new HandlerThread(name);
        // Must come before getLooper, which needs a live thread.
        thread.start();
        return new Handler(thread.getLooper(), callback);
    }
}
