// Stand-in for AMap's com.amap.api.maps.MapView (AMap maps SDK, not served): a plain view that holds
// an AMap keeping the markers, lines and camera the code sets (nothing is drawn).
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle state) {
        map.created();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.destroyed();
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle out) {
    }
}
