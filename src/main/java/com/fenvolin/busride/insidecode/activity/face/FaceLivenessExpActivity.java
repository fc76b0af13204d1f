package com.fenvolin.busride.insidecode.activity.face;

/**
 * The face check with the liveness actions of the face config: collected and verified as
 * FaceDetectExpActivity does.
 */
public class FaceLivenessExpActivity extends FaceDetectExpActivity {
}
