/*
 * Binds a BaseCardModel to a card row: name, optional description line, spaced card number and
 * usable or frozen state icon. Glide loads a circular city icon and a rounded card background.
 * Visibility and the state icon are set on both branches of each check, so a recycled row does not
 * keep the previous card's values.
 */
package com.fenvolin.busride.insidecode.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.fenvolin.busride.common.api.utils.CropCircleTransformation;
import com.fenvolin.busride.common.api.utils.RoundedCornersTransformation;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.model.BaseCardModel;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

public class CardDetailViewHolder extends BaseViewHolder<BaseCardModel> {

    private Context mContext;

    private RelativeLayout relContent;
    private ImageView ivCardIcon;
    private TextView tvCardName;
    private TextView tvCardPayMode;
    private TextView tvCardNo;
    private ImageView ivState;

    private ImageView ivCardBg;

    public CardDetailViewHolder(Context context, View v) {
        super(v);
        mContext = context;

        relContent = (RelativeLayout) v.findViewById(R.id.rel_card_info);
        ivCardIcon = (ImageView) v.findViewById(R.id.iv_card_icon);
        tvCardName = (TextView) v.findViewById(R.id.tv_card_name);
        tvCardPayMode = (TextView) v.findViewById(R.id.tv_card_paymode);
        tvCardNo = (TextView) v.findViewById(R.id.tv_card_no);
        ivState = (ImageView) v.findViewById(R.id.iv_card_state);

        ivCardBg = (ImageView) v.findViewById(R.id.iv_card_bg);
    }

    @Override
    public void setData(BaseCardModel model, int pos) {


        // A null or empty name becomes an empty string, which clears the previous row's name.
        tvCardName.setText(TextUtils.isEmpty(model.getCardName()) ? "" : model.getCardName());
        if (TextUtils.isEmpty(model.getDescription())) {
            tvCardPayMode.setVisibility(View.GONE);
        } else {
            tvCardPayMode.setVisibility(View.VISIBLE);
        }
        // The text is set even while the line is hidden; an empty description falls back to the
        // common payment label.
        tvCardPayMode.setText(TextUtils.isEmpty(model.getDescription()) ? mContext.getString(R.string.string_common_payment_label) : model.getDescription());

        if (TextUtils.isEmpty(model.getCardNo())) {
            tvCardNo.setVisibility(View.GONE);
        } else {
            tvCardNo.setVisibility(View.VISIBLE);
        }
        // The number goes through BusRideHelper.addSpaces and is then placed into the card number
        // string resource with String.format; an empty number clears the text.
        tvCardNo.setText(TextUtils.isEmpty(model.getCardNo()) ? "" : String.format(mContext.getString(R.string.string_common_card_no), BusRideHelper.addSpaces(model.getCardNo())));
        if (model.isUsable()) {
            ivState.setImageResource(R.drawable.tqr_item_card_activate);
        } else {
            ivState.setImageResource(R.drawable.tqr_item_card_frozen);
        }

        // The icon is cropped to a circle, with the default city icon shown while loading and when
        // the load fails.
        Glide.with(mContext).load(model.getIconUrl()).placeholder(R.drawable.tqr_city_default_icon)
                .error(R.drawable.tqr_city_default_icon).bitmapTransform(new CropCircleTransformation(mContext)).into(ivCardIcon);

        // With an image URL, Glide center-crops it, rounds all corners and caches the transformed
        // result on disk. Without one, the bundled default background is stretched with FIT_XY.
        if (!TextUtils.isEmpty(model.getCardImage())) {
            Glide.with(mContext).load(model.getCardImage()).
                    diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .error(R.drawable.tqr_item_card_bg_default)
                    .placeholder(R.drawable.tqr_item_card_bg_default)
                    .transform(new CenterCrop(mContext), new RoundedCornersTransformation(mContext, 5, 0, RoundedCornersTransformation.CornerType.ALL)).into(ivCardBg);
        } else {
            ivCardBg.setScaleType(ImageView.ScaleType.FIT_XY);
            ivCardBg.setImageResource(R.drawable.tqr_item_card_bg_default);
        }
    }
}
