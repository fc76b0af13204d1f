package com.yd.config.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    /**
     * Filled by getScreenPx on its first call with a context and never refreshed, so it keeps the
     * size from that first read even after rotation.
     */
    private static int[] screenPx;
    private static float scale;
    private static Context sContext;

    public static void setContext(Context sContext) {
        DeviceUtil.sContext = sContext;
    }

    /**
     * 获取资源文件ID
     *
     * @param type    R.type 里面的type 例如 drawable, layout
     * @param resName 资源文件名称 例如 iv_splash
     * @return ID
     */
    public static int getResIdFromFileName(String type, String resName) {
        // Searches by name inside the app's own package; getIdentifier gives 0 when nothing
        // matches, the same value returned without a context.
        return sContext == null ? 0 : sContext.getResources().getIdentifier(resName, type, getMyPackageName());
    }

    /**
     * 获取包名
     */
    public static String getMyPackageName() {
        // Asks PackageManager for the context's own package and returns its packageName; a failed
        // lookup is logged and yields the empty string.
        String packageName = "";
        if (sContext == null) {
            return "";
        }
        try {
            PackageManager packageManager = sContext.getPackageManager();
            if (packageManager == null) {
                return "";
            }
            PackageInfo packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), 0);
            packageName = packageInfo.packageName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageName;
    }

    /**
     * 获取版本号名称
     */
    public static String getVersionName() {
        // getPackageInfo runs twice here, each time a fresh PackageManager query; a null from
        // either call gives "".
        return (sContext == null || getPackageInfo() == null) ? "" : getPackageInfo().versionName;
    }

    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        return (sContext == null || getPackageInfo() == null) ? 0 : getPackageInfo().versionCode;
    }

    /**
     * 获取应用程序的名字
     */
    public static String getAppName() {
        if (sContext == null) {
            return "";
        }
        PackageInfo lastPackageInfo = getPackageInfo();
        if (lastPackageInfo == null) {
            return "";
        }
        PackageManager lastPm = sContext.getPackageManager();
        return lastPm.getApplicationLabel(lastPackageInfo.applicationInfo).toString();
    }

    /**
     * Shared by the version and name getters; returns null when there is no context or package
     * manager, or when the lookup throws.
     */
    private static PackageInfo getPackageInfo() {
        PackageInfo packageInfo = null;
        if (sContext != null) {
            try {
                PackageManager packageManager = sContext.getPackageManager();
                if (packageManager != null) {
                    packageInfo = packageManager.getPackageInfo(sContext.getPackageName(), PackageManager.GET_CONFIGURATIONS);
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return packageInfo;
    }

    /**
     * 返回当前屏幕分辨率
     */
    public static String getResolution() {
        if (sContext == null) {
            return "";
        }
        DisplayMetrics dm = sContext.getResources().getDisplayMetrics();

        // Width comes first, e.g. "1080x1920" for a portrait phone.
        return dm == null ? "" : dm.widthPixels + "x" + dm.heightPixels;
    }

    /**
     * 获取网络类型
     */
    public static String getNetworkType() {
        if (sContext == null) {
            return "";
        }
        // Codes returned: 0 none or unknown, 1 Wi-Fi, 3 2G, 4 3G, 5 4G; no path yields 2, and a
        // connected network that is neither Wi-Fi nor mobile stays 0.
        String netType = "0";// 0 为上报空
        ConnectivityManager manager = (ConnectivityManager) sContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network, or one not yet connected, reports 0.
        if (info == null || !info.isConnected()) {
            return netType;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            netType = "1";
        } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            String extraInfo = info.getSubtypeName();
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    netType = "3";// 2G
                    break;
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    netType = "4";// 3G
                    break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    netType = "5";// 4G
                    break;
                // Subtypes not listed above fall back to the subtype name; only these three names
                // map to 3G, and any other subtype keeps 0.
                default:
                    // 中国移动 联通 电信 三种3G制式
                    if (extraInfo.equalsIgnoreCase("TD-SCDMA") || extraInfo.equalsIgnoreCase("WCDMA") || extraInfo.equalsIgnoreCase("CDMA2000")) {
                        netType = "4";// 3G
                    }

            }
        }
        return netType;
    }

    /**
     * 是否为平板
     */
    public static boolean isTablet() {
        // The masked size is compared with 3, the SCREENLAYOUT_SIZE_LARGE value, so both large and
        // xlarge layouts count as tablets.
        return sContext != null && (sContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= 3;
    }

    /**
     * 返回渠道号
     *
     * @return String
     */
    public static String getChannelName(String key) {
        if (sContext == null) {
            return "";
        }
        Bundle metaData = getAppMetaDate();
        // Any meta-data type is stringified, so an integer entry 100 comes back as "100"; a
        // missing key or no meta-data bundle yields "".
        return metaData != null && metaData.get(key) != null ? metaData.get(key).toString() : "";
    }

    /**
     * Returns the application's manifest meta-data bundle, or null when there is no context, no
     * package manager, a failed lookup or no meta-data at all.
     */
    public static Bundle getAppMetaDate() {
        Bundle bundle = null;
        if (sContext != null) {
            try {
                PackageManager packageManager = sContext.getPackageManager();
                if (packageManager != null) {
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        bundle = applicationInfo.metaData;
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return bundle;
    }

    /**
     * 获取存储空间
     */
    public static long getAvailableStorageSpace() {
        // External space is in MB but internal space is in KB, so dividing the internal value by
        // 1024 keeps this fallback in MB; -1 from the external call means storage is not mounted.
        long availableSpace = getExternalStorageSpace();
        return availableSpace == -1 ? getInternalStorageSpace() / 1024 : availableSpace;
    }

    /**
     * 获取外部存储空间容量
     *
     * @return 可用空间（MB），未挂载时为 -1
     */
    public static long getExternalStorageSpace() {
        String status;
        long availableSpare = -1L;
        status = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(status)) {
            File pathFile = Environment.getExternalStorageDirectory();
            StatFs statfs = new StatFs(pathFile.getPath());

            // 获取SDCard上每个block的SIZE
            long nBlockSZie = statfs.getBlockSize();

            // 获取可供程序使用的Block的数量
            long nAvailaBlock = statfs.getAvailableBlocks();

            // 计算SDCard 剩余大小MB
            long nSDFreeSize = nAvailaBlock * nBlockSZie;
            // Bytes to MB with truncation: 1,000,000 free blocks of 4096 bytes are 4,096,000,000
            // bytes, which becomes 3906 MB.
            availableSpare = nSDFreeSize / 1024 / 1024;
        }

        return availableSpare;
    }

    /**
     * 获取存储可用空间（KB）
     */
    public static long getInternalStorageSpace() {
        File pathFile = Environment.getDataDirectory();
        StatFs statfs = new StatFs(pathFile.getPath());
        // 获取SDCard上每个block的SIZE
        long nBlockSZie = statfs.getBlockSize();

        // 获取可供程序使用的Block的数量
        long nAvailaBlock = statfs.getAvailableBlocks();

        // 计算SDCard 剩余大小
        long nSDFreeSize = nAvailaBlock * nBlockSZie;

        // Both factors are held as long before multiplying, so large volumes do not overflow int;
        // the result is truncated to KB.
        return nSDFreeSize / 1024;
    }

    /**
     * 判断apk包是否安装
     *
     * @param apkPk 包名
     * @return true 安装过，false 没有安装过
     */
    public static boolean checkApkExist(String apkPk) {
        if (sContext == null || apkPk == null || "".equals(apkPk)) {
            return false;
        }
        boolean result = false;
        try {
            PackageManager packageManager = sContext.getPackageManager();
            if (packageManager != null) {
                // Only the absence of NameNotFoundException matters here; the returned info is
                // ignored, and returning normally marks the package as present.
                packageManager.getApplicationInfo(apkPk,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                result = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            result = false;
        }
        return result;
    }

    @SuppressLint("MissingPermission")
    public static String getImei() {
        if (sContext == null) {
            return "";
        }
        String deviceId = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // A null id maps to "", and any exception, such as a SecurityException when the
                // permission is missing, is swallowed and also yields "".
                deviceId = telephonyManager.getDeviceId();
                return deviceId == null ? "" : deviceId;
            }
        } catch (Exception e) {
        }
        return deviceId;
    }

    /**
     * 获取运营商
     *
     * @return "0" 无sim卡， 1:移动 2:联通 3:电信
     */
    public static String getOperators() {
        if (sContext == null) {
            return "0";
        }
        String IMSI = null;
        try {
            TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephonyManager != null) {
                // Matches the subscriber ID by prefix: 46000 or 46002 give 1, 46001 gives 2, 46003
                // gives 3; any other prefix, an empty or null ID, no service or an exception gives
                // 0.
                IMSI = telephonyManager.getSubscriberId();
                if (IMSI != null && !IMSI.equals("")) {
                    if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
                        IMSI = "1";
                    } else if (IMSI.startsWith("46001")) {
                        IMSI = "2";
                    } else if (IMSI.startsWith("46003")) {
                        IMSI = "3";
                    } else {
                        IMSI = "0";
                    }
                } else {
                    IMSI = "0";
                }
            } else {
                IMSI = "0";
            }
        } catch (Exception e) {
            IMSI = "0";
        }
        return IMSI;
    }

    /**
     * 获取ip地址
     */
    public static String getIpAddress() {
        if (sContext == null) {
            return "0.0.0.0";
        }

        String ip = "0.0.0.0";

        //优先查看WiFi
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        // Only whether Wi-Fi is enabled is checked, not whether it is connected, and this branch
        // never looks at other interfaces.
        if (wifiManager.isWifiEnabled()) {
            ip = intToIp(wifiManager.getConnectionInfo().getIpAddress());
        } else {
            //查看运营商网络
            try {
                for (Enumeration<NetworkInterface> netInterfaces = NetworkInterface.getNetworkInterfaces(); netInterfaces.hasMoreElements(); ) {
                    NetworkInterface netInterface = netInterfaces.nextElement();
                    for (Enumeration<InetAddress> inetAddresses = netInterface.getInetAddresses(); inetAddresses.hasMoreElements(); ) {
                        InetAddress inetAddress = inetAddresses.nextElement();
                        // 非loopback地址指的是 非127.*.*.*类型的IP地址
                        if (!inetAddress.isLoopbackAddress() && !inetAddress.isLinkLocalAddress()) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }

        return ip;
    }

    private static String intToIp(int i) {
        return (i & 0xFF) + "." +
                ((i >> 8) & 0xFF) + "." +
                ((i >> 16) & 0xFF) + "." +
                (i >> 24 & 0xFF);
    }

    /**
     * 获取应用包列表
     */
    public static List<String> getAppList() {
        List<String> appPackageList = new ArrayList<>();
        if (sContext != null) {
            PackageManager packageManager = sContext.getPackageManager();
            if (packageManager != null) {
                List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(0);
                if (packageInfoList != null) {
                    for (PackageInfo pi : packageInfoList) {
                        //过滤系统应用
                        if ((pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            appPackageList.add(pi.packageName);
                        }
                    }
                }
            }
        }

        return appPackageList;
    }

    /**
     * 获取android id
     */
    public static String getAndroidID() {
        if (sContext == null) {
            return "";
        }
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getIMSI() {
        if (sContext == null) {
            return "";
        }
        String IMSI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
            // getSubscriberId can return null, which is passed through; only a missing service or
            // an exception gives "".
            return telephonyManager == null ? "" : telephonyManager.getSubscriberId();
        } catch (Exception e) {
        }
        return IMSI;
    }

    /**
     * 获取mac地址
     */
    public static String getMacAddress() {
        if (sContext == null) {
            return "";
        }
        String macAddress = "";
        WifiManager wifiManager = (WifiManager) sContext.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return macAddress;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo == null) {
            return macAddress;
        }
        return wifiInfo.getMacAddress();
    }

    /**
     * 获取设备型号,如 MI2SC
     */
    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * 获取系统版本号 ，如23
     */
    public static String getOSLevel() {
        return android.os.Build.VERSION.SDK;
    }

    /**
     * 根据手机的分辨率从 dp(dpi) 的单位 转成为 px(像素)
     */
    public static int dip2px(float dpValue) {
        if (sContext == null) {
            return 0;
        }
        final float scale = sContext.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 is 27.5 + 0.5, giving 28 px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp(dpi)
     */
    public static int px2dip(float pxValue) {
        if (sContext == null) {
            return 0;
        }
        final float scale = sContext.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 100 px at density 3 is 33.33 + 0.5, truncated to 33 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取手机屏幕宽高！！！
     *
     * @return 数组：【0】屏幕宽；【1】屏幕高
     */
    public static int[] getScreenPx() {
        if (sContext == null) {
            return new int[]{0, 0};
        }
        // Computed once and cached in screenPx; later calls return that same array instance.
        if (screenPx == null) {
            DisplayMetrics dm = new DisplayMetrics();
            WindowManager windowManager = (WindowManager) sContext.getSystemService(
                    Context.WINDOW_SERVICE);
            windowManager.getDefaultDisplay().getMetrics(dm);
            screenPx = new int[]{dm.widthPixels, dm.heightPixels};
        }
        return screenPx;
    }

    /**
     * 获取显示器方向
     */
    public static int getOrientation() {
        int orientation = 0;
        if (sContext != null) {
            Configuration mConfiguration = sContext.getResources().getConfiguration();
            int ori = mConfiguration.orientation;
            if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                // Codes: 2 landscape, 1 portrait, 0 for any other orientation or when there is no
                // context.
                orientation = 2;
            } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                orientation = 1;
            }
        }
        return orientation;
    }

    public static void hideIMM(View windowToken) {
        if (sContext == null || windowToken == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) sContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken.getWindowToken(), 0);
        }
    }

    public static void showIMM(View view) {
        if (sContext == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) sContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard shown until it is explicitly hidden, e.g. through
        // hideIMM.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    public static String getDeviceMANUFACTURER() {

        return Build.MANUFACTURER;

    }


    public static String getDeviceModel() {
        return android.os.Build.MODEL;
    }


    public static String getDeviceBrand() {
        return Build.BRAND;

    }


    public static String getDeviceSystemVersion() {
        return android.os.Build.VERSION.RELEASE;

    }

    /**
     * 获取屏幕矩形大小
     */
    public static Rect getScreenRect() {
        if (sContext == null) {
            return new Rect(0, 0, 0, 0);
        }
        WindowManager wm = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // The returned Rect runs from (0,0) to the default display's current width and height.
        int mScreenWidth = display.getWidth();
        int mScreenHeight = display.getHeight();
        return new Rect(0, 0, mScreenWidth, mScreenHeight);
    }

    /********************************* 获取手机分辨率宽（像素）****************************/
    public static int getMobileWidth() {
        if (sContext == null) {
            return 0;
        }

        WindowManager windowManager = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Fresh metrics are read on every call, unlike the cached getScreenPx, so a rotation is
        // reflected.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.widthPixels;
    }

    /********************************* 获取手机分辨率高（像素） ********************************/

    public static int getMobileHeight() {
        if (sContext == null) {
            return 0;
        }

        WindowManager windowManager = (WindowManager) sContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);

        return displayMetrics.heightPixels;
    }

    /**
     * 获取手机系统语言
     */
    public static String getSysLanguage() {
        if (sContext == null) {
            return "";
        }
        String language = "";
        Locale locale = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            locale = sContext.getResources().getConfiguration().getLocales().get(0);
        } else {
            locale = sContext.getResources().getConfiguration().locale;
        }
        // Joins language and country, e.g. "zh-CN"; a locale without a country yields a trailing
        // dash such as "en-".
        language = locale.getLanguage();
        language = language + "-" + locale.getCountry();
        return language;
    }

    /**
     * 是否已经联网
     *
     * @return true为联网
     */
    public static boolean isConnectInternet() {
        boolean isConnect = false;
        if (sContext == null) {
            return isConnect;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) sContext
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();
            // Uses isAvailable rather than the isConnected check in getNetworkType; a missing
            // service or any exception gives false.
            isConnect = (netWorkInfo != null) ? netWorkInfo.isAvailable() : false;
        } catch (Exception e) {
        }

        return isConnect;
    }

    /**
     * 以url的编码方式进行编码
     *
     * @param string 需要编码的字符串
     * @return 编码后的字符串
     */
    public static String encode(String string) {
        String encodeString = "";
        try {
            // A null or empty input gives ""; URLEncoder uses form encoding, so "a b&c" becomes
            // "a+b%26c".
            encodeString = !TextUtils.isEmpty(string) ? URLEncoder
                    .encode(string, "utf-8") : "";
        } catch (Exception e) {
        }
        return encodeString;
    }

    /**
     * 以url解码方式进行解码
     *
     * @param string 需要解码的字符串
     * @return String 解码后的字符串
     */
    public static String decode(String string) {
        String decodeString = "";
        if (TextUtils.isEmpty(string)) {
            return decodeString;
        }
        try {
            // Malformed escapes such as a trailing "%" raise IllegalArgumentException, which is
            // swallowed and yields "".
            decodeString = URLDecoder.decode(string, "utf-8");
        } catch (Exception e) {
        }
        return decodeString;
    }
}
