/*
 * Submits an open-account request through AddressSource and treats the returned string as the new
 * card number. The number is written into the cached card-to-receive record. That record is then
 * stored as the used card, and the golden-card invalid flag is cleared. Only after that is the
 * view told that opening succeeded. After detach clears the view, responses are ignored.
 */
package com.fenvolin.busride.insidecode.presenter.card;

import com.fenvolin.busride.insidecode.callback.ViewResponseListener;
import com.fenvolin.busride.insidecode.account.OpenAccountContract;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.insidecode.model.source.nanning.AddressSource;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.GoldenCardPrefs;
import com.fenvolin.busride.insidecode.utils.NanningCacheUtils;

public class OpenCardPresenterImpl implements OpenAccountContract.OpenAccountPresenter {

    private static final String TAG = OpenCardPresenterImpl.class.getSimpleName();
    private OpenAccountContract.OpenAccountView view;
    private OpenAccountContract.OpenAccountModel model;

    public OpenCardPresenterImpl(OpenAccountContract.OpenAccountView view) {
        this.view = view;
        model = new AddressSource();
    }

    @Override
    public void openAccount(String userId, String name, String idCard, String phone, String address, String allid) {
        // The view must be attached when this is called, because the listener is built from
        // view.getAttachActivity() at request time.
        model.requestOpenAccount(userId, name, idCard, phone, address, allid, new ViewResponseListener(view.getAttachActivity(), view) {
            @Override
            public void onSuccess(Object data) {
                handleCardNo((String) data);
            }

            public void handleCardNo(String data) {
                if (isViewAttached()) {
                    CardInfoItem card2Receive = NanningCacheUtils.getCard2Receive(view.getAttachActivity());
                    // If no card is cached, the returned number is not stored anywhere, but
                    // handleOpenSuc is still called.
                    if (card2Receive != null) {
                        card2Receive.setCardNo(data);
                        BusRideHelper.saveUsedCard(view.getAttachActivity().getApplicationContext(), card2Receive);
                        // Both writes use the application context rather than the activity itself.
                        GoldenCardPrefs.setGoldenCardInvalid(view.getAttachActivity().getApplicationContext(), false);
                    }
                    view.handleOpenSuc();
                }

            }
        });
    }

    @Override
    public void detach() {
        view = null;
    }

    /**
     * True only while both the view and its activity exist; checked when the response arrives.
     */
    private boolean isViewAttached() {
        return view != null && view.getAttachActivity() != null;
    }
}
