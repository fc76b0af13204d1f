/*
 * Card packet screen combining cards, coupons, special cards and business coupons. updateList
 * delivers all four lists at once, together with the coupon, special-card and business-coupon page
 * values. The view also reports a conversion error message or success. The callback carries
 * submit, scan, convert, convert-error and retry actions.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.net.model.BusinessCoupon;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;

import java.util.List;

public interface CardPacketContract {
    interface CardPacketView extends BaseDialog{
        /*
         * 更新 全部列表
         * */
        void updateList(List<CardInfoItem> cardsData, List<CardPacketCouponNew> couponData, List<CardPacketSpecialCardNew> specialCardData,
                        List<BusinessCoupon> businessCouponData, int couponPage, int specialPage, int businessPageCount);

        void showConversionError(String message);

        void showConversionSuccess();


    }

    interface CardPacketCallback {
        void onSubmit();

        void onScan();

        void onConvertClick();

        void onConvertError(String aliPayAccount);

        void onRetry();

    }
}
