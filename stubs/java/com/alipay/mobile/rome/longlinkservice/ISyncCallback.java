// Stand-in for the sync (long-link) service's ISyncCallback: receives the messages of a registered business.
package com.alipay.mobile.rome.longlinkservice;

import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;

public interface ISyncCallback {
    void onReceiveMessage(SyncMessage message);
}
