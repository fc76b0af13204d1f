// Stand-in for ExoPlayer 2 (ExtractorMediaSource): a local file; a missing file is a load error reported on the given handler.
package com.google.android.exoplayer2.source;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import java.io.File;
import java.io.FileNotFoundException;

public class ExtractorMediaSource implements MediaSource {
    private final Uri uri;
    private final Handler eventHandler;
    private final EventListener eventListener;

    public interface EventListener {
        void onLoadError(java.io.IOException error);
    }

    public ExtractorMediaSource(Uri uri, DefaultDataSourceFactory dataSourceFactory, DefaultExtractorsFactory extractorsFactory,
                                Handler eventHandler, EventListener eventListener) {
        this.uri = uri;
        this.eventHandler = eventHandler;
        this.eventListener = eventListener;
    }

    /** Whether the file can be read; a missing one reports a load error. */
    public boolean load() {
        File file = new File(uri.getPath());
        if (file.isFile()) {
            return true;
        }
        if (eventListener != null) {
            eventHandler.post(() -> eventListener.onLoadError(new FileNotFoundException(uri.getPath())));
        }
        return false;
    }
}
