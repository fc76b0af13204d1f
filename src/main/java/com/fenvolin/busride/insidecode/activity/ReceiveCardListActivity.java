/*
 * Lists the ride-code cards available for the stored current city and lets the user receive or
 * delete a card. The presenter gets the same adapter the RecyclerView shows, so it fills the rows,
 * while the activity only handles scrolling, click routing and what happens after a result. The
 * adapter reports taps and visibility changes back through two listeners. A successful receive
 * either jumps to the home tab or returns RESULT_OK to the caller, depending on an intent extra.
 */
package com.fenvolin.busride.insidecode.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.goldencode.lib.RidingCode;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.adapter.CardRecyclerViewAdapter;
import com.fenvolin.busride.insidecode.contract3.CityCardContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.mvp.CardListPresenter2;
import com.fenvolin.busride.insidecode.model.api.entity.response.CardInfoItem;
import com.fenvolin.busride.model.CityInfo;
import com.fenvolin.busride.insidecode.model.BaseCardModel;
import com.fenvolin.busride.insidecode.model.StandardItemModel;
import com.fenvolin.busride.insidecode.model.CardHeaderItem;
import com.fenvolin.busride.insidecode.model.ItemModel;
import com.fenvolin.busride.insidecode.model.HeaderItemModel;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.ToastHelper;

import org.greenrobot.eventbus.EventBus;

public class ReceiveCardListActivity extends BaseActivity implements CityCardContract.CityCardListView {

    public static final String EXTRA_IS_FROM_CARD_PACKET = "is_from_card_packet";

    /**
     * The presenter is created with this activity as its view, and the same object is returned
     * from bindPresenter.
     */
    private CityCardContract.CityCardView mReceiveCardListPresenter = new CardListPresenter2(this);

    private RecyclerView.Adapter mAdapter;
    private RecyclerView mCardListRecyclerView;
    private CityInfo mSelectCityInfo;
    /**
     * Read from the launching intent; gotoTakeBusActivity uses it to choose between going to the
     * home screen and returning a result.
     */
    private boolean mIsFromCardPacket = false;

    @Override
    protected Detachable bindPresenter() {
        return mReceiveCardListPresenter;
    }

    @Override
    protected void initData() {
        bindClick();
    }

    @Override
    protected void initView() {
        // A missing extra counts as false, which means the return-a-result path.
        mIsFromCardPacket = getIntent().getBooleanExtra(EXTRA_IS_FROM_CARD_PACKET, false);
        mCardListRecyclerView = (RecyclerView) findViewById(R.id.rv_card_list);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(R.string.you_can_see_this_cities_can_riding_code);
        findViewById(R.id.tv_help).setVisibility(View.INVISIBLE);
        mCardListRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new CardRecyclerViewAdapter();
        mCardListRecyclerView.setAdapter(mAdapter);
        // The presenter receives the adapter before initAdapter runs, so it already holds it when
        // the selection calls there are made.
        mReceiveCardListPresenter.setAdapter(mAdapter);
        initAdapter();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.ridecode_activity_receive_card_list;
    }

    private void bindClick() {
        findViewById(R.id.btn_back).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                finish();
            }
        });
    }

    private void initAdapter() {
        mSelectCityInfo = getCurrentCityInfo();
        // Without stored city info, no header, city-header or empty rows are added and the
        // presenter is not asked for cards; only the two listeners are attached.
        if (mSelectCityInfo != null) {
            ((CardRecyclerViewAdapter) mAdapter).addHeader(new CardHeaderItem(mSelectCityInfo.getCity(), mSelectCityInfo.getAreaCode(), mSelectCityInfo.getAppKey()));
            ((CardRecyclerViewAdapter) mAdapter).addCityHeader(new HeaderItemModel());
            ((CardRecyclerViewAdapter) mAdapter).addEmpty(new StandardItemModel());
            // Both presenter calls receive the same app key, taken from the stored city.
            mReceiveCardListPresenter.onCardTypeSelected(mSelectCityInfo.getAppKey());
            mReceiveCardListPresenter.onSelectCardAppKey(mSelectCityInfo.getAppKey());
        }
        ((CardRecyclerViewAdapter) mAdapter).setCityCardShowChangeListener(new CardRecyclerViewAdapter.OnCityCardShowChangeListener() {

            @Override
            public void onCityCardShowChanged(int position) {
                dataChangedAndScrollToVisible(position);
            }

            @Override
            public void onCityCardShowChangedWithName(int i, String name) {
                mReceiveCardListPresenter.showCityItem(i, name);
            }
        });
        ((CardRecyclerViewAdapter) mAdapter).setCardDetailOnClickListener(new CardRecyclerViewAdapter.OnCardDetailClickListener() {
            @Override
            public void onCardDetailClick(int i, ItemModel itemModel) {
                // Header, city-header and empty rows are not BaseCardModel, so taps on them are
                // ignored; the instanceof test alone would also reject null.
                if (itemModel == null || !(itemModel instanceof BaseCardModel)) {
                    return;
                }
                BaseCardModel cardModel = (BaseCardModel) itemModel;
                // On a usable card the tap acts as delete; on any other card it acts as select,
                // which starts a receive.
                if(cardModel.isUsable()){
                    CardInfoItem cardInfoItem = BusRideHelper.getUsedCard(getApplicationContext());
                    // The RidingCode cache is cleared only when the card currently in use is a
                    // gold special card, and this happens before the delete request.
                    if(cardInfoItem!=null && cardInfoItem.asGoldSpecialCard()){
                        // 当前使用的是金码特殊卡时清除缓存的乘车码
                        RidingCode.getInstance(getApplicationContext()).cleanCache();
                    }
                    mReceiveCardListPresenter.onCardItemDelete(cardModel.getCardInfo());
                }else {
                    mReceiveCardListPresenter.onCardItemSelected(cardModel.getCardInfo());
                }
            }
        });
    }

    /**
     * The adapter is refreshed first, so the scroll targets the position in the updated list.
     */
    private void dataChangedAndScrollToVisible(int position) {
        ((CardRecyclerViewAdapter) mAdapter).notifyDataChange();
        mCardListRecyclerView.smoothScrollToPosition(position);
    }

    private CityInfo getCurrentCityInfo() {
        return BusRideHelper.getCityInfo(getApplicationContext());
    }

    /**
     * 领卡成功后跳转到首页或返回上一页
     */
    private void gotoTakeBusActivity() {
        if(mIsFromCardPacket){
            // 来自卡包的领卡操作，切换到首页
            EventBusNotifyEvent notifyEvent = new EventBusNotifyEvent("switch_to_home_tab");
            // Both branches put the same object value 2 on their event.
            notifyEvent.setObj(2);
            EventBus.getDefault().post(notifyEvent);
            // This branch opens the main screen through an implicit action and does not call
            // finish.
            startActivity(new Intent("com.fenvolin.action.countrywideapp.main"));
        }else{
            // The result is set before finish so that the caller receives RESULT_OK.
            setResult(Activity.RESULT_OK);
            EventBusNotifyEvent notifyEvent = new EventBusNotifyEvent("update_bubble");
            notifyEvent.setObj(2);
            EventBus.getDefault().post(notifyEvent);
            finish();
        }

    }

    @Override
    public void scrollToVisible(int position) {
        mCardListRecyclerView.smoothScrollToPosition(position);
    }

    @Override
    public void receiveCardSuccess() {
        // mAdapter is only null if a callback arrives before initView has run.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
        gotoTakeBusActivity();
    }

    @Override
    public void receiveCardFail() {
        // A failure only shows a toast; the list and the screen stay as they are.
        ToastHelper.showShortMessage(getApplicationContext(),"领卡失败,请重新领卡");
    }

    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When request code 1002 or 1003 comes back with RESULT_OK, this screen closes too; any
        // other code or result code leaves it open.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 1002:
                case 1003:
                    finish();
                    break;
            }
        }
    }
}
