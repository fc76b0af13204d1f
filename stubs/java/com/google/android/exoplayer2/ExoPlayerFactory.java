// Stand-in for ExoPlayer 2 (ExoPlayerFactory).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory {
    public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector,
                                                    DefaultLoadControl loadControl) {
        // The three arguments are ignored here; ExoPlayer builds the player from them.
        return new SimpleExoPlayer();
    }
}
