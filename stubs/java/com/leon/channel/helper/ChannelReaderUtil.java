// Stand-in for VasDolly's ChannelReaderUtil (reads the channel written into the apk): no channel is written
// here, so it answers the system property "busride.channel" or null.
package com.leon.channel.helper;

import android.content.Context;

public class ChannelReaderUtil {
    public static String getChannel(Context context) {
        return System.getProperty("busride.channel");
    }
}
