/*
 * Result screen opened after a withdrawal request is sent. It lets the user recall the request, go
 * to the home page, or open the ride QR code page. initData reads the account and card company,
 * then wires the buttons. The recall goes through RefundRecallPresenter.verify, which answers with
 * handleSuc or handleFail. On success, handleSuc sets the card in use to status 1 and saves it,
 * rewrites the texts, and turns the recall button into a shortcut to the QR page.
 */
package com.fenvolin.busride.insidecode.activity.golden;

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
import com.fenvolin.busride.insidecode.contract.VerifyContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.RefundRecallPresenter;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import java.util.List;

public class GoldenCodeBalanceWithdrawResultActivity extends BaseActivity implements VerifyContract.View2 {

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
     * Both values are read in initData; mOrgCode stays null when no card is in use.
     */
    private String mUserId;
    private String mOrgCode;

    VerifyContract.Presenter mPresenter = new RefundRecallPresenter(this);

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void initData() {

        // The right-hand title item is made visible in initView and leads to the QR page.
        tvRight.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoTakeBusActivity();
            }
        });
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(this);
        mUserId = BusRideHelper.getLoginAccountId(this);
        if (cardInfoItem != null) {
            mOrgCode = cardInfoItem.getCompanyNum();
        }
        btnCancelReturn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Sends the recall request. The result comes back through handleSuc or handleFail.
                mPresenter.verify(mUserId, mOrgCode);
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
        // Closes the screen directly rather than going through the default back handling.
        finish();
    }

    private void gotoTakeBusActivity() {
        BusRideHelper.openQrCodePage();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        tvRight.setVisibility(View.VISIBLE);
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
        // The message depends on the network state: one toast for no connection, another for a
        // recall that failed while online.
        if (!NetStateCheck.isNetworkConnected(this)) {
            ToastHelper.showShortMessage(this, "网络未连接，请检查后重试");

        } else {
            ToastHelper.showShortMessage(this, "撤销提现失败");
        }
    }

    @Override
    public void handleSuc() {
        CardInfoItem usedCard = BusRideHelper.getUsedCard(this);
        if (usedCard != null) {
            // Status 1 is written into the stored card so other screens read the card in its
            // changed state.
            usedCard.setCardStatus(1);
        }
        BusRideHelper.saveUsedCard(mContext, usedCard);

        ivWithdrawResult.setImageResource(805437700);
        tvWithdrawTips.setText("撤回申请成功");
        List<CityInfo> cityList = BusRideHelper.getCityList(this);
        CityInfo mCurInfo = null;
        if (usedCard != null) {
            // The first city whose app key matches the card's is used. With no card in use, the
            // default message is kept.
            for (CityInfo info : cityList) {
                if (TextUtils.equals(info.getAppKey(), usedCard.getAppKey())) {
                    mCurInfo = info;
                    break;
                }
            }
        }
        String tipMsg = "您可以继续使用公交储值卡扫码乘车";
        if (mCurInfo != null) {
            // The matched city name is inserted into a formatted string resource.
            tipMsg = getString(805830999, mCurInfo.getCity());
        }
        tvWithdrawMsg.setText(tipMsg);
        btnCancelReturn.setText(805830824);
        // The listener is replaced, so after a successful recall the button opens the QR page
        // instead of sending another recall.
        btnCancelReturn.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                gotoTakeBusActivity();
            }
        });
    }
}
