/*
 * Describes a face request by its upload files, its form parameters and its target URL.
 */
package com.fenvolin.busride.insidecode.model.face;

import java.io.File;
import java.util.Map;

public interface FaceRequest {
    Map<String, File> getFiles();

    Map<String, Object> getParams();

    String getUrl();
}
