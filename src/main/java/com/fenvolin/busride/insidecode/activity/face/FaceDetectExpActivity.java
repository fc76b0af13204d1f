package com.fenvolin.busride.insidecode.activity.face;

import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * The face check without liveness actions, for the name and ID number the input screen hands over. The camera
 * collection needs the face device, which this machine does not have; the screen shows whose
 * face is checked.
 */
public class FaceDetectExpActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.face_activity_detect;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("username"));
        ((TextView) findViewById(R.id.tv_id_number)).setText(getIntent().getStringExtra("idNumber"));
        Button btnBack = (Button) findViewById(R.id.btn_back_home);
        btnBack.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }
}
