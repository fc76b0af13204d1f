package com.fenvolin.busride.insidecode.activity.face;

import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * The ID card could not be read, or the face check failed: shows the error code reported; retry
 * goes back to the input.
 */
public class CollectFailureActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.face_activity_collect_failure;
    }

    @Override
    protected void initView() {
        TextView tvError = (TextView) findViewById(R.id.tv_error);
        tvError.setText(getString(R.string.net_error_hint_more) + " (" + getIntent().getIntExtra("err_code", 0) + ")");
        Button btnRetry = (Button) findViewById(R.id.btn_retry);
        btnRetry.setText(R.string.inside_retry);
        btnRetry.setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }
}
