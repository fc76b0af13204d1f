/*
 * Reads the current Wi-Fi IPv4 address from WifiManager and formats it as dotted text, returning
 * "" if anything throws.
 */
package com.fenvolin.busride.insidecode.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

public class WifiIpUtils {
    public static String getWifiIpAddress(Context context) {
        String ipAddress = "";
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddressInt = wifiInfo.getIpAddress();
            // Format the int as a dotted address, lowest byte first
            ipAddress = intToIp(ipAddressInt);
        } catch (Exception e) {
            // fall back to an empty address
        }
        return ipAddress;
    }

    private static String intToIp(int ipAddressInt) {
        StringBuilder sb = new StringBuilder();
        sb.append(ipAddressInt & 0xFF).append(".");
        sb.append(ipAddressInt >> 8 & 0xFF).append(".");
        sb.append(ipAddressInt >> 16 & 0xFF).append(".");
        sb.append(ipAddressInt >> 24 & 0xFF);
        return sb.toString();
    }
}
