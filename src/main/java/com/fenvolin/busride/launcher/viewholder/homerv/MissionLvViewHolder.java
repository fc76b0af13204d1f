/*
 * Renders one home-list card for the mission-level feature in one of two states, chosen by
 * bindViewHolder. When unjoined it shows a banner whose click starts login or calls the
 * receive-coupon API; when joined it shows the level name, use count and a progress bar, and its
 * click opens the mission H5 page. Each state inflates its own ViewStub on first use and caches
 * the child views it finds. The mission event block in the HomeDataHolder singleton supplies the
 * banner image, activity id and detail URL, and is re-read at each use. A successful join posts a
 * "join_mission_suc" EventBus event and shows a dialog leading to the same page.
 */
package com.fenvolin.busride.launcher.viewholder.homerv;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.contract.BaseDialog;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.h5.H5MissionDetailPlugin;
import com.fenvolin.busride.launcher.helper.HomeDataHolder;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.model.homerv.MissionLvViewData;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.net.model.CityInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.net.model.ReceiveCouponResponse;
import com.fenvolin.busride.launcher.widget.MissionProgressBar;
import com.fenvolin.busride.launcher.widget.CommonDialog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class MissionLvViewHolder extends RecyclerView.ViewHolder {

    /**
     * Held weakly so a recycled holder does not keep the host Activity alive; each use calls get()
     * at that moment, and getMission also casts the Activity to BaseDialog.
     */
    private WeakReference<Activity> mActivity;

    private RelativeLayout rlContent;
    /**
     * A stub is inflated the first time it is made VISIBLE, so the views inside it can only be
     * found after that; setting the other stub GONE hides the other state.
     */
    private ViewStub vsUnJoin;
    private ViewStub vsLvDetail;

    // for joined status:
    private TextView tvLvName;
    /**
     * These and tvLvName live inside vsLvDetail's layout, so they are found lazily in
     * loadMissionData and then reused on later binds.
     */
    private TextView tvProgress;
    private MissionProgressBar pbProgress;

    /**
     * Found lazily in loadUnJoinData because it lives inside vsUnJoin's layout.
     */
    private ImageView ivUnJoin;


    public MissionLvViewHolder(View itemView,Activity mActivity) {
        super(itemView);
        this.mActivity = new WeakReference<>(mActivity);
        rlContent = itemView.findViewById(R.id.rl_content);
        vsUnJoin = itemView.findViewById(R.id.vs_un_join);
        vsLvDetail = itemView.findViewById(R.id.vs_lv_detail);
    }

    /**
     * Placeholder items bind nothing, leaving the card as laid out or as last bound; otherwise the
     * joined flag picks the visible stub and the click action rlContent gets.
     */
    public void bindViewHolder(MissionLvViewData data) {
        if (!data.asPlaceHolder()) {
            if (data.asJoined()) {
                loadMissionData(data);
            } else {
                loadUnJoinData();
            }
        }
    }

    // 任务有礼未参与
    private void loadUnJoinData() {
        // The stub must be switched to VISIBLE before the findViewById below, since iv_un_join
        // exists only once vsUnJoin has been inflated.
        vsLvDetail.setVisibility(View.GONE);
        vsUnJoin.setVisibility(View.VISIBLE);
        rlContent.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Login state is checked at click time rather than bind time, so a user who logs
                // in afterwards can join without a rebind.
                if (LauncherPrefs.isLoggedIn(mActivity.get())) {
                    getMission();
                } else {
                    PageRouter.tryYjyzLogin(mActivity.get());
                }
            }
        });
        if (ivUnJoin == null) {
            ivUnJoin = itemView.findViewById(R.id.iv_un_join);
        }
        // Stays empty when no mission block has been loaded yet.
        String ivUnJoinImgUrl = "";
        if (HomeDataHolder.getInstance().getMissionEventBlock() != null) {
            ivUnJoinImgUrl = HomeDataHolder.getInstance().getMissionEventBlock().getBannerImageUrl();
        }
        Glide.with(mActivity.get())
                .load(ivUnJoinImgUrl)
                .placeholder(R.drawable.banner_default_img)
                .error(R.drawable.banner_default_img)
                .into(ivUnJoin);
    }

    // 任务有礼已参与
    private void loadMissionData(final MissionLvViewData data) {
        // Shown before the lookups below because the level views only exist once vsLvDetail is
        // inflated.
        vsLvDetail.setVisibility(View.VISIBLE);
        vsUnJoin.setVisibility(View.GONE);
        // The listener captures this bind's data, and each rebind replaces it, so a recycled
        // holder opens the page for the current item's rule id.
        rlContent.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                goToMissionLvH5Page(data.getRuleId());
            }
        });
        if (tvLvName == null) {
            tvLvName = itemView.findViewById(R.id.tv_lv_name);
        }
        if (tvProgress == null) {
            tvProgress = itemView.findViewById(R.id.tv_progress);
        }
        if (pbProgress == null) {
            pbProgress = itemView.findViewById(R.id.pb_progress);
        }
        tvLvName.setText(data.getLevelName());
        // The threshold arrives as a string; an empty one stays 0, and the progress code then
        // reports 0 instead of dividing by zero.
        int discountNumber = 0;
        if (!TextUtils.isEmpty(data.getDiscountNumber())) {
            discountNumber = Integer.valueOf(data.getDiscountNumber());
        }
        final int discountNumberFinal = discountNumber;
        tvProgress.setText(mActivity.get().getString(R.string.tv_progress, data.getUseTimes(), discountNumberFinal));
        // set progress
        pbProgress.post(new Runnable() {
            @Override
            public void run() {
                int progress = 0;
                if (discountNumberFinal != 0) {
                    // Uses as a percentage of the threshold, truncated: 3 uses of 10 gives 30.0f
                    // and then 30, and 7 uses of 3 gives 233, which is passed on unclamped.
                    float fprogress = data.getUseTimes() * 100.f / discountNumberFinal;
                    progress = (int) fprogress;
                }
                pbProgress.updateProgress(progress);
            }
        });
    }

    // 点击去往H5页面跟H5页面交互的时候用
    private String getMissionEventUrl(String url, String missionEventId, String missionLvRuleId) {
        // Appends login name, account id, activity id, the stored city's app key and the rule id
        // to the block's detail URL as query parameters; appKey stays empty when no city is
        // stored.
        String loginName = PageRouter.getLoginName(mActivity.get().getApplicationContext());
        String loginAccountId = PageRouter.getLoginAccountId(mActivity.get().getApplicationContext());
        String appKey = "";
        CityInfo cityInfo = LauncherPrefs.getCityInfo(mActivity.get());
        if (cityInfo != null) {
            appKey = cityInfo.getAppKey();
        }
        Map<String, String> params = new HashMap<>();
        params.put("loginName", loginName);
        params.put("loginAccountId", loginAccountId);
        params.put("activetyId", missionEventId);
        params.put("appKey", appKey);
        params.put("ruleId", missionLvRuleId);
        return PageRouter.appendQueryParams(url, params);
    }

    // 去往任务有礼H5页面
    private void goToMissionLvH5Page(String missionLvRuleId) {
        // Nothing opens when no mission block is loaded. The rule id comes from the caller: the
        // level's own id from the joined card, or "-1" from the join dialog.
        ConfigBlock configBlock = HomeDataHolder.getInstance().getMissionEventBlock();
        if (configBlock != null) {
            String url = getMissionEventUrl(configBlock.getDetailUrl(), configBlock.getActivetyId(), missionLvRuleId);
            // Sharing is enabled only if the block allows it; the whole block is serialized into
            // the same bundle, and H5MissionDetailPlugin is registered as the page opens.
            Bundle bundle = PageRouter.buildWebBundle(true, configBlock.isCanShare());
            bundle.putString("url", url);
            bundle.putSerializable("H5_PAGE_SHARE_CONFIG", configBlock); // 传给任务有礼使用
            PageRouter.registerPluginAndOpen(bundle, H5MissionDetailPlugin.class.getName(), H5MissionDetailPlugin.getList());
        }
    }

    private void getMission() {
        // Returns without any request when there is no block or its activity id is empty.
        if (HomeDataHolder.getInstance().getMissionEventBlock() == null
                || TextUtils.isEmpty(HomeDataHolder.getInstance().getMissionEventBlock().getActivetyId())) {
            return;
        }
        UserApi.getInstance().receiveCoupon(mActivity.get(), HomeDataHolder.getInstance().getMissionEventBlock().getActivetyId(),
                new ResponseErrorListener(mActivity.get(), (BaseDialog) mActivity.get()) {
                    @Override
                    public void onSuccess(Object object) {
                        handleReceiveResponse((ReceiveCouponResponse) object);
                    }

                    public void handleReceiveResponse(ReceiveCouponResponse response) {
                        // A null response shows the generic request-failed toast; a response that
                        // is not a successful receipt shows the server's own message.
                        if (response != null) {
                            if (response.asReceiveSuc()) {
                                EventBus.getDefault().post(new EventBusNotifyEvent("join_mission_suc"));
                                showGetMissionSucDialog();
                            } else {
                                ToastHelper.showShortToast(mActivity.get(), response.getMessage());
                            }
                        } else {
                            ToastHelper.showShortToastRes(mActivity.get(), R.string.api_request_failed);
                        }
                    }
                });
    }


    private void showGetMissionSucDialog() {
        // The dialog's texts are set in code over the dialog_join_mission layout; its detail
        // button closes the dialog before doing anything else.
        final CommonDialog dialog = new CommonDialog(mActivity.get(), R.layout.dialog_join_mission);
        TextView tvTitle = (TextView) dialog.getContentView().findViewById(R.id.dialog_receive_prize_success_title);
        tvTitle.setText(R.string.join_suc);
        TextView tvPuzzleContent1 = (TextView) dialog.getContentView().findViewById(R.id.dialog_receive_prize_success_content_first);
        tvPuzzleContent1.setText(R.string.join_suc_2);
        TextView tvDetail = (TextView) dialog.getContentView().findViewById(R.id.dialog_receive_prize_success_uwant);
        tvDetail.setText(R.string.btn_detail);
        tvDetail.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
                // The block is read again at tap time; if it is gone, the tap only closes the
                // dialog.
                if (HomeDataHolder.getInstance().getMissionEventBlock() == null) {
                    return;
                }
                // 点击查看详情：引导进入优惠券活动
                goToMissionLvH5Page("-1");
            }
        });
        dialog.show();
    }
}
