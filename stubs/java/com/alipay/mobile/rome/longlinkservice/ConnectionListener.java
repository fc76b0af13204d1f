// Stand-in for the sync (long-link) service's ConnectionListener.
package com.alipay.mobile.rome.longlinkservice;

public interface ConnectionListener {
    void onConnectionStateChanged(ConnectionEvent event);
}
