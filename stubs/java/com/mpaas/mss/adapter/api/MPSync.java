// Stand-in for the mPaaS sync adapter MPSync (push messages over a long link, by business type).
// There is no long link here: the link counts as connected only while a message path is set (system
// property busride.sync, e.g. "local"), and messages reach the registered ISyncCallback when a test or
// the backend stand-in pushes them with deliver(biz, msgData).
package com.mpaas.mss.adapter.api;

import android.content.Context;
import android.util.Log;

import com.alipay.mobile.rome.longlinkservice.ConnectionListener;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class MPSync {
    private static final String TAG = "MPSync";
    private static final Map<String, ISyncCallback> sCallbacks = new ConcurrentHashMap<>();
    private static final AtomicLong sNextId = new AtomicLong();
    private static volatile String sUserId;

    public static void initialize(Context context) {
    }

    public static void updateUserInfo(String userId) {
        sUserId = userId;
    }

    public static void clearUserInfo() {
        sUserId = null;
    }

    public static void registerBiz(String biz, ISyncCallback callback) {
        sCallbacks.put(biz, callback);
    }

    public static void unregisterBiz(String biz) {
        sCallbacks.remove(biz);
    }

    public static void appToForeground() {
    }

    public static void appToBackground() {
    }

    public static boolean isConnected() {
        String path = System.getProperty("busride.sync");
        return path != null && path.length() > 0;
    }

    /** A listener added while the link counts as connected hears Connected at once. */
    public static void addConnectionListener(ConnectionListener listener) {
        if (isConnected()) {
            listener.onConnectionStateChanged(new com.alipay.mobile.rome.longlinkservice.ConnectionEvent(
                    com.alipay.mobile.rome.longlinkservice.ConnectionEvent.Type.Connected));
        }
    }

    public static void removeConnectionListener(ConnectionListener listener) {
    }

    /** The receipt of a delivered message. */
    public static void reportMsgReceived(SyncMessage message) {
    }

    /**
     * Pushes a message of business biz to its registered callback, on the calling thread. Returns the
     * message id, or null when the link is not connected or no callback is registered for biz.
     */
    public static String deliver(String biz, String msgData) {
        ISyncCallback callback = sCallbacks.get(biz);
        if (!isConnected() || callback == null) {
            Log.w(TAG, "not delivered, biz " + biz);
            return null;
        }
        SyncMessage message = new SyncMessage();
        message.id = String.valueOf(sNextId.incrementAndGet());
        message.biz = biz;
        message.userId = sUserId;
        message.msgData = msgData;
        callback.onReceiveMessage(message);
        return message.id;
    }
}
