// Stand-in for Baidu face (com.baidu.idl.face.platform): the states the collection screen reports.
package com.baidu.idl.face.platform;

public enum FaceStatusEnum {
    OK, Detect_NoFace, Error_DetectTimeout, Error_LivenessTimeout
}
