package com.fenvolin.busride.insidecode.utils;

import com.fenvolin.busride.insidecode.exception.FaceException;

/**
 * Turns a raw reply body into the object a face call reports.
 */
public interface ResponseParser {

    Object parse(String response) throws FaceException;
}
