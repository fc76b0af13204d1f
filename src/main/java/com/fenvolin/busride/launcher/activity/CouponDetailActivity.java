/*
 * Shows one coupon passed in the launching Intent, with a button to use it. startActivityByIntent
 * stores the coupon under the COUPON key, and initView reads it back as a Serializable. initView
 * then fills the name, description, validity range, numbered usage rules and ride count, and loads
 * the icon and header image with Glide. The button checks login through PageRouter, then either
 * posts a tab-switch event and opens the main screen, or opens the ride code, depending on the
 * coupon's template type.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.util.DateUtils2;
import com.fenvolin.busride.launcher.util.PageRouter;

import org.greenrobot.eventbus.EventBus;

public class CouponDetailActivity extends BaseActivity {

    private String TAG = CouponDetailActivity.class.getSimpleName();
    private static final String COUPON = "coupon";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon_detail);
        initView();
    }

    /**
     * Static entry point. initView reads the extra back with getSerializableExtra, so the coupon
     * travels as a Serializable.
     */
    public static void startActivityByIntent(Activity launchAct, CardPacketCouponNew cpcn) {
        Intent intent = new Intent(launchAct, CouponDetailActivity.class);
        intent.putExtra(COUPON, cpcn);
        launchAct.startActivity(intent);
    }

    private void initView() {
        // This is null when the activity starts without the extra. The views then keep their
        // layout defaults, but the button is still wired.
        final CardPacketCouponNew coupon = (CardPacketCouponNew)getIntent().getSerializableExtra(COUPON);

        if (coupon != null) {
            // The same icon URL feeds a circle-cropped icon here and, below, the header background
            // with 5dp rounded corners. A default drawable stands in while loading or on error.
            Glide.with(this).load(coupon.getIconUrl()).placeholder(R.drawable.img_ticket_default).error(R.drawable.img_ticket_default)
                    .transform(new CropCircleTransformation(this))
                    .dontAnimate().into((ImageView) findViewById(R.id.img_little_pkt_coupon_icon));
            ((TextView) findViewById(R.id.tv_card_name)).setText(coupon.getCouponName());
            ((TextView) findViewById(R.id.tv_coupon_amount)).setText(String.valueOf(coupon.getTemlateDescription()));
            RoundImageView coupon_background = (RoundImageView) findViewById(R.id.img_coupon_background);
            coupon_background.setRoundSize(DensityUtil.dp2px(getApplicationContext(), 5));
            Glide.with(this).load(coupon.getIconUrl()).placeholder(R.drawable.img_coupon_header_background).error(R.drawable.img_coupon_header_background).dontAnimate().centerCrop()
                    .into(coupon_background);
            ((TextView) findViewById(R.id.tv_expired_date_coupon)).setText(getString(R.string.coupon_expired_date,
                    coupon.getStartTime(), coupon.getEndTime()));

            ((TextView) findViewById(R.id.tv_use_des)).setText(getDesStr(coupon.getUseRule()));

            // The ride-count row shows only for a non-zero count; for example, 3 reveals the row
            // with 3 followed by a unit.
            if (coupon.getEffectiveTimes() != 0) {
                ((LinearLayout) findViewById(R.id.ll_valid_ride_count)).setVisibility(View.VISIBLE);
                ((TextView) findViewById(R.id.tv_valid_ride_count)).setText(coupon.getEffectiveTimes() + "次");
            }

            // Template verification type "3" gets a different button label here and a different
            // action in the click handler below.
            if ("3".equals(coupon.getTemplateVeriType())) {
                ((TextView) findViewById(R.id.btn_use_coupon)).setText("立即使用");
            } else {
                ((TextView) findViewById(R.id.btn_use_coupon)).setText("立即乘车");
            }
        } else {
            Log.e(TAG, "CardPacketCoupon is null");
        }

        findViewById(R.id.btn_use_coupon).setOnClickListener(new MultiClickListener() {//立即乘车
            @Override
            public void onMultiClick(View view) {
                // The action runs only inside onLoggedIn of the LoginCallBack handed to
                // PageRouter.checkLogin.
                PageRouter.checkLogin(CouponDetailActivity.this, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        // For type 3, this posts a switch_to_home_tab event carrying 3 and opens
                        // the main screen by its action string. Every other coupon, and a null
                        // coupon, opens the ride code.
                        if (coupon != null && "3".equals(coupon.getTemplateVeriType())) {
                            EventBusNotifyEvent event = new EventBusNotifyEvent("switch_to_home_tab");
                            event.setObj(3);
                            EventBus.getDefault().post(event);
                            Intent intent = new Intent("com.fenvolin.action.countrywideapp.main");
                            startActivity(intent);
                        } else {
                            PageRouter.openCodeActivity(); //直接打开乘车码
                        }
                    }
                });
            }
        });
    }

    private void updateCouponDetail(final CardPacketCouponNew coupon) {
        if (coupon != null) {
            Glide.with(this).load(coupon.getIconUrl()).placeholder(R.drawable.img_ticket_default).error(R.drawable.img_ticket_default)
                    .transform(new CropCircleTransformation(this))
                    .dontAnimate().into((ImageView) findViewById(R.id.img_little_pkt_coupon_icon));
            ((TextView) findViewById(R.id.tv_card_name)).setText(coupon.getCouponName());
            ((TextView) findViewById(R.id.tv_coupon_amount)).setText(coupon.getAmount());
            RoundImageView coupon_background = (RoundImageView) findViewById(R.id.img_coupon_background);
            coupon_background.setRoundSize(DensityUtil.dp2px(getApplicationContext(), 5));
            Glide.with(this).load(coupon.getIconUrl()).placeholder(R.drawable.img_coupon_header_background).error(R.drawable.img_coupon_header_background).dontAnimate().centerCrop().into(coupon_background);
            ((TextView) findViewById(R.id.tv_expired_date_coupon)).setText(getString(R.string.coupon_expired_date,
                    DateUtils2.formatTimestamp(coupon.getStartTime(), "yyyy.MM.dd"), DateUtils2.formatTimestamp(coupon.getEndTime(), "yyyy.MM.dd")));
            ((TextView) findViewById(R.id.tv_use_des)).setText(getDesStr(coupon.getUseRule()));

            if (coupon.getEffectiveTimes() != 0) {
                ((LinearLayout) findViewById(R.id.ll_valid_ride_count)).setVisibility(View.GONE);
                ((TextView) findViewById(R.id.tv_valid_ride_count)).setText(coupon.getEffectiveTimes() + "次");
            }
        } else {
            Log.e(TAG, "CardPacketCoupon is null");
        }
    }

    /**
     * Splits the rule text on ';' and numbers each part, joining parts with ';' and a newline. For
     * example, "a;b" gives "1.a;" then "2.b" on the next line. A trailing ';' adds no empty item
     * because split drops trailing empty strings. Null or empty input returns an empty string.
     */
    private String getDesStr(String useRule) {
        StringBuilder desBuilder = new StringBuilder("");
        if (!TextUtils.isEmpty(useRule)) {
            String[] desArr = useRule.split(";");
            for (int i = 0; i < desArr.length; i++) {
                desBuilder.append(i + 1).append(".");
                desBuilder.append(desArr[i]);
                if (i != desArr.length - 1) {
                    desBuilder.append(";")
                            .append("\n");
                }
            }
        }
        return desBuilder.toString();
    }

    private CharSequence getDealedString(int length, String value) {
        SpannableString sp = new SpannableString(value);
        sp.setSpan(new AbsoluteSizeSpan(DensityUtil.dp2px(this, 24)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sp;
    }
}
