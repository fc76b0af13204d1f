// Stand-in for the sync (long-link) service's ConnectionEvent (a change of the connection state).
package com.alipay.mobile.rome.longlinkservice;

public class ConnectionEvent {
    public enum Type {
        Connecting, Connected
    }

    private final Type mType;

    public ConnectionEvent(Type type) {
        mType = type;
    }

    public Type getEventType() {
        return mType;
    }
}
