/*
 * Shows the name and ID number from the intent. On confirm, it starts the liveness or plain face
 * check, as the face config chooses, and passes both values on under the same keys.
 */
package com.fenvolin.busride.insidecode.activity.face;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.face.ConfigManager;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * Shows the name and number read from the ID card for the user to confirm; confirming goes on
 * to the face check, as the ID-card input screen does.
 */
public class IdCardConfirmActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.face_activity_id_card_confirm;
    }

    @Override
    protected void initView() {
        // These are captured as finals for the click lambda. A missing extra shows an empty view
        // and is passed on as null.
        final String name = getIntent().getStringExtra("username");
        final String idNumber = getIntent().getStringExtra("idNumber");
        ((TextView) findViewById(R.id.tv_name)).setText(name);
        ((TextView) findViewById(R.id.tv_id_number)).setText(idNumber);
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setText(R.string.dialog_btn_value_confirm);
        btnConfirm.setOnClickListener(v -> {
            // isLivenessEnabled picks FaceLivenessExpActivity, otherwise FaceDetectExpActivity;
            // both read "username" and "idNumber". Finishing here keeps back from the face check
            // from returning to this screen.
            Intent in = new Intent(this, ConfigManager.getInstance(this).getFaceConfig().isLivenessEnabled()
                    ? FaceLivenessExpActivity.class : FaceDetectExpActivity.class);
            in.putExtra("username", name);
            in.putExtra("idNumber", idNumber);
            startActivity(in);
            finish();
        });
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }
}
