/*
 * Shows one merchant coupon passed in by start(): its name, Glide-loaded icon, exchange code,
 * validity period and use rule. It also has a back button that finishes the activity and a copy
 * button that puts the exchange code on the clipboard. The coupon travels as an intent extra under
 * "businesscoupon" and is read back as Serializable. The class extends the framework's
 * BaseActivity directly, not the launcher package's BaseActivity.
 */
package com.fenvolin.busride.launcher.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.net.model.BusinessCoupon;

public class BusinessDetailActivity extends com.alipay.mobile.framework.app.ui.BaseActivity {
    /**
     * 启动当前页面的静态方法
     * @param from 发起页面
     * @param businessCoupon 商家卡券信息的对象
     */
    public static void start(Activity from, BusinessCoupon businessCoupon){
        // The extra key here must match the one read in initViews.
        Intent intent = new Intent(from,BusinessDetailActivity.class);
        intent.putExtra("businesscoupon",businessCoupon);
        from.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_detail);
        initViews();
    }

    private void initViews() {
        //设置返回键可用
        findViewById(R.id.iv_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                //模拟返回键
                finish();
            }
        });
        //显示当前页面数据
        final BusinessCoupon businessCoupon = (BusinessCoupon)getIntent().getSerializableExtra("businesscoupon");
        if(businessCoupon!=null) {
            ((TextView)findViewById(R.id.tv_coupon_name)).setText(businessCoupon.getCouponName());
            ImageView ivCouponIcon = (ImageView)findViewById(R.id.iv_coupon_icon);
            // centerCrop scales the icon to fill the ImageView and crops the overflow.
            Glide.with(this).load(businessCoupon.getIconUrl()).centerCrop().into(ivCouponIcon);
            ((TextView)findViewById(R.id.tv_exchange_code)).setText(getString(R.string.exchange_code_is, businessCoupon.getThirdExchangecode()));
            //复制按钮的点击事件
            findViewById(R.id.btn_copy).setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // "Label" is only the clip's description. The pasted text is the exchange code
                    // alone.
                    ClipData clip = ClipData.newPlainText("Label", businessCoupon.getThirdExchangecode());
                    clipboard.setPrimaryClip(clip);
                    ToastHelper.showShortToast(BusinessDetailActivity.this, "复制成功");
                }
            });
            ((TextView)findViewById(R.id.tv_effective_indate)).setText(getString(R.string.effective_indate_is, businessCoupon.getStartTime(), businessCoupon.getEndTime()));
            ((TextView)findViewById(R.id.tv_use_rule)).setText(businessCoupon.getUseRule());
        }
    }
}
