/*
 * Shows a spinning loading icon while Baidu OCR reads an ID card image, taking the image path and
 * card side from the launching intent, then routes by the outcome. A "normal" image status
 * forwards the name, number and image path to IdCardConfirmActivity. Other statuses return
 * RESULT_OK to the caller with an err_msg extra. OCR errors split three ways by code: one set
 * shows a retry panel in place, a second set returns an error message, and any other code opens
 * CollectFailureActivity. onRetry restores the loading views and reruns recognition with the
 * stored side and path.
 */
package com.fenvolin.busride.insidecode.activity.face;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.idl.face.platform.ui.BaseActivity;
import com.baidu.idl.face.platform.ui.R;
import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.model.IDCardParams;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.sdk.model.Word;
import com.baidu.ocr.sdk.exception.OCRError;
import com.fenvolin.busride.insidecode.ExampleApplication;

import java.io.File;

public class IdCardRecognizeActivity extends BaseActivity {

    private static final String TAG = IdCardRecognizeActivity.class.getName();
    private ImageView rotatingImage;
    private TextView loadingText;
    private TextView tipText;
    private TextView messageText;
    private Button retryButton;
    private Button returnHomeButton;
    private ObjectAnimator rotateAnimator;
    private String idCardSide;
    private String filePath;
    private String name;
    private String idNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(805568577);
        initViews();
        readIntentAndRecognize();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the infinitely repeating animator once the screen is no longer visible.
        stopRotation();
    }

    private void initViews() {
        rotatingImage = (ImageView) findViewById(806289640);
        loadingText = (TextView) findViewById(806289792);
        tipText = (TextView) findViewById(806289641);
        messageText = (TextView) findViewById(806289642);
        retryButton = (Button) findViewById(806289645);
        returnHomeButton = (Button) findViewById(R.id.btn_return_home);
        // ImageView旋转动画
        startRotation(rotatingImage);
    }

    private void readIntentAndRecognize() {
        Intent intent = getIntent();
        if (intent != null) {
            // Side and path are stored in fields so onRetry can resend the same request.
            idCardSide = intent.getStringExtra("idCardSide");
            filePath = intent.getStringExtra("filePath");
            recognize(idCardSide, filePath);
        }
    }

    private void startRotation(ImageView rotatingImage) {
        // One full turn from 0 to 360 degrees every 1000 ms, repeated with RESTART; because 360
        // and 0 look the same, each cycle joins the next without a visible jump.
        rotateAnimator = ObjectAnimator.ofFloat(rotatingImage, "rotation", 0f, 360f);
        rotateAnimator.setDuration(1000);
        rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
        rotateAnimator.setRepeatMode(ValueAnimator.RESTART);
        rotateAnimator.start();
    }

    private void stopRotation() {
        // The null check guards a stop before any animator exists; cancel and end both run on the
        // one current animator.
        if (rotateAnimator != null) {
            rotateAnimator.cancel();
            rotateAnimator.end();
        }
    }

    private void recognize(String idCardSide, final String filePath) {
        IDCardParams params = new IDCardParams();
        // The stored path becomes the image file. Direction detection is switched on, so the
        // service checks how the photo is oriented.
        params.setImageFile(new File(filePath));
        params.setIdCardSide(idCardSide);
        params.setDetectDirection(true);
        // Both callbacks wrap their work in runOnUiThread so that view changes, startActivity and
        // finish run on the main thread, whatever thread delivers the result.
        OCR.getInstance(this).recognizeIDCard(params, new OnResultListener<IDCardResult>() {
            @Override
            public void onResult(final IDCardResult result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            String errMessage = "";
                            // The constant comes first, so a null image status does not throw and
                            // falls through to the final else.
                            if ("normal".equals(result.getImageStatus())) {

                                Word idnumberField = result.getIdNumber();
                                Word nameField = result.getName();

                                // A missing field leaves the earlier value in place, which is null
                                // on the first attempt, and that value is forwarded as is.
                                if (idnumberField != null) {
                                    idNumber = idnumberField.getWords();
                                }

                                if (nameField != null) {
                                    name = nameField.getWords();
                                }

                                Intent in = new Intent(IdCardRecognizeActivity.this, IdCardConfirmActivity.class);
                                in.putExtra("username", name);
                                in.putExtra("idNumber", idNumber);
                                in.putExtra("idImagePath", filePath);
                                startActivity(in);
                                // Finishing means Back from the confirm screen skips this loading
                                // screen.
                                finish();

                            } else if ("reversed_side".equals(result.getImageStatus())) {
                                errMessage = "请采集身份证正面信息";
                                // 反面则返回
                                Intent intent = new Intent();
                                intent.putExtra("err_msg", errMessage);
                                // Failures are also returned as RESULT_OK, so the caller has to
                                // read err_msg to tell them apart from other results.
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else if ("non_idcard".equals(result.getImageStatus())
                                    || "other_type_card".equals(result.getImageStatus())
                                    || "unknown".equals(result.getImageStatus())) {
                                errMessage = "请采集正确的身份证信息";
                                Intent intent = new Intent();
                                intent.putExtra("err_msg", errMessage);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else if ("blurred".equals(result.getImageStatus())
                                    || "over_exposure".equals(result.getImageStatus())
                                    || "over_dark".equals(result.getImageStatus())) {
                                errMessage = "身份证照片质量低，请重新采集";
                                Intent intent = new Intent();
                                intent.putExtra("err_msg", errMessage);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                // Any other status returns errMessage still at its initial value.
                                Intent intent = new Intent();
                                intent.putExtra("err_msg", errMessage);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            }
                        }
                    }
                });
            }

            @Override
            public void onError(final OCRError error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (error != null) {
                            if (error.getErrorCode() == 216630
                                    || error.getErrorCode() == 216634
                                    || error.getErrorCode() == 282000
                                    || error.getErrorCode() == 282100
                                    || error.getErrorCode() == 282102
                                    || error.getErrorCode() == 282112
                                    || error.getErrorCode() == 283504) {
                                // For this group of codes the activity stays open: the spinner
                                // stops, the icon is swapped, and the message, tip, retry and
                                // return-home views appear.
                                stopRotation();
                                rotatingImage.setImageResource(R.mipmap.icon_verify_network);
                                loadingText.setVisibility(View.GONE);
                                messageText.setVisibility(View.VISIBLE);
                                tipText.setVisibility(View.VISIBLE);
                                retryButton.setVisibility(View.VISIBLE);
                                returnHomeButton.setVisibility(View.VISIBLE);
                            } else if (error.getErrorCode() == 216200
                                    || error.getErrorCode() == 216633) {
                                // This group returns to the caller with a fixed message instead of
                                // showing the retry panel.
                                Intent intent = new Intent();
                                intent.putExtra("err_msg", "身份证信息识别错误，请重新采集");
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                Intent intent = new Intent(IdCardRecognizeActivity.this, CollectFailureActivity.class);
                                // The numeric code is passed on as the err_code extra so the
                                // failure screen can use it.
                                intent.putExtra("err_code", error.getErrorCode());
                                startActivity(intent);
                                finish();

                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 重试
     */
    public void onRetry(View view) {
        // Undoes the error panel view by view. startRotation then replaces the animator field with
        // a new ObjectAnimator.
        rotatingImage.setImageResource(R.mipmap.icon_loading);
        loadingText.setVisibility(View.VISIBLE);
        messageText.setVisibility(View.GONE);
        tipText.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        returnHomeButton.setVisibility(View.GONE);
        startRotation(rotatingImage);
        // Reuses the side and path stored by readIntentAndRecognize.
        recognize(idCardSide, filePath);
    }

    /**
     * 返回首页
     */
    public void onReturnHome(View view) {
        finish();
        // This activity finishes first, then every activity registered with ExampleApplication is
        // finished.
        ExampleApplication.finishAllActivities();
    }
}
