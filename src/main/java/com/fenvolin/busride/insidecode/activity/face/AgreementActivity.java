package com.fenvolin.busride.insidecode.activity.face;

import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * Shows the text of an agreement that the caller hands over in "agreement_content".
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
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }
}
