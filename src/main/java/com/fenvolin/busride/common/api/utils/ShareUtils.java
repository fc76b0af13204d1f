/*
 * Shows a share dialog and, when the user picks a target, builds a ShareContent from the stored
 * ShareBean and sends it through the mPaaS ShareService as a silent share. The constructor gets
 * the service, loads a default icon from assets and creates the dialog with this object as its
 * listener. share() stores the bean and opens the dialog. The dialog then calls one of the click
 * handlers, and each handler reads the bean through createShareContent.
 */
package com.fenvolin.busride.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.ShareBean;
import com.fenvolin.busride.common.api.widget.ShareDialog;
import com.mpaas.framework.adapter.api.MPFramework;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * @description :支付宝、微信朋友圈、微信朋友的分享工具类
 **/
public class ShareUtils implements ShareDialog.ShareDialogClickListener {
    private String tag = ShareUtils.class.getSimpleName();
    private ShareDialog mShareDialog;
    private Activity mContext;
    private ShareBean mShareBean;
    private ShareService service;

    // 微信分享默认图标的字节数组
    private byte[] mWechatDefaultIconBytes;
    private ShareService.ShareActionListener mShareListener;
    private View.OnClickListener mShareClickListener;


    /**
     * Both listeners are stored before the null check. If the context or share listener is null,
     * the service, icon bytes and dialog are never set up, so share() and the click handlers need
     * both arguments to be non-null.
     */
    public ShareUtils(Activity context, ShareService.ShareActionListener shareListener, View.OnClickListener shareClickListener) {
        this.mContext = context;
        this.mShareListener = shareListener;
        this.mShareClickListener = shareClickListener;
        if (context == null || shareListener == null) {
            Log.e(tag, "context or ShareActionListener lost!");
            return;
        }
        initService();
        initWechatDefaultIcon(mContext);
        initShareDialog(mContext);
    }

    /**
     * 构造函数需要Activity对象,如果想监听分享结果,需要传入mShareListener
     *
     * @param context               context对象
     * @param shareActionListener service分享内部回调
     */
    public ShareUtils(Activity context, ShareService.ShareActionListener shareActionListener) {
        this(context, shareActionListener, null);
    }

    /**
     * @param shareBean 分享的信息
     */
    public void share(ShareBean shareBean) {
        // The bean is read later by the click handlers, not here, and it stays in place until the
        // next share() call.
        this.mShareBean = shareBean;
        mShareDialog.show();
    }

    private void initService() {
        // The service is looked up by class name, and the caller's listener is attached to it so
        // that later silentShare calls report back to it.
        service = MPFramework.getExternalService(ShareService.class.getName());
        service.setShareActionListener(mShareListener);
    }

    private void initWechatDefaultIcon(Context context) {
        try {
            // Reads the asset into memory 1 KB at a time. A 3,000-byte file takes reads of 1024,
            // 1024 and 952 bytes before read returns -1. If anything throws, the field keeps its
            // old value.
            InputStream inputStream = context.getResources().getAssets().open("share/ic_launcher.png");
            ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                outSteam.write(buffer, 0, len);
            }
            outSteam.close();
            inputStream.close();
            mWechatDefaultIconBytes = outSteam.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * A null bean gives empty content and url with a fixed fallback title. An empty icon URL falls
     * back to the default icon bytes. A non-empty icon URL is used as both the icon and image URL,
     * and no bytes are sent.
     */
    private ShareContent createShareContent() {
        ShareContent shareContent = new ShareContent();
        shareContent.setContent(mShareBean == null ? "" : mShareBean.getContent());
        shareContent.setContentType("url");
        shareContent.setTitle(mShareBean == null ? "示例应用" : mShareBean.getTitle());
        if (mShareBean == null || TextUtils.isEmpty(mShareBean.getShareIcon())) {
            shareContent.setImage(mWechatDefaultIconBytes);
        } else {
            shareContent.setIconUrl(mShareBean.getShareIcon());
            shareContent.setImgUrl(mShareBean.getShareIcon());
        }

        shareContent.setUrl(mShareBean == null ? "" : mShareBean.getShareUrl());
        return shareContent;
    }

    /**
     * An existing byte[] under default_icon is kept. A missing key, or a value of any other type,
     * is replaced by the default bytes. setExtraInfo runs every time so that a newly created map
     * is attached.
     */
    private void setWechatDefaultIcon(ShareContent shareContent) {
        HashMap<String, Object> extraInfo = shareContent.getExtraInfo();
        if (extraInfo == null) {
            extraInfo = new HashMap<>();
        }
        if (extraInfo.get("default_icon") == null || !(extraInfo.get("default_icon") instanceof byte[])) {
            extraInfo.put("default_icon", mWechatDefaultIconBytes);
        }
        shareContent.setExtraInfo(extraInfo);
    }

    private void initShareDialog(Activity context) {
        mShareDialog = new ShareDialog(context);
        mShareDialog.setmListener(this);
    }

    @Override
    public void onWeChatFriendClick(View view) {
        // The WeChat credentials are registered before each share. The content is then sent with
        // this handler's fixed type code and tag.
        service.initWeixin(CommonConstant.WX_APP_ID, CommonConstant.WX_APP_SECRET);
        ShareContent shareContent = createShareContent();
        setWechatDefaultIcon(shareContent);
        service.silentShare(shareContent, 8, "test");
    }

    @Override
    public void onWeChatTimeLineClick(View view) {
        service.initWeixin(CommonConstant.WX_APP_ID, CommonConstant.WX_APP_SECRET);
        ShareContent shareContent = createShareContent();
        setWechatDefaultIcon(shareContent);
        //静默分享到微信朋友圈
        service.silentShare(shareContent, 16, "test");
    }

    @Override
    public void onAlipayClick(View view) {
        // Registers the Alipay app id instead of the WeChat credentials, and skips
        // setWechatDefaultIcon.
        service.initAlipayContact(CommonConstant.ALIPAY_APP_ID);
        ShareContent shareContent = createShareContent();
        service.silentShare(shareContent, 16384, "test");
    }

    @Override
    public void onShareClickListener(View v) {
        // The two-argument constructor passes null here, which makes this a no-op.
        if (mShareClickListener != null) {
            mShareClickListener.onClick(v);
        }
    }
}
