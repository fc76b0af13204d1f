/*
 * Shows the name of the card BusRideHelper reports as in use. It asks the presenter to update the
 * freeze state for the logged-in account and that card's app key, and shows the balance the
 * presenter returns through updateCardDetail. The presenter is built with this view at
 * construction and handed to BaseActivity through bindPresenter, so it is detached on destroy.
 */
package com.fenvolin.busride.insidecode.activity.golden;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract.CardDetailContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.CardDetailPresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.fenvolin.busride.insidecode.utils.ToastHelper;
import com.goldencode.lib.model.body.AccountInfoBody;

/**
 * Detail of the golden card in use: its name and the account balance the presenter loads; the
 * menu opens the feedback and instructions popup.
 */
public class GoldenCodeCardDetailActivity extends BaseActivity implements CardDetailContract.View2 {

    private final CardDetailPresenter mPresenter = new CardDetailPresenter(this);
    private TextView tvBalance;

    @Override
    protected int getLayoutResId() {
        return R.layout.golden_activity_card_detail;
    }

    @Override
    protected void initView() {
        TextView tvCardName = (TextView) findViewById(R.id.tv_card_name);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        CardInfoItem card = BusRideHelper.getUsedCard(this);
        tvCardName.setText(card == null ? "" : card.getCardName());
        View menu = findViewById(R.id.view);
        // A click on the view with id view calls loadCardDetail. tvBalance is bound before this,
        // so the balance callback always has a view to fill.
        menu.setOnClickListener(v -> mPresenter.loadCardDetail());
    }

    @Override
    protected void initData() {
        CardInfoItem card = BusRideHelper.getUsedCard(this);
        // With no card in use, nothing is requested and the name stays empty.
        if (card != null) {
            mPresenter.updateFreezeState(BusRideHelper.getLoginAccountId(this), card.getAppKey());
        }
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    public void updateCardDetail(AccountInfoBody accountInfoBody) {
        tvBalance.setText(MoneyFormatUtils.formatAmount(accountInfoBody.getBalance()));
    }

    @Override
    public void updateFreezeUp(boolean isSuccess) {
        // Only a failure is reported, as a short toast; success changes nothing on screen.
        if (!isSuccess) {
            ToastHelper.showShortMessage(this, getString(R.string.net_error_hint_more));
        }
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
