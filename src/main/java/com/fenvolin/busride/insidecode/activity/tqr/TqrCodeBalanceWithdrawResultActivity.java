/*
 * Shows the result after a withdrawal request and appends the amount from the launching intent to
 * the tip text. Its main button asks RefundPresenterImpl through queryOpenResult to cancel the
 * request, and the presenter reports back through handleSuc or handleFail. After a successful
 * cancel, the same button is rebound to open the QR ride page, and the message names the city of
 * the card in use when one matches. Other controls open the home page or the QR page, and back
 * simply finishes.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.common.api.utils.NetStateCheck;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.contract2.OpenResultContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.RefundPresenterImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.List;

public class TqrCodeBalanceWithdrawResultActivity extends BaseActivity implements OpenResultContract.OpenResultView {

    @BindView(806289604)
    ImageView ivWithdrawResult;
    @BindView(806289605)
    TextView tvWithdrawTips;
    @BindView(806289606)
    TextView tvWithdrawMsg;
    @BindView(806289601)
    Button btnCancelReturn;
    @BindView(R.id.btn_return_home)
    Button btnReturnHome;
    @BindView(806289624)
    ImageView ivBack;
    @BindView(806290027)
    TextView tvRight;

    /**
     * Read in initData from the login account and the card in use; mAppKey stays null without a
     * card.
     */
    private String mUserId;
    private String mAppKey;

    OpenResultContract.OpenResultPresenter mPresenter = new RefundPresenterImpl(this);

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {
        tvRight.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoTakeBusActivity();
            }
        });

        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(this);

        mUserId = BusRideHelper.getLoginAccountId(this);
        if (cardInfoItem != null) {
            mAppKey = cardInfoItem.getAppKey();
        }
        btnCancelReturn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Asks the presenter to cancel the request; the outcome comes back in handleSuc or
                // handleFail.
                mPresenter.queryOpenResult(mUserId, mAppKey);
            }
        });

        btnReturnHome.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.openHomePage();
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    private void gotoTakeBusActivity() {
        BusRideHelper.openQrCodePage();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvRight.setVisibility(View.VISIBLE);
        // Appends to the layout's existing tip text, so an amount of "12.50" adds " 12.50元".
        if (getIntent().hasExtra("amount")) {
            tvWithdrawTips.append(" " + getIntent().getStringExtra("amount") + "元");
        }
    }

    @Override
    protected int getLayoutResId() {
        return 805568552;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    public void handleFail() {
        // The toast tells a missing network connection apart from any other failure.
        if (!NetStateCheck.isNetworkConnected(this)) {
            ToastHelper.showShortMessage(this, "网络未连接，请检查后重试");
        } else {
            ToastHelper.showShortMessage(this, "撤销提现失败");
        }
    }

    @Override
    public void handleSuc() {
        // Switches the screen into the cancelled state.
        ivWithdrawResult.setImageResource(805437700);
        tvWithdrawTips.setText("撤回申请成功");
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(this);
        List<CityInfo> cityInfoList = BusRideHelper.getCityList(this);
        // Find the city belonging to the card in use
        CityInfo targetInfo = null;
        if (cardInfoItem != null) {
            // Matching is by appKey, and the first city whose appKey equals the card's is used.
            for (CityInfo info : cityInfoList) {
                if (TextUtils.equals(info.getAppKey(), cardInfoItem.getAppKey())) {
                    targetInfo = info;
                    break;
                }
            }
        }
        // Default text for when there is no card or no matching city; otherwise a format resource
        // filled with the city name.
        String msg = "您可以继续使用公交储值卡扫码乘车";
        if (targetInfo != null) {
            msg = getString(805830999, targetInfo.getCity());
        }
        tvWithdrawMsg.setText(msg);
        btnCancelReturn.setText(805830824);
        // Replaces the cancel listener so further taps open the ride page instead of cancelling
        // again.
        btnCancelReturn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoTakeBusActivity();
            }
        });
    }
}
