package com.fenvolin.busride.insidecode.activity.face;

/**
 * The face check with the liveness actions of the face config: the same screen as
 * FaceDetectExpActivity, as the camera collection needs the face device, which this machine does
 * not have.
 */
public class FaceLivenessExpActivity extends FaceDetectExpActivity {
}
