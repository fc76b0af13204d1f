/*
 * Collects four lists for the card packet screen, namely cards, coupons, special cards and
 * business coupons, from separate requests and gives them to the view in one update.
 * onConvertClick, onSubmit, onScan and onRetry each start one request, and every success or error
 * calls markLoaded then notifyIfAllLoaded. The fourth completion resets the counter and calls
 * updateList with all lists and totals, so all four requests must be started for each round.
 * onConvertError separately sends a code to exchangeCoupon and reports success or the error
 * message.
 */
package com.fenvolin.busride.launcher.presenter;

import android.app.Activity;

import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.launcher.contract.CardPacketContract.CardPacketCallback;
import com.fenvolin.busride.launcher.contract.CardPacketContract.CardPacketView;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.model.BusinessCoupon;
import com.fenvolin.busride.launcher.net.model.BusinessCouponList;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;
import com.fenvolin.busride.launcher.net.model.CardPacketCouponNew;
import com.fenvolin.busride.launcher.net.model.CardPacketSpecialCardNew;
import com.fenvolin.busride.launcher.net.model.CouponListNewResponse;
import com.fenvolin.busride.launcher.net.model.SpecialCardListNewResponse;

import java.util.ArrayList;
import java.util.List;

public class HomeDataPresenter implements CardPacketCallback {
    private CardPacketView view;
    private Activity activity;
    /**
     * Result lists, each replaced by its own request's callback in every round.
     */
    private List<CardInfoItem> cards;
    private List<CardPacketCouponNew> packets;
    private List<CardPacketSpecialCardNew> specialCards;
    private List<BusinessCoupon> coupons;
    /**
     * Requests finished in the current round; only read and changed inside the synchronized
     * methods.
     */
    private int loadedCount = 0;
    /**
     * Totals are left unchanged when a response is null or the request fails, so they can keep a
     * value from an earlier round.
     */
    private int couponTotal = 0;
    private int specialTotal = 0;
    private int businessTotal = 0;

    public HomeDataPresenter(CardPacketView view) {
        this.view = view;
        this.activity = (Activity) view;
    }

    @Override
    public void onConvertClick() {
        // The card list goes through ResponseErrorListener, whose own error handling runs after
        // the counter is updated below.
        CouponCardApi.getInstance().getCardList(activity, new ResponseErrorListener(activity, view) {
            @Override
            public void onSuccess(Object response) {
                onCardListLoaded((List<CardInfoItem>) response);
            }

            public void onCardListLoaded(List<CardInfoItem> data) {
                cards = data;
                markLoaded();
                notifyIfAllLoaded();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                // On error the card list is set to empty so the round can still reach four
                // completions.
                cards = new ArrayList<>();
                markLoaded();
                notifyIfAllLoaded();
                super.onError(e, errorMsg);
            }
        });
    }

    @Override
    public void onSubmit() {
        // Requests two items from page 1; the full count comes from getTotal and is passed to the
        // view separately.
        CouponCardApi.getInstance().getCouponList(2, 1, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onCouponListLoaded((CouponListNewResponse) response);
            }

            public void onCouponListLoaded(CouponListNewResponse data) {
                if (data != null) {
                    packets = data.getList();
                    couponTotal = data.getTotal();
                } else {
                    packets = new ArrayList<>();
                }

                markLoaded();
                notifyIfAllLoaded();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                packets = new ArrayList<>();
                markLoaded();
                notifyIfAllLoaded();
            }
        });
    }

    @Override
    public void onScan() {
        // Same pattern for special cards: two items from page 1, with the total kept from the
        // response.
        CouponCardApi.getInstance().getSpecialCardList(2, 1, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onSpecialCardListLoaded((SpecialCardListNewResponse) response);
            }

            public void onSpecialCardListLoaded(SpecialCardListNewResponse data) {
                if (data != null) {
                    specialCards = data.getList();
                    specialTotal = data.getTotal();
                } else {
                    specialCards = new ArrayList<>();
                }

                markLoaded();
                notifyIfAllLoaded();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                specialCards = new ArrayList<>();
                markLoaded();
                notifyIfAllLoaded();
            }
        });
    }

    @Override
    public void onRetry() {
        // Same pattern for business coupons: two items from page 1 plus the total.
        CouponCardApi.getInstance().getBusinessCouponList(2, 1, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onBusinessCouponListLoaded((BusinessCouponList) response);
            }

            public void onBusinessCouponListLoaded(BusinessCouponList data) {
                if (data != null) {
                    coupons = data.getList();
                    businessTotal = data.getTotal();
                } else {
                    coupons = new ArrayList<>();
                }

                markLoaded();
                notifyIfAllLoaded();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                coupons = new ArrayList<>();
                markLoaded();
                notifyIfAllLoaded();
            }
        });
    }

    @Override
    public void onConvertError(String num) {
        CouponCardApi.getInstance().exchangeCoupon(num, new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onExchangeSuccess((Boolean) response);
            }

            public void onExchangeSuccess(Boolean data) {
                // The returned Boolean is not inspected; any successful response shows the
                // conversion success.
                view.showConversionSuccess();
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                view.showConversionError(errorMsg);
            }
        });
    }

    /**
     * Synchronized on this presenter like notifyIfAllLoaded, so the count is changed and read
     * under the same lock.
     */
    private synchronized void markLoaded() {
        loadedCount++;
    }

    // Updates the view only after all four list requests have finished.
    private synchronized void notifyIfAllLoaded() {
        // Example: with three results in, loadedCount is 3 and nothing happens; the fourth makes
        // it 4, the counter returns to 0 for the next round and the view gets the lists.
        if (loadedCount == 4) {
            loadedCount = 0;
            // These checks turn a list that was never set, or a response whose getList gave null,
            // into an empty list before it reaches the view.
            if (cards == null) {
                cards = new ArrayList<>();
            }

            if (packets == null) {
                packets = new ArrayList<>();
            }

            if (specialCards == null) {
                specialCards = new ArrayList<>();
            }
            view.updateList(cards, packets, specialCards, coupons, couponTotal, specialTotal, businessTotal);
        }
    }
}
