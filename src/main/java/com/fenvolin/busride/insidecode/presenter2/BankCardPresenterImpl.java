/*
 * Lists and unbinds the union bank cards tied to the logged-in account by calling the AccountCode
 * SDK directly. The account id and used-card app key come from BusRideHelper. Results are posted
 * through view.runOnMainThread, and each callback checks isDetached before posting and again
 * inside the Runnable, because detach can happen in between. A successful unbind broadcasts an
 * EventBus notification and then reloads the list, so deleteBankCard ends by running
 * loadBankCardList.
 */
package com.fenvolin.busride.insidecode.presenter2;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.ToastUtils;
import com.fenvolin.busride.insidecode.activity.tqr.MyBankCardActivity;
import com.fenvolin.busride.insidecode.contract2.BankCardListContract;
import com.fenvolin.busride.insidecode.model.UnionBankCard;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import tqr.ixiaoma.com.sdk.AccountCode;
import tqr.ixiaoma.com.sdk.OnAccountCodeListener;

public class BankCardPresenterImpl implements BankCardListContract.BankCardListPresenter {


    /**
     * Set only by detach and never cleared; isDetached also treats a null view as detached.
     */
    private boolean detached = false;
    /**
     * 绑定银行卡列表
     */
    private BankCardListContract.BankCardListView view;

    /**
     * The parameter is the concrete MyBankCardActivity, so that class must implement
     * BankCardListView for this assignment to compile.
     */
    public BankCardPresenterImpl(MyBankCardActivity activity) {
        view = activity;
    }

    @Override
    public void loadBankCardList() {
        String accountId = BusRideHelper.getLoginAccountId(LauncherApplicationAgent.getInstance().getApplicationContext());
        // The SDK instance is obtained with the view's context here, whereas deleteBankCard uses
        // the application context.
        AccountCode.getInstance(view.getActivityContext()).getUnionPostPayCards(accountId, BusRideHelper.getUsedCardAppKey(), new OnAccountCodeListener() {
            @Override
            public void onFail(String code, String msg) {
                if (isDetached()) return;
                view.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        view.hideLoading();
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String code, String msg, Object data) {
                if (isDetached()) return;
                // data is parsed as a JSON array string on the callback's thread; only the view
                // work runs inside the Runnable.
                JSONArray array = JSONArray.parseArray((String) data);
                view.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        view.hideLoading();
                        // Only the first element is used, and it is parsed again as a list of
                        // UnionBankCard; for example, a payload shaped like [[{...},{...}]] yields
                        // two cards. An empty outer array hides the loading indicator but does not
                        // call loadBankCards.
                        if (!array.isEmpty()) {
                            List<UnionBankCard> bankCards = JSONObject.parseArray(array.get(0).toString(), UnionBankCard.class);
                            view.loadBankCards(bankCards);
                        }
                    }
                });

            }
        });
    }

    @Override
    public void deleteBankCard(String bankCardNum) {
        String accountId = BusRideHelper.getLoginAccountId(LauncherApplicationAgent.getInstance().getApplicationContext());
        AccountCode.getInstance(LauncherApplicationAgent.getInstance().getApplicationContext()).unbindUnionPostPayCard(accountId, BusRideHelper.getUsedCardAppKey(), bankCardNum, new OnAccountCodeListener() {
            @Override
            public void onFail(String code, String msg) {
                if (isDetached()) return;
                view.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        view.hideLoading();
                        ToastUtils.showShortToast(msg);
                    }
                });
            }

            @Override
            public void onSuccess(String code, String msg, Object data) {
                //发出刷新消息
                EventBusNotifyEvent payTypeChangedEvent = new EventBusNotifyEvent("self_card_unbind_bank_card_notify");
                // The event is posted before the detach check, so subscribers elsewhere learn of
                // the unbind even if this screen is already detached.
                EventBus.getDefault().post(payTypeChangedEvent);
                if (isDetached()) return;
                view.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isDetached()) return;
                        view.hideLoading();
                        // The reload makes a fresh SDK request with the same detach checks;
                        // hideLoading is called here and again when that request completes.
                        loadBankCardList();
                    }
                });


            }
        });
    }

    @Override
    public void detach() {
        detached = true;
        view = null;
    }

    private boolean isDetached() {
        // Either flag alone is enough to stop a callback from touching the view.
        return detached || view == null;
    }
}
