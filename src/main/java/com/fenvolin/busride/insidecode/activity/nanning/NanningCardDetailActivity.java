/*
 * Loads the logged-in account's balance and a page of bills through two presenters, and starts
 * recharge once the account presenter has checked the user's info. initData initialises the pay
 * SDK, stores the account id and fires both loads. The presenters answer through
 * updateAccountBalance, updateList and gotoRecharge, which fill the balance view, refill the
 * shared bill list, or open the SDK pay flow. Only the account presenter reaches BaseActivity
 * through bindPresenter, so the order-list presenter is detached by hand in onDestroy.
 */
package com.fenvolin.busride.insidecode.activity.nanning;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.account.AccountBalanceContract;
import com.fenvolin.busride.insidecode.account.OrderListContract;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.NanningBillListAdapter;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.AccountBalanceResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.OrderListResponse;
import com.fenvolin.busride.insidecode.model.api.entity.response.nanning.UserInfoResponse;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.card.AccountPresenterImpl;
import com.fenvolin.busride.insidecode.presenter.card.OrderListPresenterImpl;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.MoneyFormatUtils;
import com.velroria.increatorpay.VelroriaPaySdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Detail of the Nanning card: the account balance, the bills, and recharge through the velroria
 * pay SDK for the user's real name.
 */
public class NanningCardDetailActivity extends BaseActivity implements AccountBalanceContract.AccountBalanceView, OrderListContract.OrderListView {

    private final AccountPresenterImpl mPresenter = new AccountPresenterImpl(this);
    private final OrderListPresenterImpl mOrderListPresenter = new OrderListPresenterImpl(this);
    /**
     * Shared with the adapter. updateList changes this list in place and then notifies the adapter
     * it was given to, rather than replacing the list.
     */
    private final List<Object> mBills = new ArrayList<>();
    private TextView tvBalance;
    private NanningBillListAdapter mAdapter;
    private String mUserId;

    @Override
    protected int getLayoutResId() {
        return R.layout.nanning_activity_card_detail;
    }

    @Override
    protected void initView() {
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        RecyclerView rvBills = (RecyclerView) findViewById(R.id.rv_bill_list);
        rvBills.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new NanningBillListAdapter(this, mBills);
        rvBills.setAdapter(mAdapter);
        Button btnRecharge = (Button) findViewById(R.id.btn_recharge);
        btnRecharge.setText(R.string.inside_do_recharge);
        // The id is read at click time from the value initData stored. Recharge opens only when
        // the presenter later calls gotoRecharge with the user info.
        btnRecharge.setOnClickListener(v -> mPresenter.checkUserInfo(mUserId));
    }

    @Override
    protected void initData() {
        // Set up with the application before any presenter call, so gotoRecharge can use the SDK.
        VelroriaPaySdk.init(getApplication());
        mUserId = BusRideHelper.getLoginAccountId(this);
        showLoading();
        mPresenter.loadAccountBalance(mUserId);
        // Both paging values are passed as strings. This screen requests no other page.
        mOrderListPresenter.loadOrderList(mUserId, "20", "1");
    }

    @Override
    protected Detachable bindPresenter() {
        return mPresenter;
    }

    @Override
    protected void onDestroy() {
        // Detached before super.onDestroy because bindPresenter hands BaseActivity only
        // mPresenter. Without this, the order-list presenter would stay attached to the destroyed
        // activity.
        mOrderListPresenter.detach();
        super.onDestroy();
    }

    @Override
    public void updateAccountBalance(AccountBalanceResponse response) {
        // The balance string goes to MoneyFormatUtils unchanged.
        tvBalance.setText(MoneyFormatUtils.formatAmount(response.getBalance()));
    }

    @Override
    public void gotoRecharge(UserInfoResponse userInfoResponse) {
        // Passes the id card number and name from the checked user info, followed by "01" and two
        // empty strings.
        VelroriaPaySdk.incratorPay(this, userInfoResponse.getIdentityCard(), userInfoResponse.getName(), "01", "", "");
    }

    @Override
    public void updateList(OrderListResponse orderListResponse) {
        // Clearing first makes each reply replace the list. A null reply or null list leaves it
        // empty instead of keeping old bills.
        mBills.clear();
        if (orderListResponse != null && orderListResponse.getList() != null) {
            mBills.addAll(orderListResponse.getList());
        }
        // Redraws every row, which is needed because the list may have shrunk.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }
}
