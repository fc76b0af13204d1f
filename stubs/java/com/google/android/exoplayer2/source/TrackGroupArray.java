// Stand-in for ExoPlayer 2 (TrackGroupArray): never read by the app.
package com.google.android.exoplayer2.source;

public class TrackGroupArray {
}
