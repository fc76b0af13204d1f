/*
 * Starts the system package installer for a downloaded APK and, when ad data is given, reports the
 * install through CommClickHelper with event code 6.
 */
package com.yd.common.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.yd.common.helper.CommClickHelper;
import com.yd.common.pojo.AdInfoPoJo;

import java.io.File;

public class ApkUtils {

    /**
     * 安装下载好的APK，并上报开始安装
     */
    public static void installAPk(Context context, File apkFile, AdInfoPoJo adInfo) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI cannot be shared with another app, so the file goes through a
        // FileProvider with the authority package name plus .ydfileprovider, which must match the
        // manifest entry, and the installer is granted read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".ydfileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
        if (adInfo != null) {
            CommClickHelper.getInstance().report(context, adInfo, 6);
        }
    }
}
