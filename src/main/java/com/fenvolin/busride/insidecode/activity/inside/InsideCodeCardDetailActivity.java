/*
 * Shows the name of the card BusRideHelper reports as used and a code-state line, and opens
 * ReturnCardActivity from its button. The state comes from the launching intent's "mState" extra.
 * Request code 1000 links the return screen's RESULT_OK to finish(), so a successful return closes
 * this screen as well.
 */
package com.fenvolin.busride.insidecode.activity.inside;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

/**
 * Detail of the Alipay-inside card in use: its name and whether its code works (the fragment's
 * state, -1 meaning fine); from here the card can be returned.
 */
public class InsideCodeCardDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.inside_activity_card_detail;
    }

    @Override
    protected void initView() {
        TextView tvCardName = (TextView) findViewById(R.id.tv_card_name);
        TextView tvCardState = (TextView) findViewById(R.id.tv_card_state);
        CardInfoItem card = BusRideHelper.getUsedCard(this);
        // With no card, the name is left blank instead of throwing.
        tvCardName.setText(card == null ? "" : card.getCardName());
        int state = getIntent().getIntExtra("mState", -1);
        // A missing extra defaults to -1, which shows the ride tip. Any other value, such as 3,
        // shows the anomaly text.
        tvCardState.setText(state == -1 ? getString(R.string.insidecode_bus_ride_tip) : getString(R.string.inside_card_anomaly));
        Button btnReturn = (Button) findViewById(R.id.btn_return_card);
        btnReturn.setText(R.string.inside_card_return);
        // 1000 must match the check in onActivityResult, or a successful return would leave this
        // screen open.
        btnReturn.setOnClickListener(v -> startActivityForResult(new Intent(this, ReturnCardActivity.class), 1000));
    }

    @Override
    protected void initData() {
    }

    @Override
    protected Detachable bindPresenter() {
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled return gives a different result code, so this screen stays.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
