// Stand-in for the framework's ShareContent (what a ShareService share sends).
package com.alipay.mobile.common.share;

import java.util.HashMap;

public class ShareContent {
    private String mContent;
    private String mContentType;
    private String mTitle;
    private byte[] mImage;
    private String mIconUrl;
    private String mImgUrl;
    private String mUrl;
    private HashMap<String, Object> mExtraInfo;

    public void setContent(String content) {
        mContent = content;
    }

    public void setContentType(String contentType) {
        mContentType = contentType;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setImage(byte[] image) {
        mImage = image;
    }

    public void setIconUrl(String iconUrl) {
        mIconUrl = iconUrl;
    }

    public void setImgUrl(String imgUrl) {
        mImgUrl = imgUrl;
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
