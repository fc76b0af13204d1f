// Stand-in for the framework's ShareService (share to WeChat / Alipay contacts; results through ShareActionListener).
package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ext.ExternalService;

public abstract class ShareService extends ExternalService {
    public interface ShareActionListener {
        void onComplete(int channel);

        void onException(int channel, ShareException e);
    }

    public abstract void setShareActionListener(ShareActionListener listener);

    public abstract void initWeixin(String appId, String appSecret);

    public abstract void initAlipayContact(String appId);

    public abstract void setAppName(String appName);

    public abstract void silentShare(ShareContent content, int channel, String bizType);
}
