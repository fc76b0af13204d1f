/*
 * Shows a placeholder card screen for a user who is not logged in. initView puts a fixed card name
 * in the header and hides the pay-mode and wallet icons. It then shows the exception panel with
 * fixed texts. The exception button, the dynamic-code area, the recharge entry and the ride-record
 * entry all just open the login page.
 */
package com.fenvolin.busride.insidecode.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

public class NoLoginCardFragment extends BaseFragment  implements FragmentDataCallback {

    /**
     * 通用控件
     */
    private TextView tvCardName;
    private ImageView tvCardPayMode;
    private LinearLayout ivCardDetail;

    /**
     * 异常提醒
     */
    private LinearLayout llException;
    private TextView mTvException;
    private TextView mTvExceptionTips;
    private Button mBtnException;


    @Override
    protected void initData() {

    }

    @Override
    protected Detachable bindPresenter() {
        // Returning null means no presenter is attached to this screen.
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return 805568640;
    }


    @Override
    protected void initView(final View rootView) {
            initTopView(rootView);
            initErrorView(rootView);
    }


    /**
     * Each of the three entries gets its own listener, but every one of them opens the login page,
     * so no card function can be reached from here.
     */
    private void initCodeBottomAction(View rootView) {

        RelativeLayout rlDynamicCode = rootView.findViewById(R.id.rl_dynamic_code);
        rlDynamicCode.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.openLoginPage();
            }
        });
        View tvRecharge = rootView.findViewById(R.id.tv_recharge);
        tvRecharge.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.openLoginPage();
            }
        });
        View tvRideRecord = rootView.findViewById(R.id.tv_ride_record);
        tvRideRecord.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
               BusRideHelper.openLoginPage();
            }
        });
    }

    private void initTopView(View rootView) {
        tvCardName = rootView.findViewById(R.id.tv_card_name);
        tvCardPayMode = rootView.findViewById(R.id.iv_card_pay_mode);
        ivCardDetail = rootView.findViewById(R.id.iv_card_detail);
        View iVTaWallet = rootView.findViewById(R.id.iv_header_qq_wallet);
        iVTaWallet.setVisibility(View.GONE);

        // The name is fixed text; this fragment reads no card data.
        tvCardName.setText("电子公交卡");
        tvCardPayMode.setVisibility(View.GONE);

    }


    private void initErrorView(View rootView) {
        llException = rootView.findViewById(R.id.ll_exception);
        // Two lookups use numeric ids instead of R.id names. Both views must exist in the layout,
        // or the setText and setVisibility calls below fail on null.
        mTvException = rootView.findViewById(806289971);
        mTvExceptionTips = rootView.findViewById(R.id.tv_exception_tips);
        mBtnException = rootView.findViewById(806289645);
        // Every part of the exception panel is made visible here, so the panel shows whatever
        // visibility the layout sets.
        llException.setVisibility(View.VISIBLE);
        mTvException.setVisibility(View.VISIBLE);
        mTvException.setText(805830895);
        mTvExceptionTips.setVisibility(View.VISIBLE);
        mTvExceptionTips.setText(805830897);
        mBtnException.setVisibility(View.VISIBLE);
        mBtnException.setText(805830896);
        mBtnException.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                BusRideHelper.openLoginPage();
            }
        });
        // The bottom actions are wired from here, so they are set up only after the exception
        // panel.
        initCodeBottomAction(rootView);
    }

    @Override
    public Activity getAttachActivity() {
        return getActivity();
    }
}
