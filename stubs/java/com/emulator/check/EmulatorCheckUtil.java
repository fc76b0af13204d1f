// Stand-in for the emulator-check library (the tree names it com.c.a.c): the app runs as on a device here,
// so every check answers "not an emulator".
package com.emulator.check;

import android.content.Context;

public class EmulatorCheckUtil {
    public static boolean checkBuild() {
        return false;
    }

    public static boolean checkProperties(Context context, EmulatorCheckCallback callback) {
        return false;
    }

    public static boolean checkFeatures(Context context) {
        return false;
    }
}
