// Stand-in for the framework's logging LoggerFactory: trace logs and client events go to android.util.Log;
// the device property answers from android.os.Build.
package com.alipay.mobile.common.logging.api;

import android.os.Build;
import android.util.Log;

public class LoggerFactory {
    private static final TraceLogger TRACE_LOGGER = new TraceLogger();
    private static final LogContext LOG_CONTEXT = new LogContext();
    private static final DeviceProperty DEVICE_PROPERTY = new DeviceProperty();

    public static TraceLogger getTraceLogger() {
        return TRACE_LOGGER;
    }

    public static LogContext getLogContext() {
        return LOG_CONTEXT;
    }

    public static DeviceProperty getDeviceProperty() {
        return DEVICE_PROPERTY;
    }

    public static class TraceLogger {
        public void debug(String tag, String msg) {
            Log.d(tag, String.valueOf(msg));
        }

        public void error(String tag, String msg) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static class LogContext {
        public void notifyClientEvent(String event, Object param) {
            Log.i("ClientEvent", event + ": " + param);
        }
    }

    public static class DeviceProperty {
        private static boolean isMaker(String... names) {
            for (String name : names) {
                if (name.equalsIgnoreCase(Build.MANUFACTURER) || name.equalsIgnoreCase(Build.BRAND)) {
                    return true;
                }
            }
            return false;
        }

        public boolean isHuaweiDevice() {
            return isMaker("HUAWEI", "HONOR");
        }

        public boolean isXiaomiDevice() {
            return isMaker("Xiaomi", "Redmi");
        }

        public boolean isMeizuDevice() {
            return isMaker("Meizu");
        }
    }
}
