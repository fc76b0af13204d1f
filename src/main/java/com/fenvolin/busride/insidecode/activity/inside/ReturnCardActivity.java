/*
 * Lets the user return a card through CardReturnPresenter, which answers through
 * returnCardSuccess. The presenter is created with this view as a field and handed to BaseActivity
 * through bindPresenter. On success, the stored "used_card_info" preference is removed before the
 * result is set and the screen finishes.
 */
package com.fenvolin.busride.insidecode.activity.inside;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.auth.CardReturnPresenter;
import com.fenvolin.busride.insidecode.authbind.ReturnCardContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;

/**
 * Returning the card in use: the title's menu offers cancel and instructions, the button
 * returns the card; once returned the screen closes with RESULT_OK for its caller (request 1000).
 */
public class ReturnCardActivity extends BaseActivity implements ReturnCardContract.ReturnCardView {

    /**
     * Built in the field initializer, so it already exists whenever bindPresenter or a click
     * listener needs it.
     */
    private final CardReturnPresenter mPresenter = new CardReturnPresenter(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.inside_activity_return_card;
    }

    @Override
    protected void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_return_card_title);
        tvTitle.setText(R.string.inside_card_return);
        tvTitle.setOnClickListener(v -> mPresenter.requestReturnCard());
        Button btnReturn = (Button) findViewById(R.id.btn_return_card);
        btnReturn.setText(R.string.destory_card_confirm_title);
        btnReturn.setOnClickListener(v -> mPresenter.cancelReturnCard());
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    public void returnCardSuccess() {
        // Clears the stored used-card entry first, so nothing stored here still points at the
        // returned card.
        PrefUtils.removeSF(this, "used_card_info");
        // InsideCodeCardDetailActivity checks for RESULT_OK on request 1000 so that it closes
        // itself too.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
