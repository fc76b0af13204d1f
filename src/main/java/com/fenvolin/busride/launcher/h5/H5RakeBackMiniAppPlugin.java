/*
 * Handles the H5 bridge action shareCreatImage. It reads shareUrl, shareTitle, shareSubtitle and
 * shareImage from the event parameters and turns the URL into a QR code drawn on a fixed
 * background image. It then shows ShareDialog2 with that image and buttons to share, save the
 * image to the gallery or cancel. The ShareService is looked up lazily and reused, and one
 * listener records analytics, shows a toast and reports a score after each share. injectItself
 * registers the class for the same static event list that onPrepare installs on its filter.
 */
package com.fenvolin.busride.launcher.h5;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.share.ShareContent;
import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.ShareService;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.QRCodeUtils;
import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.widget.ShareDialog2;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class H5RakeBackMiniAppPlugin extends H5SimplePlugin {

    /**
     * Fetched on the first handled event and then reused; the share helpers check it again before
     * use.
     */
    private ShareService mPassShareService;
    /**
     * Created once and attached each time initShareService runs, so its callbacks keep the event
     * and context of the first call.
     */
    private ShareService.ShareActionListener mShareActionListener;

    /**
     * The action name the page must send, spelled exactly as it stands here.
     */
    private static String SHARE_CREATE_IMAGE = "shareCreatImage";
    /**
     * The one list read by both onPrepare and injectItself, so the filter and the container
     * registration always name the same events.
     */
    private static List<String> list = new ArrayList<>();

    static {
        list.add(SHARE_CREATE_IMAGE);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.setEventsList(list);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        boolean result = false;
        if (TextUtils.equals(event.getAction(), SHARE_CREATE_IMAGE)) {
            result = true;
            // The service is made ready before the dialog appears, so any share button can use it
            // at once.
            if (mPassShareService == null) mPassShareService = initShareService(event);
            shareCreateImage(event);
        } else {
            // Actions other than shareCreatImage go to the superclass handler.
            result = super.handleEvent(event, context);
        }
        return result;
    }


    private void shareCreateImage(final H5Event event) {
        JSONObject jsonObject = event.getParam();
        Context context = event.getActivity().getApplicationContext();

        String shareUrl = jsonObject.getString("shareUrl");
        String shareTitle = jsonObject.getString("shareTitle");
        String shareSubTitle = jsonObject.getString("shareSubtitle");
        String shareImage = jsonObject.getString("shareImage");

        // Only shareUrl and shareTitle are required; the subtitle and image may be absent. The
        // toast is posted to the UI thread because handleEvent may be called off it.
        if (TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(shareTitle))
            event.getActivity().runOnUiThread(() -> ToastHelper.showShortToast(event.getActivity(), "缺少分享的标题、内容和连接"));
        else {
            // The QR bitmap is built on the calling thread before the dialog is shown.
            Bitmap bitmap = createShareImage(context, shareUrl);
            ShareContent shareContent = createShareContent(context, shareTitle, shareSubTitle, shareImage, shareUrl);
            showShareDialog(event, bitmap, shareContent);
        }
    }

    /**
     * Reads the bundled asset in 1024-byte chunks into one array; on an IOException it prints the
     * trace and returns null.
     */
    private byte[] initWechatDefaultIcon(Context context) {
        byte[] buffer = null;
        try {
            InputStream is = context.getResources().getAssets().open("share/ic_launcher.png");
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            int n;
            while ((n = is.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            bos.close();
            is.close();
            buffer = bos.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    /**
     * Builds a url-type share in which the shareContent argument carries the subtitle. A given
     * image URL is used as both the icon and the image URL; without one, the bundled icon bytes
     * become the image.
     */
    private ShareContent createShareContent(Context context, String shareTitle, String shareContent, String shareImage,
                                            String shareUrl) {
        ShareContent content = new ShareContent();
        content.setContent(shareContent);
        content.setContentType("url");
        content.setTitle(shareTitle);
        if (!TextUtils.isEmpty(shareImage)) {
            content.setIconUrl(shareImage);
            content.setImgUrl(shareImage);
        } else {
            content.setImage(initWechatDefaultIcon(context));
        }
        content.setUrl(shareUrl);
        return content;
    }

    /**
     * 设置微信图标资源
     */
    private void setWechatDefaultIcon(ShareContent shareContent, byte[] res) {
        // Creates the extra-info map if there is none.
        HashMap<String, Object> map = shareContent.getExtraInfo();
        if (map == null) {
            map = new HashMap<>();
        }
        // An existing byte[] under default_icon is kept; the key is filled only when it is absent
        // or holds another type, and res may be null if the asset read failed.
        if (map.get("default_icon") == null || !(map.get("default_icon") instanceof byte[])) {
            map.put("default_icon", res);
        }
        shareContent.setExtraInfo(map);
    }


    /**
     * The codes match those sent by onWeChatFriend (8), onWeChatTimeLine (16) and onAlipayShare
     * (16384); any other channel is not tracked.
     */
    private void addShareAnalytics(int shareChannel) {
        switch (shareChannel) {
            case 8:
                PageRouter.trackPageWithValue(AnalyticsPageType.P6_SHARE, "1");
                break;
            case 16:
                PageRouter.trackPageWithValue(AnalyticsPageType.P6_SHARE, "2");
                break;
            case 16384:
                PageRouter.trackPageWithValue(AnalyticsPageType.P6_SHARE, "3");
                break;
        }
    }

    private void onWeChatFriend(H5Event event, ShareContent content) {
        onWeChatShare(event, content, 8);
    }

    private void onWeChatTimeLine(H5Event event, ShareContent content) {
        onWeChatShare(event, content, 16);
    }

    /**
     * Every share initialises the channel with the app id and secret and reloads the icon bytes
     * before sharing silently with the given channel code.
     */
    private void onWeChatShare(H5Event event, ShareContent content, int type) {
        if (mPassShareService == null) mPassShareService = initShareService(event);
        mPassShareService.initWeixin(CommonConstant.WX_APP_ID, CommonConstant.WX_APP_SECRET);
        byte[] defaultBytes = initWechatDefaultIcon(event.getActivity().getApplicationContext());
        setWechatDefaultIcon(content, defaultBytes);
        mPassShareService.silentShare(content, type, "test");
    }

    /**
     * This path sets no default_icon, unlike onWeChatShare.
     */
    private void onAlipayShare(H5Event event, ShareContent content) {
        if (mPassShareService == null) mPassShareService = initShareService(event);
        mPassShareService.initAlipayContact(CommonConstant.ALIPAY_APP_ID);
        mPassShareService.silentShare(content, 16384, "test");
    }

    /**
     * Saves the bitmap as JPEG at quality 60 into the DCIM folder, named by the current
     * millisecond count (a count of 1234 gives 1234.jpg).
     */
    public void onSaveBmp2Gallery(H5Event event, Bitmap bmp) {
        String fileName = "";
        String bmpName = fileName + System.currentTimeMillis();
        String filePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator;
        FileOutputStream fos = null;
        File bmpFile = null;
        boolean saved = false;
        try {
            // The file path replaces bmpName, so the MediaStore fallback below uses the full path
            // as the image title.
            bmpFile = new File(filePath, bmpName + ".jpg");
            bmpName = bmpFile.toString();
            fos = new FileOutputStream(bmpName);
            if (fos != null) {
                saved = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            }
        } catch (Exception e) {
            e.getStackTrace();
        } finally {
            try {
                if (fos != null) fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // 其次把文件插入到系统图库
        if (!saved) MediaStore.Images.Media.insertImage(event.getActivity().getContentResolver(), bmp, bmpName, null);
        // 最后通知图库更新
        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast and the success toast follow whichever path ran.
        localIntent.setData(Uri.fromFile(bmpFile));
        event.getActivity().sendBroadcast(localIntent);
        event.getActivity().runOnUiThread(() -> ToastHelper.showShortToast(event.getActivity().getApplicationContext(), "图片保存成功"));
    }


    /**
     * Every share button dismisses the dialog before dispatching, so the share UI runs with the
     * dialog gone.
     */
    private void showShareDialog(final H5Event event, final Bitmap shareImage, final ShareContent content) {
        final ShareDialog2 dialog = new ShareDialog2(event.getActivity(), R.style.bus_ride_CustomDialog);
        ImageView ivShareQRCode = (ImageView) dialog.getContentView().findViewById(R.id.iv_share_qr_code);
        ivShareQRCode.setImageBitmap(shareImage);
        LinearLayout linearLayoutAlipay = dialog.getContentView().findViewById(R.id.linearLayout_alipay);
        linearLayoutAlipay.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                onAlipayShare(event, content);
            }
        });
        LinearLayout linearLayoutWeChat = dialog.getContentView().findViewById(R.id.linearLayout_weChat);
        linearLayoutWeChat.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                onWeChatFriend(event, content);
            }
        });
        LinearLayout linearLayoutWeChatCircle = dialog.getContentView().findViewById(R.id.linearLayout_weChat_circle);
        linearLayoutWeChatCircle.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                onWeChatTimeLine(event, content);
            }
        });
        LinearLayout linearLayoutSaveQrCode = dialog.getContentView().findViewById(R.id.linearLayout_save_qr_code);
        linearLayoutSaveQrCode.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // From M on, storage write access is a runtime permission. If it is missing, the
                // dialog stays open and only the request is made (code 31), so the user must tap
                // save again once it is granted. Below M, the manifest grant is enough.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(event.getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(event.getActivity(),
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 31);
                    } else {
                        dialog.dismiss();
                        onSaveBmp2Gallery(event, shareImage);
                    }
                } else {
                    dialog.dismiss();
                    onSaveBmp2Gallery(event, shareImage);
                }
            }
        });
        TextView tvCancel = (TextView) dialog.getContentView().findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Gets the shared ShareService from the micro-application context by its interface name, sets
     * the app name from resources and attaches the single listener.
     */
    private ShareService initShareService(H5Event event) {
        Context context = event.getActivity().getApplicationContext();
        ShareService service = (ShareService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ShareService.class.getName());
        service.setAppName(event.getActivity().getString(R.string.bus_ride_app_name));
        if (mShareActionListener == null) {
            mShareActionListener = new ShareService.ShareActionListener() {
                @Override
                public void onComplete(int channel) {
                    addShareAnalytics(channel);
                    event.getActivity().runOnUiThread(() -> ToastHelper.showShortToast(context, "分享成功"));
                    TaskUtils.scoreReportByTaskShare();
                }

                @Override
                public void onException(int channel, ShareException e) {
                    // Shows the exception message, or a generic failure text when the exception is
                    // null.
                    event.getActivity().runOnUiThread(() -> ToastHelper.showShortToast(context, e == null ? "分享失败" : e.getMessage()));
                }
            };
        }
        service.setShareActionListener(mShareActionListener);
        return service;
    }

    /**
     * Builds an 88dp square QR code of the URL and draws it onto a copy of the background.
     */
    private Bitmap createShareImage(Context context, String shareUrl) {
        Bitmap qrCode = createQrCode(context, shareUrl);
        return mergeQrCode(context, qrCode);
    }

    private Bitmap createQrCode(Context context, String shareUrl) {
        return QRCodeUtils.createImage(shareUrl, DensityUtil.dp2px(context, 88.0f),
                DensityUtil.dp2px(context, 88.0f), null);
    }

    private Bitmap mergeQrCode(Context context, Bitmap qrCode) {
        Bitmap bg = BitmapFactory.decodeResource(context.getResources(), R.drawable.background_native_rake_back);
        int w = bg.getWidth();
        int h = bg.getHeight();
        // decodeResource returns an immutable bitmap, so a new bitmap of the same size and config
        // is created to draw on.
        Bitmap shareBackground = Bitmap.createBitmap(w, h, bg.getConfig());
        Canvas canvas = new Canvas(shareBackground);
        canvas.drawBitmap(bg, new Matrix(), null);
        // The QR code is placed 60dp from the left and 166dp from the top, converted through
        // DensityUtil, to fit the background artwork.
        canvas.drawBitmap(qrCode, DensityUtil.dp2px(context, 60), DensityUtil.dp2px(context, 166), null);
        return shareBackground;
    }

    /**
     * Registers this class with the container under the bundle name and the page scope for each
     * event in list; toArray fills the array sized to the list.
     */
    public static void injectItself() {
        String clsName = H5RakeBackMiniAppPlugin.class.getName();
        String miniBundleName = "com-fenvolin-busride-launcher-busride";
        String minApp = "page";
        String[] events = new String[list.size()];
        MPNebula.registerH5Plugin(clsName, miniBundleName, minApp, list.toArray(events));
    }
}
