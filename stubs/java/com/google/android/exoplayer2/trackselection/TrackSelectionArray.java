// Stand-in for ExoPlayer 2 (TrackSelectionArray): never read by the app.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray {
}
