/*
 * Shows a payment QR code and barcode for a chosen bank card, and reacts to push messages about
 * payments made with that card. initData registers the "U_PAY" business with MPSync on an RPC
 * executor. Once the connection listener reports Connected, the presenter loads the card list, and
 * handleBankCardList picks a card, requests its code and fills the card-picker sheet. The
 * presenter then calls back into showQrCode, handleException, showPayVerifyDialog and
 * hideInputDialog. Sync messages of type 1 start a pay verification, and type 2 with tranType 0
 * opens UnionPayResultActivity; mCurrentBankAccountNo is the state that every refresh and retry
 * path reads.
 */
package com.fenvolin.busride.insidecode.activity.union;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.util.Base64;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;
import com.alipay.mobile.rome.longlinkservice.ConnectionEvent;
import com.alipay.mobile.rome.longlinkservice.ConnectionListener;
import com.alipay.mobile.rome.longlinkservice.ISyncCallback;
import com.alipay.mobile.rome.longlinkservice.syncmodel.SyncMessage;
import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.BuildConfig;
import com.fenvolin.busride.common.api.bean.XiaomaScheme;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.SyncUtils;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.insidecode.R;
import com.fenvolin.busride.insidecode.activity.BaseActivity;
import com.fenvolin.busride.insidecode.callback.ResultCallback2;
import com.fenvolin.busride.insidecode.contract.union.UnionBindCallbacks;
import com.fenvolin.busride.insidecode.model.api.entity.response.union.UnionBankCardItem;
import com.fenvolin.busride.insidecode.mvp.Detachable;
import com.fenvolin.busride.insidecode.presenter.union.UnionPayPresenter;
import com.fenvolin.busride.insidecode.utils.BusRideHelper;
import com.fenvolin.busride.insidecode.utils.QrBitmapUtils;
import com.fenvolin.busride.insidecode.widget.ActionSheetDialog;
import com.fenvolin.busride.insidecode.widget.PasswordDialog;
import com.mpaas.mas.adapter.api.MPLogger;
import com.mpaas.mss.adapter.api.MPSync;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Acts as the view side of UnionBindCallbacks. The presenter is created in initView, while
 * bindPresenter returns null.
 */
public class UnionCodeActivity extends BaseActivity implements UnionBindCallbacks.UnionBindView {


    /**
     * Created in initView. Every request (card list, code refresh, pay verify, password and capKey
     * submit) goes through it.
     */
    private UnionBindCallbacks.UnionBindCallback mPresenter;
    private ImageView mIvBarCode;
    private ImageView mIvQrcode;
    private TextView mTvRefreshTips;
    private ImageView mIvBankIcon;
    private TextView mTvBankAccountInfo;
    private ActionSheetDialog mChooseBankAccountWindow;
    private LinearLayout mLlChooseBankAccount;
    /**
     * Account number of the selected card. It is empty until the first card list arrives; after
     * that, handleBankCardList and the picker rows keep it matched to the code on screen. The
     * retry buttons check whether it is empty to choose between reloading the card list and
     * refreshing the code.
     */
    private String mCurrentBankAccountNo;
    private LinearLayout mLlLayoutCode;
    private TextView mTvExceptionTip;
    private Button mBtnException;
    private LinearLayout mLlCodeException;
    private RelativeLayout mRlChangeBankAccount;
    private PasswordDialog mInputDialog;
    /**
     * Holds the encryption flag from the latest showPayVerifyDialog call. The password callback
     * reads this field at submit time, so a reused dialog submits with the current flag rather
     * than the one from when it was created.
     */
    private boolean mPayNeedEncrypt;
    private TextView mTvCodeData;
    private TextView mTvSafeSet;
    /**
     * Key for registerBiz, unregisterBiz and the retry path; all of them must use the same value
     * so that the unregister matches the registration.
     */
    private final String bizType = "U_PAY";
    /**
     * 1 * 60 * 1000 = 60000 ms, which is one minute.
     */
    private final long refreshInternal = 1 * 60 * 1000;
    /**
     * Latest code string from showQrCode. The copy row toggles the text only when this is
     * non-empty.
     */
    private String mCodeData;

    @Override
    protected Detachable bindPresenter() {
        return null;
    }

    @Override
    protected void initData() {
        // The loading state stays up until the presenter answers. Registration is handed to the
        // RPC executor from TaskScheduleService, so it does not run on the main thread.
        showLoading();
        ThreadPoolExecutor executor = ((TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName())).acquireExecutor(TaskScheduleService.ScheduleType.RPC);
        if (executor != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {

                    // The user id is set before registerBiz so that the business is registered for
                    // the current session. The state-3 retry in handleException repeats this same
                    // order.
                    MPSync.updateUserInfo(MPLogger.getUserId());
                    MPSync.registerBiz(bizType, mSyncCallback);
                }
            });
        } else {
            // If no executor is available, registerBiz is not called here, so mSyncCallback
            // receives nothing until the state-3 retry registers it.
            Log.e("registerBizfail", "执行前获取线程池失败");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with appToBackground in onStop, so MPSync is told when this screen enters and
        // leaves the foreground.
        MPSync.appToForeground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        MPSync.appToBackground();
        stopRefreshTimer();
    }

    @Override
    protected void initView() {

        Log.d("syncSessionUserId", MPLogger.getUserId());
        SyncUtils.initSync(getApplicationContext());
        // Release builds set FLAG_SECURE, which keeps the window content, including the payment
        // code, out of screenshots and non-secure displays.
        if (!BuildConfig.IS_DEBUG) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        }
        // The presenter must exist before the connection listener is added at the end of initView,
        // because a Connected event calls mPresenter.loadBankCardList.
        mPresenter = new UnionPayPresenter(this);
        mIvBarCode = findViewById(R.id.iv_bar_code);
        mIvQrcode = findViewById(R.id.iv_qrcode);
        mTvRefreshTips = findViewById(R.id.tv_refresh_tips);
        mIvBankIcon = findViewById(R.id.iv_bank_icon);
        mTvBankAccountInfo = findViewById(R.id.tv_bank_account_info);
        mLlLayoutCode = findViewById(R.id.ll_layout_code);
        mTvExceptionTip = findViewById(R.id.tv_exception_tip);
        mBtnException = findViewById(R.id.btn_exception);
        mLlCodeException = findViewById(R.id.ll_code_exception);
        mRlChangeBankAccount = findViewById(R.id.rl_change_bank_account);
        mTvCodeData = findViewById(R.id.tv_code_data);
        mTvSafeSet = findViewById(R.id.tv_safe_set);
        mRlChangeBankAccount.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The sheet is built on the first card list, so taps before that do nothing.
                if (mChooseBankAccountWindow != null) {
                    mChooseBankAccountWindow.show();
                }
            }
        });
        mTvSafeSet.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                XiaomaScheme scheme = new XiaomaScheme("XMPAGE://XMMiniApp?appId=MINI_APP_ID&page=/pages/secretManage/secretManage", 1);
                scheme.setIsNeedLogin(1);
                BusRideHelper.openScheme(scheme);
            }
        });

        mTvRefreshTips.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A manual refresh needs a selected card. It passes false as the second argument,
                // while the card-selection and retry paths pass true.
                if (!TextUtils.isEmpty(mCurrentBankAccountNo)) {
                    mPresenter.requestQrCode(mCurrentBankAccountNo, false);
                }
            }
        });

        findViewById(R.id.rl_layout_copy).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // When hiddenCodeData is true, the raw code text is shown; when it is false, the
                // union_codechaifen string is shown. showQrCode reads the same flag, so a new code
                // keeps the current mode.
                if (!TextUtils.isEmpty(mCodeData)) {
                    hiddenCodeData = !hiddenCodeData;
                    if (hiddenCodeData) {
                        mTvCodeData.setText(mCodeData);
                    } else {
                        mTvCodeData.setText(R.string.union_codechaifen);
                    }


                }


            }
        });


        //注册监听
        MPSync.addConnectionListener(mConnectionListener);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_union_code;
    }


    @Override
    public Activity getAttachActivity() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Unregistering and removing the listener here stops further callbacks into this activity.
        // The sync callback also checks isDestroyed for messages that arrive anyway.
        MPSync.unregisterBiz(bizType);
        MPSync.removeConnectionListener(mConnectionListener);
        stopRefreshTimer();
        super.onDestroy();
    }

    @Override
    public void updateInputView(int channel) {
        // mInputDialog is created only in showPayVerifyDialog, so this expects that method to have
        // run first.
        mInputDialog.switchMode(channel);
    }

    @Override
    public void handleBankCardList(List<UnionBankCardItem> list) {
        // Defaults to the first card; if a card was already selected, its position is kept. For
        // example, if the previous account matches item 2, index becomes 2. The list must be
        // non-empty, because list.get(index) runs unconditionally.
        int index = 0;
        if (!TextUtils.isEmpty(mCurrentBankAccountNo)) {
            for (int i = 0; i < list.size(); i++) {
                UnionBankCardItem item = list.get(i);
                if (TextUtils.equals(mCurrentBankAccountNo, item.getAccNo())) {
                    index = i;
                    break;
                }
            }
        }
        UnionBankCardItem item = list.get(index);
        Glide.with(this).load(item.getIconUrl()).placeholder(R.drawable.default_bank_icon).error(R.drawable.default_bank_icon).into(mIvBankIcon);
        mCurrentBankAccountNo = item.getAccNo();
        String originBankAccount = "";
        // Only the last four characters are shown: "1234567890123456" gives "3456". A number of
        // four characters or fewer shows an empty tail.
        if (!TextUtils.isEmpty(mCurrentBankAccountNo) && mCurrentBankAccountNo.length() > 4) {
            originBankAccount = mCurrentBankAccountNo.substring(mCurrentBankAccountNo.length() - 4);
        }
        mTvBankAccountInfo.setText(getString(R.string.union_bankacount_info, item.getBankName(), originBankAccount));
        mPresenter.requestQrCode(mCurrentBankAccountNo, true);
        // The sheet is built once and reused. Its row container is cleared below so that repeated
        // card lists do not stack duplicate rows.
        if (mChooseBankAccountWindow == null) {
            initChooseBankDialog();
        }
        mLlChooseBankAccount.removeAllViews();
        // Collects every row's check mark so that a tap can select its own mark and clear the
        // others.
        List<ImageView> checkViews = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            final UnionBankCardItem cardItem = list.get(i);
            View bankAccountView = LayoutInflater.from(this).inflate(R.layout.item_bank_account_info, mLlChooseBankAccount, false);
            ImageView bankIcon = bankAccountView.findViewById(R.id.iv_bank_icon);
            TextView cardNoTv = bankAccountView.findViewById(R.id.tv_card_number);
            final ImageView checkView = bankAccountView.findViewById(R.id.iv_check_box);
            Glide.with(this).load(cardItem.getIconUrl()).placeholder(R.drawable.default_bank_icon).error(R.drawable.default_bank_icon).into(bankIcon);
            final String accNo = cardItem.getAccNo();
            String originBankAccount2 = "";
            if (!TextUtils.isEmpty(accNo) && accNo.length() > 4) {
                originBankAccount2 = accNo.substring(accNo.length() - 4);
            }
            if (i == index) {
                checkView.setSelected(true);
            } else {
                checkView.setSelected(false);
            }
            checkViews.add(checkView);
            bankAccountView.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    // A row tap first switches the shared account number, then refreshes the code
                    // and redraws the header the same way handleBankCardList does, and finally
                    // closes the sheet.
                    mCurrentBankAccountNo = accNo;
                    stopRefreshTimer();
                    mPresenter.requestQrCode(mCurrentBankAccountNo, true);
                    for (int i = 0; i < checkViews.size(); i++) {
                        ImageView item = checkViews.get(i);
                        if (item.equals(checkView)) {
                            item.setSelected(true);
                        } else {
                            item.setSelected(false);
                        }
                    }
                    Glide.with(UnionCodeActivity.this).load(cardItem.getIconUrl()).placeholder(R.drawable.default_bank_icon).error(R.drawable.default_bank_icon).into(mIvBankIcon);
                    String originBankAccount2 = "";
                    if (!TextUtils.isEmpty(mCurrentBankAccountNo) && mCurrentBankAccountNo.length() > 4) {
                        originBankAccount2 = mCurrentBankAccountNo.substring(mCurrentBankAccountNo.length() - 4);
                    }
                    mTvBankAccountInfo.setText(getString(R.string.union_bankacount_info, cardItem.getBankName(), originBankAccount2));
                    mChooseBankAccountWindow.dismiss();
                }
            });


            // Rows use the same bank-name-plus-last-four format as the header above the code.
            cardNoTv.setText(getString(R.string.union_bankacount_info, cardItem.getBankName(), originBankAccount2));
            mLlChooseBankAccount.addView(bankAccountView);
        }

    }

    /**
     * Called from onStop, onDestroy, handleException and each card switch in the picker.
     */
    private void stopRefreshTimer() {

    }


    @Override
    public void handleException(String code) {
        // Swaps the code area for the error panel. The button's listener is replaced on every
        // call, so only the action for the latest error runs.
        stopRefreshTimer();
        mLlLayoutCode.setVisibility(View.GONE);
        mLlCodeException.setVisibility(View.VISIBLE);
        // Each error code maps to a state: "-5555" to 0 (bind-card tip), "40009" to 1
        // (set-password tip), "40004" to 2 (locked-password tip), "-4444" to 3 (timeout with
        // reconnect), "-9999" to 4, and anything else to -1. States 4 and -1 both take the default
        // branch.
        int state = 0;
        switch (code) {
            case "-4444":
                state = 3;
                break;
            case "-5555":
                state = 0;
                break;
            case "-9999":
                state = 4;
                break;
            case "40004":
                state = 2;
                break;
            case "40009":
                state = 1;
                break;
            default:
                state = -1;
                break;
        }


        switch (state) {


            //没有绑定银行卡，去绑定
            case 0:
                mTvExceptionTip.setText(R.string.union_bind_card_tip);
                mBtnException.setText(R.string.union_goto_bind);
                mBtnException.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        UnionBindBankCardActivity.startActivityByIntent(UnionCodeActivity.this);
                    }
                });
                break;
            //没有设置密码，去设置
            case 1:
                mTvExceptionTip.setText(R.string.union_set_paypwd_tip);
                mBtnException.setText(R.string.union_goto_set);
                mBtnException.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        XiaomaScheme scheme = new XiaomaScheme("XMPAGE://XMMiniApp?appId=MINI_APP_ID&page=pages/secretSet/secretSet&from=set", 1);
                        scheme.setIsNeedLogin(1);
                        BusRideHelper.openScheme(scheme);
                    }
                });


                break;
            case 2:
                mTvExceptionTip.setText(R.string.union_pwd_locked);
                mBtnException.setText(R.string.union_goto_unlock);
                mBtnException.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        XiaomaScheme scheme = new XiaomaScheme("XMPAGE://XMMiniApp?appId=MINI_APP_ID&page=/pages/secretManage/secretManage", 1);
                        scheme.setIsNeedLogin(1);
                        BusRideHelper.openScheme(scheme);
                    }
                });
                break;
            case 3:
                mTvExceptionTip.setText(R.string.union_init_timeout);
                mBtnException.setText(R.string.union_btn_refresh_and_retry);
                mBtnException.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // If the sync link is down, this re-registers the business in the same
                        // order as initData instead of calling the presenter. Otherwise it retries
                        // the same way as the default branch.
                        if (!MPSync.isConnected()) {
                            MPSync.unregisterBiz(bizType);
                            MPSync.updateUserInfo(MPLogger.getUserId());
                            MPSync.registerBiz(bizType, mSyncCallback);
                        } else {
                            if (TextUtils.isEmpty(mCurrentBankAccountNo)) {
                                mPresenter.loadBankCardList();
                            } else {
                                mPresenter.requestQrCode(mCurrentBankAccountNo, true);
                            }
                        }
                    }
                });
                break;

            default:

                // Covers "-9999" and unknown codes. The retry reloads the card list if no card is
                // known yet, and otherwise refreshes the current card's code.
                mTvExceptionTip.setText(R.string.union_init_timeout);
                mBtnException.setText(R.string.union_btn_refresh_and_retry);
                mBtnException.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        if (TextUtils.isEmpty(mCurrentBankAccountNo)) {
                            mPresenter.loadBankCardList();
                        } else {
                            mPresenter.requestQrCode(mCurrentBankAccountNo, true);
                        }
                    }
                });
                break;
        }


    }

    @Override
    public void showQrCode(String code) {
        // A successful code hides any error panel left by handleException.
        mLlLayoutCode.setVisibility(View.VISIBLE);
        mLlCodeException.setVisibility(View.GONE);
        this.mCodeData = code;
        if (hiddenCodeData) {
            mTvCodeData.setText(code);
        }
        // Both images are rendered from the same string: the QR code at 166×166 dp and the barcode
        // at 304×77 dp, each converted to pixels for the screen density.
        Bitmap qrCode = QrBitmapUtils.createImage(code, DensityUtil.dp2px(this, 166), DensityUtil.dp2px(this, 166));
        mIvQrcode.setImageBitmap(qrCode);
        Bitmap barCode = QrBitmapUtils.createBarcode(code, DensityUtil.dp2px(this, 304), DensityUtil.dp2px(this, 77));
        mIvBarCode.setImageBitmap(barCode);
    }

    @Override
    public void showPayVerifyDialog(final boolean needEncrypt, String title, String hint) {
        // The dialog is created once. Its password callback reads mPayNeedEncrypt at submit time,
        // while the capKey callback receives its flag from the dialog.
        if (mInputDialog == null) {
            mInputDialog = new PasswordDialog(this, new ResultCallback2() {
                @Override
                public void onCallbackWithFlag(String capKey, boolean needEncrypt) {
                    mPresenter.submitCapKey(capKey, needEncrypt);
                }


                @Override
                public void onCallback(String data) {
                    mPresenter.submitPassword(data, mPayNeedEncrypt);
                }
            });
        }
        mPayNeedEncrypt = needEncrypt;
        mInputDialog.setNeedEncrypt(needEncrypt);

        mInputDialog.show();
    }

    @Override
    public void hideInputDialog() {
        if (mInputDialog != null) {
            // Also clears the entered password, so a reopened dialog starts empty.
            mInputDialog.dismiss();
            mInputDialog.clearPassword();
        }
    }


    private void initChooseBankDialog() {
        // Builds the card-picker sheet and caches its row container, which handleBankCardList
        // fills. The bind-new-card row opens UnionBindBankCardActivity and closes the sheet.
        mChooseBankAccountWindow = new ActionSheetDialog(this, 805568628);
        mLlChooseBankAccount = mChooseBankAccountWindow.getContentView().findViewById(R.id.ll_choose_bank_account);
        mChooseBankAccountWindow.getContentView().findViewById(R.id.rl_bind_new_card_cautious).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                UnionBindBankCardActivity.startActivityByIntent(UnionCodeActivity.this);
                mChooseBankAccountWindow.dismiss();
            }
        });
    }


    /**
     * Handling is posted to the UI thread because it touches views and the presenter. Connected
     * loads the card list, Connecting is ignored, and any other event type shows the "-4444"
     * timeout panel with its reconnect button.
     */
    private ConnectionListener mConnectionListener = new ConnectionListener() {
        @Override
        public void onConnectionStateChanged(final ConnectionEvent event) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (event.getEventType().equals(ConnectionEvent.Type.Connected)) {
                        mPresenter.loadBankCardList();
                    } else if (!event.getEventType().equals(ConnectionEvent.Type.Connecting)) {
                        handleException("-4444");
                    }
                }
            });
        }

    };
    /**
     * True shows the raw code text and false shows the placeholder string; it starts as false.
     */
    private boolean hiddenCodeData = false;

    private ISyncCallback mSyncCallback = new ISyncCallback() {
        @Override
        public void onReceiveMessage(SyncMessage syncMessage) {

            Log.d("syncReceive", syncMessage.toString());
            // Each message is acknowledged before any other check, so messages that are dropped
            // below are still reported as received.
            MPSync.reportMsgReceived(syncMessage);
            String payload = syncMessage.msgData;
            // Messages that reach a destroyed activity are acknowledged but not acted on.
            if (isDestroyed()) {
                return;
            }
            if (TextUtils.isEmpty(payload)) {
                return;
            }
            // msgData is a JSON array. Only the first element is read: its "pl" field is
            // Base64-decoded and parsed as a JSON object.
            JSONArray array = JSONObject.parseArray(payload);
            if (array.isEmpty()) {
                return;
            }
            JSONObject jsonObject = array.getJSONObject(0);
            try {
                // Decoding or parsing failures from here on are caught below and only printed.
                final String data = new String(Base64.decode(jsonObject.getString("pl")));
                final JSONObject object = JSONObject.parseObject(data);
                String type = object.getString("type");
                // Type "1" requests pay verification for the current card using the message's
                // voucherNum and qrNo. Type "2" with tranType "0" opens the result screen with the
                // decoded JSON. Every other type is dropped.
                if (TextUtils.equals(type, "1")) {
                    final String voucherNum = object.getString("voucherNum");
                    final String qrNo = object.getString("qrNo");

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.requestPayVerify(mCurrentBankAccountNo, voucherNum, qrNo);
                        }
                    });
                } else if (TextUtils.equals(type, "2")) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String tranType = object.getString("tranType");
                            if (TextUtils.equals("0", tranType)) {
                                UnionPayResultActivity.startActivityWithParams(UnionCodeActivity.this, data);
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
}
