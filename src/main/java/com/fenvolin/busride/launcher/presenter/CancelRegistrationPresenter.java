/*
 * Decides whether the account may cancel its registration and, if so, logs it out through the user
 * API. onCancel fetches the card list, splits it into TQR and gold cards, and asks each card's
 * service whether that card allows cancellation. Each answer calls onCardChecked, which counts
 * replies against cardCount; the last reply either calls cancelRegistration or shows the
 * cannot-cancel dialog. A single refusing card or a missing service clears registrationValid and
 * blocks the logout. The view is held weakly and checked with isViewAlive before most UI calls, so
 * a destroyed activity receives no results.
 */
package com.fenvolin.busride.launcher.presenter;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.net.XiaomaResponseListener;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.insidecode.api.CheckCardCanCancelRegistrationCallback;
import com.fenvolin.busride.insidecode.api.IGoldenCodeService;
import com.fenvolin.busride.insidecode.api.ITqrCodeService;
import com.fenvolin.busride.launcher.contract.RegistrationContract.RegistrationCallback;
import com.fenvolin.busride.launcher.contract.RegistrationContract.RegistrationView;
import com.fenvolin.busride.launcher.listener.ResponseErrorListener;
import com.fenvolin.busride.launcher.net.CouponCardApi;
import com.fenvolin.busride.launcher.net.UserApi;
import com.fenvolin.busride.launcher.util.ToastHelper;
import com.fenvolin.busride.launcher.net.model.CardInfoItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class CancelRegistrationPresenter implements RegistrationCallback {

    /**
     * Number of card replies expected in the current round; zero means no round is running, which
     * is the condition that lets onCancel start a new one.
     */
    private int cardCount = 0;
    /**
     * Replies received so far in this round; atomic because service callbacks may arrive on other
     * threads.
     */
    private AtomicInteger completedCount = new AtomicInteger(0);
    /**
     * Cleared by any card that refuses or whose service cannot be found; set back to true at the
     * start of each round in onCancel.
     */
    private boolean registrationValid = true;
    /**
     * Held weakly so a pending request does not keep the screen alive after it closes.
     */
    private WeakReference<RegistrationView> viewRef;

    public CancelRegistrationPresenter(RegistrationView view) {
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onCancel() {
        // A nonzero cardCount means an earlier round is still waiting for card replies, so further
        // calls do nothing until that round finishes.
        if (cardCount == 0) {
            viewRef.get().showLoading();
            registrationValid = true;
            CouponCardApi.getInstance().getCardList(viewRef.get().myActivity(), new ResponseErrorListener(viewRef.get().myActivity(), viewRef.get()) {
                @Override
                public void onSuccess(Object response) {
                    onCardsLoaded((List<CardInfoItem>) response);
                }

                public void onCardsLoaded(List<CardInfoItem> data) {
                    if (data != null) {
                        List<CardInfoItem> tqrCards = new ArrayList<>();
                        List<CardInfoItem> goldCards = new ArrayList<>();
                        for (CardInfoItem item : data) {
                            // A card that is neither a TQR nor a gold card is not checked and does
                            // not count toward cardCount.
                            if (item.asTqrCard()) {
                                tqrCards.add(item);
                            } else if (item.asGoldCard()) {
                                goldCards.add(item);
                            }
                        }
                        // With no checkable cards the logout goes ahead at once; a null list below
                        // is handled the same way.
                        if (tqrCards.isEmpty() && goldCards.isEmpty()) {
                            cancelRegistration();
                        } else {
                            // cardCount must be set before the checks start, because with a
                            // missing service onCardChecked runs synchronously inside
                            // checkTqrCards and compares against this total. Example: 2 TQR cards
                            // and 1 gold card give cardCount 3, and the third reply completes the
                            // round.
                            cardCount = tqrCards.size() + goldCards.size();
                            checkTqrCards(tqrCards);
                            checkGoldCards(goldCards);
                        }
                    } else {
                        cancelRegistration();
                    }
                }

                @Override
                public void onError(Throwable e, String errorMsg) {
                    // The base listener's error handling runs first; then, if the screen still
                    // exists, the dialog closes and the server message is shown. cardCount is
                    // still 0, so the user can start again.
                    super.onError(e, errorMsg);
                    if (isViewAlive()) {
                        viewRef.get().dismissLoadingDialog();
                        ToastHelper.showShortToast(viewRef.get().myActivity(), errorMsg);
                    }
                }
            });
        }
    }

    private void checkTqrCards(List<CardInfoItem> cards) {
        if (!cards.isEmpty()) {
            ITqrCodeService service = (ITqrCodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(ITqrCodeService.class.getName());
            // Without the TQR service no card can be checked, so each card counts as a refusal;
            // onCardChecked is still called once per card so the round can reach cardCount.
            if (service == null) {
                for (CardInfoItem item : cards) {
                    registrationValid = false;
                    onCardChecked();
                }
            }
            if (service != null) {
                // The logged-in account id comes from stored device data and is sent with every
                // card check.
                LoginInfo info = PrefUtils.getDeviceData(viewRef.get().myActivity(), CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                String userId = info.getLoginAccount().getLoginAccountId();
                for (CardInfoItem item : cards) {
                    // TQR cards are identified to the service by their app key, while gold cards
                    // below use their company number.
                    service.checkCardCanCancelRegistration(userId, item.getAppKey(), new CheckCardCanCancelRegistrationCallback() {
                        @Override
                        public void onSuccess() {
                            onCardChecked();
                        }

                        @Override
                        public void onFail() {
                            registrationValid = false;
                            onCardChecked();
                        }
                    });
                }
            }
        }
    }

    private void checkGoldCards(List<CardInfoItem> cards) {
        if (!cards.isEmpty()) {
            IGoldenCodeService service = (IGoldenCodeService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(IGoldenCodeService.class.getName());
            // Same as the TQR path: a missing golden-code service marks every gold card as refused
            // while still counting each one.
            if (service == null) {
                for (CardInfoItem item : cards) {
                    registrationValid = false;
                    onCardChecked();
                }
            }
            if (service != null) {
                LoginInfo info = PrefUtils.getDeviceData(viewRef.get().myActivity(), CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
                String userId = info.getLoginAccount().getLoginAccountId();
                for (CardInfoItem item : cards) {
                    service.checkCardCanCancelRegistration(userId, item.getCompanyNum(), new CheckCardCanCancelRegistrationCallback() {
                        @Override
                        public void onSuccess() {
                            onCardChecked();
                        }

                        @Override
                        public void onFail() {
                            registrationValid = false;
                            onCardChecked();
                        }
                    });
                }
            }
        }
    }

    private void cancelRegistration() {
        // A true result tells the view the registration was cancelled; false closes the dialog and
        // shows a try-later toast; an error shows the server message. Each branch acts only while
        // the view is alive.
        UserApi.getInstance().logout(new XiaomaResponseListener() {
            @Override
            public void onSuccess(Object response) {
                onLogoutResult((Boolean) response);
            }

            public void onLogoutResult(Boolean data) {
                if (isViewAlive()) {
                    if (data) {
                        viewRef.get().cancelRegistrationSuc();
                    } else {
                        viewRef.get().dismissLoadingDialog();
                        ToastHelper.showShortToast(viewRef.get().myActivity(), "操作失败，请稍后再试");
                    }
                }
            }

            @Override
            public void onError(Throwable e, String errorMsg) {
                if (isViewAlive()) {
                    viewRef.get().dismissLoadingDialog();
                    ToastHelper.showShortToast(viewRef.get().myActivity(), errorMsg);
                }
            }
        });
    }

    private boolean isViewAlive() {
        // The view counts as alive only when the reference is set, the view has not been collected
        // and its activity is not destroyed.
        return viewRef != null && viewRef.get() != null && !viewRef.get().myActivity().isDestroyed();
    }

    // Once every card has been checked, either cancels the registration or reports that it is blocked.
    private void onCardChecked() {
        // addAndGet returns the new count, so only the reply that brings the count up to cardCount
        // runs the completion; earlier replies are just counted.
        if (completedCount.addAndGet(1) == cardCount) {
            // Both counters are reset before the UI work so onCancel can start a new round;
            // registrationValid is reset by onCancel instead.
            cardCount = 0;
            completedCount.set(0);
            if (isViewAlive()) {
                // The result is posted to the UI thread because service callbacks may arrive on
                // another thread and the outcome touches the view.
                viewRef.get().myActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (registrationValid) {
                            cancelRegistration();
                        } else {
                            viewRef.get().myActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    viewRef.get().dismissLoadingDialog();
                                    viewRef.get().showUnableCancelRegistrationDialog();
                                }
                            });
                        }
                    }
                });
            }
        }
    }
}
