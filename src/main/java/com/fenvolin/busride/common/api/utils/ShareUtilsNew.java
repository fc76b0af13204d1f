/*
 * Keeps the mPaaS silent-share flow and adds an image mode that sends through the WeChat SDK
 * directly. share() reads isImage from the bean and shows either the picture dialog or the link
 * dialog; both dialogs call back into this object. In image mode, updateImage stores a file and
 * its decoded bitmap on the bean. The WeChat handlers send that bitmap through the SDK, or fall
 * back to the ShareService link share when no bitmap is set. The save handler copies the bean's
 * file into the media store.
 */
package com.fenvolin.busride.common.api.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.ShareDialogClickListener;
import com.fenvolin.busride.common.api.bean.ShareBean;
import com.fenvolin.busride.common.api.widget.ShareDialogNew;
import com.fenvolin.busride.common.api.widget.ShareDialogPicture;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.mpaas.framework.adapter.api.MPFramework;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class ShareUtilsNew implements ShareDialogClickListener {
    private String tag = ShareUtilsNew.class.getSimpleName();
    private ShareDialogNew mShareDialog;
    private ShareDialogPicture mShareDialogPicture;
    private Activity mContext;
    private ShareBean mShareBean;
    private ShareService service;
    private IWXAPI mWxApi;
    /**
     * Set by share() and checked by updateImage, so updateImage has an effect only after share()
     * has been called with an image bean.
     */
    private boolean isImage;
    // 微信分享默认图标的字节数组
    private byte[] mWechatDefaultIconBytes;
    private ShareService.ShareActionListener mShareListener;
    private View.OnClickListener mShareClickListener;


    /**
     * Beyond the service, icon and dialogs, the constructor creates and registers the WeChat SDK
     * client. All of this setup is skipped when the context or share listener is null.
     */
    public ShareUtilsNew(Activity context, ShareService.ShareActionListener shareListener, View.OnClickListener shareClickListener) {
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
        mWxApi = WXAPIFactory.createWXAPI(context, CommonConstant.WX_APP_ID, true);
        mWxApi.registerApp(CommonConstant.WX_APP_ID);
    }

    /**
     * 构造函数需要Activity对象,如果想监听分享结果,需要传入mShareListener
     *
     * @param context               context对象
     * @param shareActionListener service分享内部回调
     */
    public ShareUtilsNew(Activity context, ShareService.ShareActionListener shareActionListener) {
        this(context, shareActionListener, null);
    }

    /**
     * @param shareBean 分享的信息
     */
    public void share(ShareBean shareBean) {
        this.mShareBean = shareBean;
        // shareBean must be non-null, because isImage() is called on it. The chosen mode holds
        // until the next share() call.
        isImage = shareBean.isImage();
        if (isImage) {
            mShareDialogPicture.showDialog();
        } else {
            mShareDialog.showDialog();
        }
    }

    private void initService() {
        service = MPFramework.getExternalService(ShareService.class.getName());
        service.setShareActionListener(mShareListener);
    }

    private void initWechatDefaultIcon(Context context) {
        try {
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
     * Same mapping as the link share: null-bean defaults, and icon URL or default bytes.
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

    /**
     * Both dialogs are built up front and use this same listener, so share() only has to pick
     * which one to show.
     */
    private void initShareDialog(Activity context) {
        mShareDialog = new ShareDialogNew(context);
        mShareDialogPicture = new ShareDialogPicture(context);
        mShareDialogPicture.setmListener(this);
        mShareDialog.setmListener(this);
    }

    /**
     * The bean receives the file, which the save handler reads, and the decoded bitmap, which the
     * WeChat handlers read. If decodeFile returns null, the WeChat handlers fall back to the link
     * share.
     */
    public void updateImage(File file) {
        if (isImage) {
            mShareDialogPicture.updateImage(file);
            mShareBean.setFile(file);
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            mShareBean.setBitmap(bitmap);
        }

    }

    @Override
    public void onWeChatFriendClick(View view) {
        // A bitmap on the bean selects the SDK picture path with scene 0 (chat session). Without
        // one, the link goes through ShareService with type code 8.
        if (mShareBean.getBitmap() != null) {
            sharePicture(mShareBean.getBitmap(), 0);
        } else {
            service.initWeixin(CommonConstant.WX_APP_ID, CommonConstant.WX_APP_SECRET);
            ShareContent shareContent = createShareContent();
            setWechatDefaultIcon(shareContent);
            service.silentShare(shareContent, 8, "test");
        }
    }

    @Override
    public void onWeChatTimeLineClick(View view) {

        if (mShareBean.getBitmap() != null) {
            // Scene 1 is mapped to the timeline in sharePicture, as any nonzero value would be.
            sharePicture(mShareBean.getBitmap(), 1);
        } else {
            service.initWeixin(CommonConstant.WX_APP_ID, CommonConstant.WX_APP_SECRET);
            ShareContent shareContent = createShareContent();
            setWechatDefaultIcon(shareContent);
            //静默分享到微信朋友圈
            service.silentShare(shareContent, 16, "test");
        }
    }

    @Override
    public void onSaveBitmapClick(View view) {
        Log.d("onSaveBitmapClick;  ",  "onSaveBitmapClick");
        // The file must already have been set by updateImage.
        File file = mShareBean.getFile();
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(mContext, "com.fenvolin.busride.fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        try {
            // Copies the file into the shared image store under the file's name. A
            // FileNotFoundException shows the failure toast and returns before the broadcast.
            MediaStore.Images.Media.insertImage(mContext.getContentResolver(),
                    file.getAbsolutePath(), file.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showShortToast("保存失败");
            return;
        }
        // Asks the media scanner to index the URI so that gallery apps list the image.
        mContext.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", uri));
        ToastUtils.showShortToast("保存成功");
    }


    @Override
    public void onShareClickListener(View v) {
        if (mShareClickListener != null) {
            mShareClickListener.onClick(v);
        }
    }


    public byte[] bitmapToByteArray(Bitmap bitmap) {
        // Returns raw pixels rather than an encoded image. A 10x10 ARGB_8888 bitmap gives 10*10*4
        // = 400 bytes with no PNG or JPEG header.
        int bytes = bitmap.getByteCount();
        ByteBuffer buf = ByteBuffer.allocate(bytes);
        bitmap.copyPixelsToBuffer(buf);
        return buf.array();
    }


    /**
     * Sends a webpage message through the WeChat SDK with the given thumbnail. Scene 0 selects the
     * chat session and any other value selects the timeline. The timestamp gives each request its
     * own transaction id.
     */
    public void shareUrl(Bitmap thumb, int scene) {


        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "标题";
        msg.description = "内容";

        msg.setThumbImage(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);
    }

    private void sharePicture(Bitmap thumb, int scene) {
        // The image object and the thumbnail data are both built before recycle(). Moving
        // recycle() earlier would hand them recycled pixels. Only the scaled thumbnail is
        // recycled; the bitmap passed in stays usable for another share.
        WXImageObject imgObj = new WXImageObject(thumb);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        //设置缩略图
        Bitmap thumB = Bitmap.createScaledBitmap(thumb, 10, 10, true);
        msg.setThumbImage(thumB);
        if (thumB != thumb) {
            thumB.recycle();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Every picture share uses this same transaction string, unlike the timestamp used in
        // shareUrl.
        req.transaction = "imgshareappdata";
        req.message = msg;
        req.scene = scene == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        mWxApi.sendReq(req);
    }
}
