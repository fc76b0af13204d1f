package com.fenvolin.busride.insidecode.activity.face;

import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * Shows the text of an agreement that the caller hands over in "agreement_content"; agreeing goes
 * on to the ID-card input and face check that confirm the holder.
 */
public class AgreementActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.face_activity_agreement;
    }

    @Override
    protected void initView() {
        TextView tvContent = (TextView) findViewById(R.id.tv_agreement_content);
        tvContent.setText(getIntent().getStringExtra("agreement_content"));
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        android.widget.Button btnAgree = (android.widget.Button) findViewById(R.id.btn_agree);
        btnAgree.setText("同意并继续");
        btnAgree.setOnClickListener(v -> {
            startActivity(new android.content.Intent(this, IdCardInputActivity.class));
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
