// Stand-in for the framework's ShareContent (what a ShareService share sends).
package com.alipay.mobile.common.share;

import java.util.HashMap;

public class ShareContent {
    private String mUrl;
    private HashMap<String, Object> mExtraInfo;

    /**
     * Only setUrl and setExtraInfo keep values here; the framework's ShareContent keeps all.
     */
    public void setContent(String content) {
    }

    public void setContentType(String contentType) {
    }

    public void setTitle(String title) {
    }

    public void setImage(byte[] image) {
    }

    public void setIconUrl(String iconUrl) {
    }

    public void setImgUrl(String imgUrl) {
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public HashMap<String, Object> getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        mExtraInfo = extraInfo;
    }
}
