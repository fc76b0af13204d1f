// Stand-in for ExoPlayer 2 (DefaultRenderersFactory): no renderers here.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }
}
