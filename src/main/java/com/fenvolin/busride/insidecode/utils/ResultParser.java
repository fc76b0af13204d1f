/*
 * Converts a JSON result string to T, throwing FaceException on failure.
 */
package com.fenvolin.busride.insidecode.utils;

import com.fenvolin.busride.insidecode.exception.FaceException;

public interface ResultParser<T> {
    T parse(String jsonResult) throws FaceException;
}
