// Stand-in for the sync (long-link) service's SyncMessage: one pushed message of a business.
package com.alipay.mobile.rome.longlinkservice.syncmodel;

public class SyncMessage {
    public String userId;
    public String biz;
    public String id;
    public String msgData;

    @Override
    public String toString() {
        return "SyncMessage{userId=" + userId + ", biz=" + biz + ", id=" + id + ", msgData=" + msgData + "}";
    }
}
