/*
 * Keeps at most one current session in a static field: open replaces it, and close clears it only
 * while the closing object is still the current one.
 */
package com.aldavio.sdk.operator.impl.cmcc;

/**
 * 当前打开的移动授权页会话；关闭后清空
 */
public final class CmccSessionHolder {

    private static CmccSessionHolder session;

    public static synchronized CmccSessionHolder getSession() {
        return session;
    }

    public static synchronized void open() {
        session = new CmccSessionHolder();
    }

    /**
     * Locks the same class monitor as the static synchronized methods, so open and close cannot
     * interleave.
     */
    public void close() {
        synchronized (CmccSessionHolder.class) {
            // A session opened earlier and closed after a newer open() leaves the newer session in
            // place.
            if (session == this) {
                session = null;
            }
        }
    }
}
