/*
 * Shows whether a coupon purchase succeeded and offers one follow-up action. Callers open it
 * through `startActivityByIntent` with a success flag and, optionally, a source tag. `initData`
 * reads both from the Intent, then sets the icon, the two texts and the action button's handler
 * for success or for failure. On success the button opens the card-package scheme when the tag is
 * 3. Otherwise it refreshes riding-code key data, resets the golden-card invalid flag and cache,
 * and opens the QR code page. On failure the button opens the coupon order list and closes this
 * screen.
 */
package com.fenvolin.busride.insidecode.activity.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;

import tqr.ixiaoma.com.sdk.OnRidingCodeListener;
import tqr.ixiaoma.com.sdk.RidingCode;

public class CouponBuyResultActivity extends BaseActivity {
  /**
   * Extra key shared by both starters and `initData`.
   */
  private static final String BUY_STATE = "buy_state";

  @BindView(R.id.iv_buy_state)
  ImageView ivBuyState;
  @BindView(R.id.tv_buy_state)
  TextView tvBuyState;
  @BindView(R.id.tv_buy_state_tips)
  TextView tvBuyStateTips;
  @BindView(R.id.tv_action_btn)
  TextView tvActionBtn;

  /**
   * Placeholder defaults; `initData` overwrites both from the launching Intent.
   */
  boolean buyState = false;
  int fromTag = 0;

  /**
   * This variant adds no "fromtag" extra, so `initData` falls back to 1 and the success button
   * takes the riding-code branch.
   */
  public static void startActivityByIntent(Activity activity, boolean buyState) {
    Intent intent = new Intent(activity, CouponBuyResultActivity.class);
    intent.putExtra(BUY_STATE, buyState);
    activity.startActivity(intent);
  }

  public static void startActivityByIntent(Activity activity, boolean buyState,int fromTag) {
    Intent intent = new Intent(activity, CouponBuyResultActivity.class);
    intent.putExtra(BUY_STATE, buyState);
    // The literal key must match the one read in `initData`.
    intent.putExtra("fromtag",fromTag);
    activity.startActivity(intent);
  }

  @Override
  protected Detachable bindPresenter() {
    return null;
  }

  @Override
  protected void initData() {
    // A missing extra defaults to true, so a bare launch shows the success state.
    buyState = getIntent().getBooleanExtra(BUY_STATE, true);
    // Defaults to 1; only a value of 3 changes the success button's behaviour.
    fromTag = getIntent().getIntExtra("fromtag",1);
    if (buyState) {
      ivBuyState.setImageResource(R.mipmap.coupon_buy_success);
      tvBuyState.setText(R.string.coupon_buy_result_success);
      tvBuyStateTips.setText(R.string.coupon_buy_result_success_tips);
      tvActionBtn.setText(R.string.coupon_buy_result_watch_list);
      tvActionBtn.setOnClickListener(new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
          // Only tag 3 opens the card package; every other value, including the default 1, goes to
          // the QR code page.
          if (fromTag == 3){
            XiaomaScheme scheme = new XiaomaScheme("XMPAGE://CardPackage",101 );
            // Marks the scheme as requiring login before `openScheme` handles it.
            scheme.setIsNeedLogin(1);
            if (scheme != null) {
              BusRideHelper.openScheme(scheme);
            }
          }else{
            // Both callbacks are empty, so the result of the key update is ignored and the steps
            // below run without checking it.
            RidingCode.getInstance(getApplicationContext()).updateKeyData(new OnRidingCodeListener() {
              @Override
              public void onSuccess(String resultCode, String resultMsg, String resultData) {

              }

              @Override
              public void onFail(String resultCode, String resultMsg) {

              }
            });
            GoldenCardPrefs.setGoldenCardInvalid(mContext, false);
            // This clears the cache of the `com.goldencode.lib` RidingCode, which is a different
            // class from the SDK RidingCode used above.
            com.goldencode.lib.RidingCode.getInstance(mContext).cleanCache();
            BusRideHelper.openQrCodePage();
          }

        }
      });
    } else {
      ivBuyState.setImageResource(R.mipmap.coupon_buy_fail);
      tvBuyState.setText(R.string.coupon_buy_result_fail);
      tvBuyStateTips.setText(R.string.coupon_buy_result_fail_tips);
      tvActionBtn.setText(R.string.coupon_buy_result_refund_list);
      tvActionBtn.setOnClickListener(new MultiClickListener() {
        @Override
        public void onMultiClick(View view) {
          // 查看优惠券订单
          startActivity(new Intent(CouponBuyResultActivity.this, CouponOrderListActivity.class));
          // Finishing removes the result page, so Back from the order list skips it.
          finish();
        }
      });
    }

  }

  @Override
  protected void initView() {
    // Fills the `@BindView` fields; this must happen before `initData` touches any of them.
    ButterKnife.bind(this);
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_coupon_buy_result;
  }

  @Override
  public Activity getAttachActivity() {
    return this;
  }
}
