// Stand-in for the framework's ShareServiceImpl (the class MetaInfoConfig registers for ShareService).
// Sharing goes to outside apps, so nothing is sent: each silentShare is logged and reported to the
// listener as done.
package com.alipay.mobile.framework.service.impl;

import android.util.Log;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;

public class ShareServiceImpl extends ShareService {
    private ShareActionListener mListener;

    @Override
    public void setShareActionListener(ShareActionListener listener) {
        mListener = listener;
    }

    @Override
    public void initWeixin(String appId, String appSecret) {
    }

    @Override
    public void initAlipayContact(String appId) {
    }

    @Override
    public void setAppName(String appName) {
    }

    @Override
    public void silentShare(ShareContent content, int channel, String bizType) {
        Log.i("ShareService", "share to channel " + channel + ": " + (content == null ? null : content.getUrl()));
        if (mListener != null) {
            mListener.onComplete(channel);
        }
    }
}
