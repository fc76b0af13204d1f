// Stand-in for ExoPlayer 2 (DefaultDataSourceFactory).
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public class DefaultDataSourceFactory {
    /**
     * Both arguments are ignored here.
     */
    public DefaultDataSourceFactory(Context context, String userAgent) {
    }
}
