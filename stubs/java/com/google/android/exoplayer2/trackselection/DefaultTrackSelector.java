// Stand-in for ExoPlayer 2 (DefaultTrackSelector).
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector {
}
