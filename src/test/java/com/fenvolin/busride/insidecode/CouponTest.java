/*
 * Exercises the coupon flow. A coupon is bought on its detail page through the pay sheet, and the
 * unpaid order is then found in the order list and its detail opened. Other tests cover a detail
 * with no pay ways, the quantity counter's left-sign hit test, and two repays on
 * ActivityOrderDetailPresenter. In one repay the answer arrives after detach; the other uses
 * gateway 3 and must log under the AccountCode tag. placeOrder orders one coupon through
 * CouponClient and returns its number for the repay tests, and find walks a view tree for an exact
 * text.
 */
package com.fenvolin.busride.insidecode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.fenvolin.busride.insidecode.activity.coupon.CouponBuyDetailActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponOrderDetailActivity;
import com.fenvolin.busride.insidecode.activity.coupon.CouponOrderListActivity;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A coupon bought on its detail page is listed in the orders and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends InsidecodeTestSupport {

    @Test
    public void boughtCouponIsListedInTheOrders() {
        login("u-coupon");
        city("LZ_TQR_APPKEY", "兰州");
        Bundle b = new Bundle();
        // The activity id the page loads; the detail fetched for it carries the coupon title
        // waited for below.
        b.putString("buy_detail_param_id", "A1001");
        Activity detail = startPage("buy_detail_activity", b);
        assertEquals(CouponBuyDetailActivity.class, detail.getClass());
        waitFor(() -> screenTexts(detail).toString().contains("10次乘车券"), () -> screenTexts(detail));
        ((android.widget.CheckBox) detail.findViewById(R.id.iv_check)).setChecked(true);
        // The check box is ticked first because the pay sheet is expected only after a buy tap
        // with the box ticked.
        detail.findViewById(R.id.btn_to_buy).performClick();
        // The buy tap shows the sheet asynchronously, so the latest dialog is polled until it is a
        // showing ActionSheetDialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ActionSheetDialog && ShadowDialog.getLatestDialog().isShowing());
        ActionSheetDialog sheet = (ActionSheetDialog) ShadowDialog.getLatestDialog();
        // The sheet's price arrives after it opens; this 9.9 is also the -9.90元 expected on the
        // order detail.
        waitFor(() -> texts(sheet.getContentView()).toString().contains("9.9"), () -> texts(sheet.getContentView()));
        // The order is placed by this tap, and the list below expects it to be awaiting payment,
        // so payment does not complete here.
        sheet.getContentView().findViewById(R.id.tv_pay_action_btn).performClick();

        Activity orders = startPage("activity_order_list", null);
        assertEquals(CouponOrderListActivity.class, orders.getClass());
        waitFor(() -> screenTexts(orders).contains("10次乘车券"), () -> screenTexts(orders));
        assertTrue(screenTexts(orders).toString(), screenTexts(orders).contains("待支付"));

        // the order row opens its detail
        android.view.View title = find(orders.getWindow().getDecorView(), "10次乘车券");
        ((android.view.View) title.getParent()).findViewById(R.id.order_record_body_rl).performClick();
        // nextFrom takes the activity that the row's tap started.
        Activity detailPage = nextFrom(orders);
        assertEquals(CouponOrderDetailActivity.class, detailPage.getClass());
        // The sheet's 9.9 shown as a negative amount with two decimals.
        waitFor(() -> screenTexts(detailPage).contains("-9.90元"), () -> screenTexts(detailPage));
    }

    /** A detail that offers no pay way still shows, and the buy sheet still opens. */
    @Test
    public void detailWithoutPayWaysShows() {
        // Unlike the first test, this one sets no city.
        login("u-coupon-none");
        Bundle b = new Bundle();
        b.putString("buy_detail_param_id", "A404");
        CouponBuyDetailActivity detail = (CouponBuyDetailActivity) startPage("buy_detail_activity", b);
        // The detail is fed straight to the page's success callback with empty gatewayList and
        // activityTags, so the page must render with no pay way at all.
        detail.getBuyDetailSuc(new com.google.gson.Gson().fromJson("{\"activityName\":\"无渠道券\",\"orginalPrice\":2000,\"gatewayList\":[],\"activityTags\":[]}",
                com.fenvolin.busride.insidecode.model.api.entity.response.coupon.CouponBuyDetailResponse.class));
        assertTrue(screenTexts(detail).toString(), screenTexts(detail).contains("无渠道券"));
        ((android.widget.CheckBox) detail.findViewById(R.id.iv_check)).setChecked(true);
        detail.findViewById(R.id.btn_to_buy).performClick();
        // Checked without waiting: with the detail already in hand, the sheet is expected to open
        // on the tap itself.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ActionSheetDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    /** The quantity's minus sign, on the counter's left, counts as minus where the counter sits inside an indented row. */
    @Test
    public void tapOnTheCountersLeftSignIsTheLeftOne() {
        // The counter is 120 by 40 px with a 40 px sign on each side, so a tap at x 10 is inside
        // the left sign and outside the right one, which starts at 80.
        android.widget.TextView counter = new android.widget.TextView(app());
        android.graphics.drawable.ColorDrawable sign = new android.graphics.drawable.ColorDrawable();
        sign.setBounds(0, 0, 40, 40);
        counter.setCompoundDrawables(sign, null, sign, null);
        // Gives the counter its bounds directly, with no parent layout.
        counter.layout(0, 0, 120, 40);
        String[] hit = {null};
        // The handler object is not kept; the touch dispatched below reaches it only because it
        // registers itself on the counter.
        new com.fenvolin.busride.insidecode.utils.DrawableTouchHandler(counter, new com.fenvolin.busride.insidecode.utils.DrawableTouchHandler.DrawableClickListener() {
            public void onLeftDrawableClick(android.view.View view, android.graphics.drawable.Drawable d) { hit[0] = "left"; }
            public void onRightDrawableClick(android.view.View view, android.graphics.drawable.Drawable d) { hit[0] = "right"; }
        });
        // the row starts 200 px from the screen's edge; the tap is 10 px into the counter
        android.view.MotionEvent up = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 210, 20, 0);
        // Shifting by -200 makes the view-local x 10 while the raw x stays 210, as in an indented
        // row, so the handler must go by the local x to report the left sign.
        up.offsetLocation(-200, 0);
        counter.dispatchTouchEvent(up);
        assertEquals("left", hit[0]);
    }

    /** A repay answered after the order page let go of its presenter is dropped, with no crash. */
    @Test
    public void repayAnsweredAfterDetachIsDropped() throws Exception {
        login("u-coupon-repay-detach");
        String orderNo = placeOrder();
        com.fenvolin.busride.insidecode.presenter.coupon.ActivityOrderDetailPresenter p = new com.fenvolin.busride.insidecode.presenter.coupon.ActivityOrderDetailPresenter(
                viewOn(com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderDetailContract.ActivityOrderDetailPageView.class));
        // Gateway 1 for one coupon. The call goes out before detach, so its answer is still
        // pending when the view is dropped.
        p.payOrder("1", orderNo, "1");
        p.detach();
        // the reply is posted to the main thread; handling it must not throw
        untilPosted();
        // Runs the queued reply after detach; the test passes if nothing throws.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Repaying an order of the golden gateway (3) hands its gateway order and amount on to the riding-code platform's ticket pay. */
    @Test
    public void goldenGatewayRepayReachesTheTicketPay() {
        login("u-coupon-repay-golden");
        String orderNo = placeOrder();
        // Cleared so that only lines written during this pay count in the wait below.
        org.robolectric.shadows.ShadowLog.clear();
        new com.fenvolin.busride.insidecode.presenter.coupon.ActivityOrderDetailPresenter(
                viewOn(com.fenvolin.busride.insidecode.contract.coupon.ActivityOrderDetailContract.ActivityOrderDetailPageView.class)).payOrder("3", orderNo, "1");
        // A line under the AccountCode tag is the only sign checked that the golden gateway's
        // ticket pay was reached.
        waitFor(() -> !org.robolectric.shadows.ShadowLog.getLogsForTag("AccountCode").isEmpty());
    }

    /** An order for one coupon, as the buy page places it; returns its number. */
    private static String placeOrder() {
        // Carries the order number from the callback to the test thread.
        java.util.concurrent.atomic.AtomicReference<String> no = new java.util.concurrent.atomic.AtomicReference<>();
        com.fenvolin.busride.insidecode.model.api.remote.CouponClient.getInstance().payCoupon("A1001", "1", 1,
                new com.fenvolin.busride.common.api.net.XiaomaResponseListener<java.util.Map<String, Object>>() {
                    @Override
                    public void onSuccess(java.util.Map<String, Object> data) { no.set(data.get("orderNo").toString()); }

                    @Override
                    public void onError(Throwable e, String msg) { throw new AssertionError(msg); }
                });
        waitFor(() -> no.get() != null);
        return no.get();
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly. contentEquals
     * accepts any CharSequence, so styled text matches too. It returns null if none matches, in
     * which case the caller's getParent throws.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            // Children are searched in order and the first hit wins, so of two equal texts the
            // earlier one in the tree is returned.
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
