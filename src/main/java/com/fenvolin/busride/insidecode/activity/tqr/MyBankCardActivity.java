/*
 * Lists the user's bound bank cards and lets the user add a card or unbind one. initView creates
 * the presenter and an adapter whose callbacks route an add click to the bind screen and a card
 * click to an unbind confirmation dialog. onResume asks the presenter for the card list every time
 * the screen comes to the front, so a card added in the bind screen shows up on return. The
 * presenter delivers cards through loadBankCards and is detached in onDestroy.
 */
package com.fenvolin.busride.insidecode.activity.tqr;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvolin.busride.common.api.widget.CustomDialog;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.adapter.MyBankCardAdapter;
import com.fenvolin.busride.insidecode.contract2.BankCardListContract;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter2.BankCardPresenterImpl;
import com.fenvolin.busride.insidecode.model.UnionBankCard;

import java.util.List;

/**
 * 我的银行卡
 */
public class MyBankCardActivity extends BaseActivity
    implements BankCardListContract.BankCardListView {

  private RecyclerView mRvBankCard;
  private MyBankCardAdapter mAdapter;
  private BankCardListContract.BankCardListPresenter mPresenter;
  private CustomDialog mReceiveCardDialog;
  private CustomDialog mUnBindDialog;

  @Override
  protected int getLayoutResId() {
    return R.layout.tqr_activity_bank_card;
  }

  @Override
  protected void initView() {
    // mPresenter must be set before onResume calls loadBankCardList.
    initPresenter();

    mRvBankCard = (RecyclerView) findViewById(R.id.rv_bank_card);

    mRvBankCard.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    mAdapter = new MyBankCardAdapter(this);
    mAdapter.setClickListener(new MyBankCardAdapter.BankCardListener() {
      @Override
      public void onAddClick() {
        jumpToBindBankCard();
      }

      @Override
      public void onCardClick(final UnionBankCard card) {
        MyBankCardActivity.this.createUnBindCardDialog(card);
      }
    });
    mRvBankCard.setAdapter(mAdapter);
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reloading on every resume, not just once, is what refreshes the list after returning from
    // the bind screen.
    mPresenter.loadBankCardList();
  }

  @Override
  protected Detachable bindPresenter() {
    return null;
  }

  private void initPresenter() {
    mPresenter = new BankCardPresenterImpl(this);
  }

  @Override
  protected void initData() {
  }

  /**
   * The dialog is built once and reused; each call rewrites its text and replaces the click
   * listeners, so confirm always deletes the card most recently clicked.
   */
  private void createUnBindCardDialog(final UnionBankCard card) {
    if (mUnBindDialog == null) {
      mUnBindDialog = new CustomDialog.Builder(this)
          .contentView(R.layout.tqr_layout_bank_card_unbind)
          .cancelOnTouchOutside(true)
          .height(137)
          .width(270)
          .theme(R.style.CustomDialog)
          .build();
    }

    mUnBindDialog.show();
    View rootView = mUnBindDialog.getContentView();
    TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
    tvContent.setText(getString(R.string.bank_card_notify, card.getMaskedAccNo(),
        card.getCardTypeName()));

    TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
    tvConfirm.setText(R.string.unbind);
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // Loading is shown and the dialog dismissed at once, without waiting for the delete
        // result.
        showLoading();
        mPresenter.deleteBankCard(card.getAccNo());
        mUnBindDialog.dismiss();
      }
    });
    rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mUnBindDialog.dismiss();
      }
    });
  }

  /**
   * Reuses the unbind layout; confirm only dismisses, while cancel dismisses and also closes this
   * screen.
   */
  private void createReceiveCardDialog() {
    if (mReceiveCardDialog == null) {
      mReceiveCardDialog = new CustomDialog.Builder(this)
          .contentView(R.layout.tqr_layout_bank_card_unbind)
          .cancelOnTouchOutside(true)
          .height(137)
          .width(270)
          .theme(R.style.CustomDialog)
          .build();
    }

    mReceiveCardDialog.show();
    View rootView = mReceiveCardDialog.getContentView();
    TextView tvContent = (TextView) rootView.findViewById(R.id.tv_content);
    tvContent.setText(R.string.receive_card_notify);

    TextView tvConfirm = (TextView) rootView.findViewById(R.id.tv_confirm);
    tvConfirm.setText(R.string.receive_card_confirm);
    tvConfirm.setTextColor(Color.BLUE);
    tvConfirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mReceiveCardDialog.dismiss();
      }
    });
    rootView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        mReceiveCardDialog.dismiss();
        finish();
      }
    });
  }

  @Override
  public Context getActivityContext() {
    return getApplicationContext();
  }

  @Override
  public void runOnMainThread(Runnable runnable) {
    runOnUiThread(runnable);
  }

  @Override
  public void loadBankCards(List<UnionBankCard> cardList) {
    // Replaces the adapter's whole data set and redraws every row.
    mAdapter.setData(cardList);
    mAdapter.notifyDataSetChanged();
  }

  public void jumpToBindBankCard() {
    BindBankCardActivity.startActivityByIntent(this);
  }

  public void showReceiveCardDialog() {
    createReceiveCardDialog();
  }

  @Override
  public Activity getAttachActivity() {
    return this;
  }

  @Override
  protected void onDestroy() {
    // Detaching lets the presenter let go of this view before the activity is torn down.
    if (mPresenter != null) {
      mPresenter.detach();
    }
    super.onDestroy();
  }
}
