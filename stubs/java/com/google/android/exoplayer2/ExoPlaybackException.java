// Stand-in for ExoPlayer 2 (ExoPlaybackException): a playback error.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception {
}
