/*
 * Shows the result screen after a ride-code scan: the fare passed in by the caller and two ad
 * banners. The fare comes from an intent extra and is shown in initView. The banners come from a
 * config request made for the card in use, and its success callback fills the two ImageViews
 * looked up in initView. Each banner becomes tappable only when its block has a detail URL.
 * Without a card in use, or with fewer than two blocks, both banners keep their layout images.
 */
package com.fenvolin.busride.insidecode.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.model.api.remote.InsideApiClient;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.ConfigBlock;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.List;

public class ScanQrCodeResultActivity extends BaseActivity {
    /**
     * Both views are assigned in initView, and the config callback loads images into them.
     */
    private ImageView mIvFirAd;
    private ImageView mIvSecAd;

    /**
     * The two extras set here are read back by name: price in initView and appKeyMapping in
     * initData.
     */
    public static void startActivityWithParam(Activity activity, String price, String appKeyMapping) {
        Intent intent = new Intent(activity, ScanQrCodeResultActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("appKeyMapping", appKeyMapping);
        activity.startActivity(intent);
    }

    @Override
    protected Detachable bindPresenter() {
        // This screen has no presenter.
        return null;
    }

    @Override
    protected void initData() {
        // Without a card in use, no request is sent.
        CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(this);
        if (cardInfoItem == null) {
            return;
        }
        // The config request uses the card's app key, the appKeyMapping extra and the fixed mode
        // "MODE66".
        InsideApiClient.getInstance().getConfigByModel(cardInfoItem.getAppKey(), getIntent().getStringExtra("appKeyMapping"), "MODE66", new ViewResponseListener<List<ConfigBlock>>(this, this) {
            @Override
            public void onSuccess(List<ConfigBlock> data) {
                showConfigBlocks(data);
            }

            public void showConfigBlocks(List<ConfigBlock> configBlocks) {
                // Indexes 0 and 1 are both read without further checks, so a list of fewer than
                // two blocks is ignored entirely, even when it holds one block.
                if (configBlocks == null || configBlocks.size() < 2) {
                    return;
                }
                //第一个广告位
                final ConfigBlock firstBlock = configBlocks.get(0);
                // The default image is used as the placeholder while loading and again if loading
                // fails.
                Glide.with(ScanQrCodeResultActivity.this).load(firstBlock.getBannerImageUrl()).placeholder(R.mipmap.ridecode_ic_item_default_pic).error(R.mipmap.ridecode_ic_item_default_pic).into(mIvFirAd);
                // An empty or missing detail URL leaves the banner without a click listener.
                if (!TextUtils.isEmpty(firstBlock.getDetailUrl())) {
                    mIvFirAd.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            // A tap builds a scheme from the block's detail URL, required version,
                            // login flag and share flag, then passes it to
                            // BusRideHelper.openScheme.
                            XiaomaScheme xiaomaScheme = new XiaomaScheme(firstBlock.getDetailUrl(), firstBlock.getNeedVersion());
                            xiaomaScheme.setIsNeedLogin(firstBlock.getIsNeedLogin());
                            xiaomaScheme.setShareFlag(firstBlock.getShareFlag());
                            BusRideHelper.openScheme(xiaomaScheme);
                        }
                    });
                }
                //第二个广告位
                final ConfigBlock secblock = configBlocks.get(1);
                // The second slot follows the same steps, with its own default image.
                Glide.with(ScanQrCodeResultActivity.this).load(secblock.getBannerImageUrl()).placeholder(R.mipmap.ridecode_ic_item_default_pic_sec).error(R.mipmap.ridecode_ic_item_default_pic_sec).into(mIvSecAd);
                if (!TextUtils.isEmpty(secblock.getDetailUrl())) {
                    mIvSecAd.setOnClickListener(new MultiClickListener() {
                        @Override
                        public void onMultiClick(View v) {
                            XiaomaScheme xiaomaScheme = new XiaomaScheme(secblock.getDetailUrl(), secblock.getNeedVersion());
                            xiaomaScheme.setIsNeedLogin(secblock.getIsNeedLogin());
                            xiaomaScheme.setShareFlag(secblock.getShareFlag());
                            BusRideHelper.openScheme(xiaomaScheme);
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void initView() {
        TextView rideCodePrice = findViewById(R.id.ride_code_price);
        String price = getIntent().getStringExtra("price");
        // Only the exact string "0.00" hides the price; for example, "2.50" is shown as "¥2.50".
        if (TextUtils.equals("0.00", price)) {
            rideCodePrice.setVisibility(View.GONE);
        } else {
            rideCodePrice.setText("¥" + price);
            rideCodePrice.setVisibility(View.VISIBLE);
        }
        mIvFirAd = findViewById(R.id.iv_rideresult_logo);
        mIvSecAd = findViewById(R.id.iv_rideresult_second_logo);
        // The close button just finishes the activity.
        findViewById(R.id.iv_rideresult_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ridecode_scan_qr_code_result;
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
