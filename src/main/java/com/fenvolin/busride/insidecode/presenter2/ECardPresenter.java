/*
 * Connects the self-card opening view to an EcardModelImpl model. queryECardInfo passes the card
 * status string to the view, openSelfCard passes account info, and loadSelfCardInfo records the
 * received card and reports success or failure. Each model callback checks that the view is still
 * attached before touching it, because detach nulls the view field while requests may still be
 * pending. Most view updates are posted with runOnUiThread, and the check is repeated inside the
 * Runnable because detach can run between posting and execution.
 */
package com.fenvolin.busride.insidecode.presenter2;

import com.fenvolin.busride.common.api.utils.TaskUtils;
import com.fenvolin.busride.insidecode.api.CodeConfig;
import com.fenvolin.busride.insidecode.contract2.SelfCardOpenContract;
import com.fenvolin.busride.insidecode.callback.AccountCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.RidingCodeListenerAdapter;
import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.api.entity.response.tqr.SelfCardOpenResponse;
import com.fenvolin.busride.insidecode.model.sdk.EcardModelImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.PayUtils2;

import tqr.ixiaoma.com.sdk.model.body.AccountInfoBody;

public class ECardPresenter implements SelfCardOpenContract.SelfCardOpenPresenter {

    /**
     * Cleared only by detach. The callbacks here read this field when they fire, so a null means
     * the screen has gone and their view work is skipped.
     */
    private SelfCardOpenContract.SelfCardOpenView view;
    private SelfCardOpenContract.SelfCardOpenModel model;

    private static final String TAG = ECardPresenter.class.getSimpleName();

    public ECardPresenter(SelfCardOpenContract.SelfCardOpenView view) {
        this.view = view;
        this.model = new EcardModelImpl();
    }

    @Override
    public void queryECardInfo(String userId, String appKey) {
        // A failed status query reaches the view as handleOpenFail through notifyOpenFail, so the
        // view sees it the same way as a failed opening.
        model.requestSelfCardStatus(userId, appKey, new RidingCodeListenerAdapter(view.getAttachActivity(), view, "queryECardInfo") {
            @Override
            public void onSuccess(String accessToken, final String msg, final String data) {
                super.onSuccess(accessToken, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                view.handleQueryECardInfo(data);
                            }
                        }
                    });
                }
            }

            @Override
            public void onFail(String accessToken, String msg) {
                super.onFail(accessToken, msg);
                if (isViewAttached()) {
                    notifyOpenFail();
                }
            }
        });
    }


    @Override
    public void loadSelfCardInfo(String appKey) {
        model.fetchSelfCardOpen(appKey, new ViewResponseListener(view.getAttachActivity(), view) {

            public void handleOpenResponse(SelfCardOpenResponse response) {
                // This runs before the attachment check, so the score report is sent even when the
                // screen has already been detached.
                TaskUtils.scoreReportByReceiveCard();
                if (isViewAttached()) {
                    // Only the card number is taken from the response. The card from PayUtils2 is
                    // then saved as the used card and the golden card invalid flag is cleared, all
                    // before the view is told of success.
                    CardInfoItem card = PayUtils2.getCardInfoToReceive(view.getAttachActivity());
                    card.setCardNo(response.getCardNo());
                    // channel 31 also needs its key data refreshed
                    if (CodeConfig.CHANNEL_TQR == card.getChannelId()) {
                        // The adapter overrides nothing, so RidingCodeListenerAdapter's own
                        // callbacks handle the result. Saving the card and reporting success do
                        // not wait for it.
                        model.loadOpenState(new RidingCodeListenerAdapter(view.getAttachActivity(), view, "updateKeyData") {
                        });
                    }

                    BusRideHelper.saveUsedCard(view.getAttachActivity().getApplicationContext(), card);
                    GoldenCardPrefs.setGoldenCardInvalid(view.getAttachActivity().getApplicationContext(), false);
                    view.handleOpenSuc();
                }
            }

            @Override
            public void onError(Throwable throwable, String msg) {
                // Calls handleOpenFail directly rather than through notifyOpenFail, so it runs on
                // whichever thread delivers onError.
                super.onError(throwable, msg);
                if (isViewAttached()) {
                    view.handleOpenFail();
                }
            }

            @Override
            public void onSuccess(Object object) {
                handleOpenResponse((SelfCardOpenResponse) object);
            }
        });
    }

    @Override
    public void openSelfCard(final String userId, String appKey) {
        model.requestSelfCardOpen(userId, appKey, new AccountCodeListenerAdapter(view.getAttachActivity(), view, "getAccountInfo") {
            @Override
            public void onSuccess(String accessToken, String msg, Object data) {
                super.onSuccess(accessToken, msg, data);
                if (isViewAttached()) {
                    view.getAttachActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (isViewAttached()) {
                                // Data of any other type is dropped, and the view is not told.
                                if (data instanceof AccountInfoBody) {
                                    view.handleAccountInfo((AccountInfoBody) data);
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * The first check skips the post when the view is gone. The second check is needed because
     * detach may run before the posted task does.
     */
    private void notifyOpenFail() {
        if (isViewAttached()) {
            view.getAttachActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isViewAttached()) {
                        view.handleOpenFail();
                    }
                }
            });
        }
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * Both the view and its activity must be non-null, since the view updates here mostly go
     * through getAttachActivity.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
