// Stand-in for ExoPlayer 2 (Timeline): never read by the app.
package com.google.android.exoplayer2;

public class Timeline {
}
