/*
 * Shows one benefit activity card: a cover image with 6 dp rounded corners, the name, the pay
 * price and the struck-through original price. bindViewData fills these from an ActivityListBean,
 * with the pay price depending on whether the user is logged in. It also sets a click handler that
 * opens the detail page matching the item's layout for logged-in users and otherwise starts the
 * login flow.
 */
package com.fenvolin.busride.launcher.viewholder.benefitrv;

import android.app.Activity;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.RoundImageView;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.net.model.BenefitsActivityResponse;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.MoneyFormatUtils;
import com.fenvolin.busride.launcher.util.PageRouter;

import java.lang.ref.WeakReference;

public class BenefitsViewHolder extends RecyclerView.ViewHolder {

    private RoundImageView ivActivity;
    private TextView tvActivityName;
    private TextView tvPricePay;
    private TextView tvPriceOrigin;
    private WeakReference<Activity> mActivity;

    public BenefitsViewHolder(View itemView, Activity activity) {
        super(itemView);
        ivActivity = (RoundImageView) itemView.findViewById(R.id.iv_card_photo);
        ivActivity.setRoundSize(DensityUtil.dp2px(itemView.getContext(), 6.0F));
        tvActivityName = (TextView) itemView.findViewById(R.id.tv_pay_title);
        tvPricePay = (TextView) itemView.findViewById(R.id.tv_pay_price);
        tvPriceOrigin = (TextView) itemView.findViewById(R.id.tv_origin_price);
        // Strike-through marks the original price; the paint's other flags stay set.
        tvPriceOrigin.getPaint().setFlags(tvPriceOrigin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        mActivity = new WeakReference<Activity>(activity);
    }

    public void bindViewData(final BenefitsActivityResponse.ActivityListBean item) {
        Glide.with(itemView.getContext()).load(item.getCoverUrl()).into(ivActivity);
        tvActivityName.setText(item.getActivityName());
        if (LauncherPrefs.isLoggedIn(itemView.getContext())) {
            // Logged-in users see the discount price scaled by buyDiscount as a percentage, then
            // divided by 100 for display: a discount of 1000 with buyDiscount 80 gives 1000*80/100
            // = 800, shown as 8.00.
            Double doubleDiscountPrice = Double.valueOf(item.getDiscountPrice() * item.getBuyDiscount() / 100);
            tvPricePay.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(doubleDiscountPrice / 100)));
        } else {
            // Signed-out users see the plain discount price divided by 100, so 1000 becomes 10.00;
            // the original price below uses the same scale.
            tvPricePay.setText("" + MoneyFormatUtils.formatTwoDecimals(Double.valueOf(item.getDiscountPrice()) / 100));
        }
        tvPriceOrigin.setText(""+ MoneyFormatUtils.formatTwoDecimals(Double.valueOf(item.getOrginalPrice()) / 100));

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The template type defaults to "1"; only a firstTemplateType of "2" changes it,
                // so null or any other value keeps "1".
                String tempType = "1";
                String firstTemplateType = item.getFirstTemplateType();
                if (TextUtils.equals(firstTemplateType, "1")) {
                    tempType = "1";
                } else if (TextUtils.equals(firstTemplateType, "2")) {
                    tempType = "2";
                }
                // Login is checked again at click time, so a login after binding takes effect on
                // the next tap. A logged-in tap whose layout matches none of the three types opens
                // nothing.
                if (LauncherPrefs.isLoggedIn(itemView.getContext())) {
                    if (item.getLayout() == item.surpriseType) {//惊喜
                        PageRouter.openSurpriseBuyDetail(item.getActivityId(), tempType);
                    } else if (item.getLayout() == item.discountType) {//折扣
                        PageRouter.openBuyDetail(item.getActivityId(), tempType);
                    } else if (item.getLayout() == item.onlyImgType) {//图片
                        PageRouter.openOnlyImage(item.getActivityId(), tempType);
                    }
                } else {
                    PageRouter.tryYjyzLogin(mActivity.get());
                }

            }
        });
    }
}
