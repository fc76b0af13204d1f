/*
 * Runs once the face SDK's collection screen reports an OK status. It fetches a fresh access token
 * with the key and secret from FaceLicenseConfig and stores it on the shared BaiduFaceApi
 * instance. It then sends the best image with the intent's name and ID number for verification.
 * The score, set against the config's threshold, decides between posting the success event or
 * opening the failure screen. Both outcomes run their UI steps through runOnUiThread.
 */
package com.fenvolin.busride.insidecode.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.baidu.idl.face.platform.FaceStatusEnum;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.FaceCallback;
import com.fenvolin.busride.insidecode.exception.FaceException;
import com.fenvolin.busride.insidecode.face.BaiduFaceApi;
import com.fenvolin.busride.insidecode.face.ConfigManager;
import com.fenvolin.busride.insidecode.model.face.FaceCheckResult;
import com.fenvolin.busride.insidecode.model.face.FaceLicenseConfig;
import com.fenvolin.busride.insidecode.model.face.FaceRequestParams;
import com.fenvolin.busride.insidecode.model.face.FaceStatusInfo;
import com.fenvolin.busride.insidecode.model.face.LivenessConfig;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * The face check without liveness actions, for the name and ID number the input screen hands
 * over: the face SDK's collection screen hands the best image, the face server verifies it for
 * that name and ID; a pass posts authentication_success (with the ID number), a failure opens
 * CollectFailureActivity.
 */
public class FaceDetectExpActivity extends FaceDetectActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set after super.onCreate, so this layout replaces any the parent set. The back
        // button only finishes.
        setContentView(R.layout.face_activity_detect);
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.tv_id_number)).setText(getIntent().getStringExtra("idNumber"));
        findViewById(R.id.btn_back_home).setOnClickListener(v -> finish());
    }

    @Override
    public void onRefreshView(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        // Any status but OK is ignored, so only a finished collection starts the token and verify
        // calls.
        if (status != FaceStatusEnum.OK) {
            return;
        }
        // "bestImage0" is the key read for the Base64 image in the SDK's map.
        String image = base64ImageMap.get("bestImage0");
        BaiduFaceApi.getInstance().requestAccessToken(new FaceCallback<FaceStatusInfo>() {
            @Override
            public void onResult(FaceStatusInfo result) {
                // The token is stored on the shared instance before verify runs. A token error
                // fails with that error's code.
                BaiduFaceApi.getInstance().setAccessToken(result.getAccessToken());
                verify(image);
            }

            @Override
            public void onError(FaceException error) {
                fail(error.getErrorCode());
            }
        }, FaceLicenseConfig.apiKey, FaceLicenseConfig.secretKey);
    }

    private void verify(String image) {
        LivenessConfig config = ConfigManager.getInstance(this).getFaceConfig();
        String idNumber = getIntent().getStringExtra("idNumber");
        FaceRequestParams params = new FaceRequestParams();
        params.setImage(image);
        params.setImageType("BASE64");
        params.setName(getIntent().getStringExtra("username"));
        params.setIdCardNumber(idNumber);
        // The image quality and liveness levels sent come from the same face config whose
        // threshold judges the score below.
        params.setQualityControl(config.getOnlineImageQuality());
        params.setLivenessControl(config.getOnlineLivenessQuality());
        BaiduFaceApi.getInstance().verifyFace(params, 0, new FaceCallback<FaceCheckResult>() {
            @Override
            public void onResult(FaceCheckResult result) {
                // A score below the threshold fails with the result's own code, and an equal score
                // passes. For example, 80 against a threshold of 80 succeeds and 79 fails.
                if (result.getScore() < config.getPoliceThreshold()) {
                    fail(result.getCode());
                    return;
                }
                runOnUiThread(() -> {
                    // The event carries the ID number taken from the intent.
                    EventBus.getDefault().post(new EventBusNotifyEvent(EventBusNotifyEvent.Actions.AUTHENTICATION_SUCCESS, idNumber));
                    finish();
                });
            }

            @Override
            public void onError(FaceException error) {
                fail(error.getErrorCode());
            }
        });
    }

    /**
     * Opens the failure screen and finishes this one, so finishing that screen with retry returns
     * to the screen beneath this one, not to the camera.
     */
    private void fail(int errCode) {
        runOnUiThread(() -> {
            startActivity(new Intent(this, CollectFailureActivity.class).putExtra("err_code", errCode));
            finish();
        });
    }
}
