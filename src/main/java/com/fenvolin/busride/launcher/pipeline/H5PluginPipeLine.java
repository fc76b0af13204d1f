/*
 * Runs as a Runnable task that installs the app's H5 plugins. It calls each plugin class's static
 * inject method in turn, then registers the share plugin with MPNebula.
 */
package com.fenvolin.busride.launcher.pipeline;

import android.util.Log;

import com.fenvolin.busride.launcher.h5.H5CommonPlugin;
import com.fenvolin.busride.launcher.h5.H5MiniAppPlugin;
import com.fenvolin.busride.launcher.h5.H5PayPlugin;
import com.fenvolin.busride.launcher.h5.H5RakeBackMiniAppPlugin;
import com.mpaas.nebula.adapter.api.MPNebula;
import com.fenvolin.busride.launcher.h5.H5SharePlugin;
import com.fenvolin.busride.launcher.h5.H5ThirdCodePlugin;

public class H5PluginPipeLine implements Runnable {
    private static final String TAG = H5PluginPipeLine.class.getSimpleName();

    @Override
    public void run() {
        Log.d(TAG, "H5PluginPipeLine run");
        H5ThirdCodePlugin.injectSelf();
        H5PayPlugin.injectSelf();
        H5CommonPlugin.injectItself();
        H5MiniAppPlugin.injectItself();
        H5RakeBackMiniAppPlugin.injectItself();
        // The share plugin's action list becomes a String array; the empty-array argument only
        // fixes the element type, and the plugin is registered at page scope.
        MPNebula.registerH5Plugin(H5SharePlugin.class.getName(), "com-fenvolin-busride-launcher-busride", "page",
                H5SharePlugin.getList().toArray(new String[0]));
    }
}
