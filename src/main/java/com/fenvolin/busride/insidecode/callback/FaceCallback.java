package com.fenvolin.busride.insidecode.callback;

import com.fenvolin.busride.insidecode.exception.FaceException;

/**
 * Result of a face server call: the parsed reply, or the FaceException that stopped it.
 */
public interface FaceCallback<T> {

    void onResult(T result);

    void onError(FaceException error);
}
