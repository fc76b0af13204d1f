/*
 * Shows the personal-center page: the signed-in user's name and avatar, a seven-day sign-in strip,
 * score text and the notice subscription state, plus entries that open other screens or mini
 * programs. A sign presenter created in onCreate is asked to load data in onCreateView, in
 * onResume and after a login event. It answers through the SignView methods (updateSignState,
 * updateWeekSignStates, updateUserScores, updateSignInfo, updateWxState), each of which redraws
 * one part of the page. Login and logout arrive over EventBus, which is registered in onCreate and
 * unregistered in onDestroy. Week cards are recycled through a queue: each redraw moves the
 * current cards into it and inflates only the cards it still lacks.
 */
package com.fenvolin.busride.launcher.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.bumptech.glide.Glide;
import com.fenvolin.busride.common.api.CommonConstant;
import com.fenvolin.busride.common.api.bean.AnalyticsPageType;
import com.fenvolin.busride.common.api.bean.EventBusNotifyEvent;
import com.fenvolin.busride.common.api.bean.LoginInfo;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.utils.PrefUtils;
import com.fenvolin.busride.common.api.utils.StatusBarUtils;
import com.fenvolin.busride.common.api.utils.VerifyUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.activity.AboutActivity;
import com.fenvolin.busride.launcher.activity.CardPacketActivity;
import com.fenvolin.busride.launcher.activity.RechargeCenterActivity;
import com.fenvolin.busride.launcher.activity.RecordActivity;
import com.fenvolin.busride.launcher.activity.SettingActivity;
import com.fenvolin.busride.launcher.activity.UserInfoActivity;
import com.fenvolin.busride.launcher.activity.WXNoticeActivity;
import com.fenvolin.busride.launcher.contract.SignContract;
import com.fenvolin.busride.launcher.helper.LoginCallBack;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.model.SignStateInfo;
import com.fenvolin.busride.launcher.model.UserScoreInfo;
import com.fenvolin.busride.launcher.model.WeekSignState;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;
import com.fenvolin.busride.launcher.presenter.SignPresenterImpl;
import com.fenvolin.busride.launcher.util.DialogFactory;
import com.fenvolin.busride.launcher.util.LauncherPrefs;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.util.StatusBarHeight;
import com.umeng.analytics.MobclickAgent;
import com.yd.config.utils.DateUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的的主Fragment
 */
public class MeFragment extends AnalyticsStayTimeFragment implements View.OnClickListener, SignContract.SignView {
    private static final String TAG = MeFragment.class.getSimpleName();

    @BindView(R.id.rl_top_bar)
    RelativeLayout rl_top_bar;

    @BindView(R.id.iv_avatar)
    CircleImageView iv_avatar;

    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_loginname)
    TextView tv_loginname;

    @BindView(R.id.iv_setting)
    ImageView iv_setting;

    @BindView(R.id.tv_sign)
    TextView tv_sign;

    @BindView(R.id.tv_sign_day)
    TextView tv_sign_day;
    @BindView(R.id.iv_sign_tip)
    ImageView iv_sign_tip;

    @BindView(R.id.tv_sign_count)
    TextView tv_sign_count;
    @BindView(R.id.tv_placeholder)
    TextView tv_placeholder;
    @BindView(R.id.iv_question)
    ImageView iv_question;
    /**
     * Last value passed to updateSignState; a click on the sign button asks the presenter to sign
     * only while this is false.
     */
    private boolean mSignState = false;
    /**
     * Runs the delayed dismiss of the sign toast; onDestroy clears its queue so that no dismiss
     * runs after the fragment is gone.
     */
    private Handler mHandler = new Handler();
    /**
     * Score of today's card, taken in initSignViews and shown by the sign toast; it stays 1 when
     * no card's date matches today.
     */
    private int mSignScore = 1;

    @BindView(R.id.ll_recharge)
    LinearLayout ll_recharge;

    @BindView(R.id.ll_card_bag)
    LinearLayout ll_card_bag;

    @BindView(R.id.ll_riding_bill)
    LinearLayout ll_riding_bill;

    @BindView(R.id.rl_socores_task)
    RelativeLayout rl_socores_task;

    @BindView(R.id.ll_consume_bill)
    LinearLayout ll_consume_bill;

    @BindView(R.id.ll_about)
    LinearLayout ll_about;

    @BindView(R.id.rl_scores)
    RelativeLayout rl_scores;

    @BindView(R.id.ll_sign_container)
    LinearLayout ll_sign_container;

    @BindView(R.id.ll_wechat)
    LinearLayout ll_wechat;

    @BindView(R.id.tv_wechat_state)
    TextView tv_wechat_state;


    /**
     * Set by updateSignInfo after a successful sign and cleared in updateWeekSignStates once the
     * toast is shown, so the toast waits until the strip is redrawn and mSignScore is refreshed.
     */
    private boolean needShowSignToast;
    /**
     * True from onCreate until the first onResume, so onResume can skip the score load that
     * onCreateView has already started.
     */
    private boolean isFirstResume;
    /**
     * Filled by updateWxState and reset on logout; it picks both the state label and what a click
     * on ll_wechat opens.
     */
    private boolean hasOpenWxNotice;
    /**
     * Seven unsigned placeholder days, drawn before real data arrives and again after logout.
     */
    private List<WeekSignState> defaultSignStates;
    // 使用缓存界面，减少UI性能损耗
    private Queue<View> mSignViewCaches;//周签到

    /**
     * Shown and hidden by the presenter through showLoading and dismissLoadingDialog; a touch
     * outside does not cancel it.
     */
    private AUProgressDialog mProgressDialog;

    private SignContract.SignCallback mPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("");
        mProgressDialog.setCanceledOnTouchOutside(false);
        // The presenter gets this fragment as its view, and it must exist before onCreateView,
        // which calls it.
        mPresenter = new SignPresenterImpl(this);
        EventBus.getDefault().register(this);
        // Holds detached sign cards between redraws; it is emptied in onDestroy.
        mSignViewCaches = new LinkedList<>();
        isFirstResume = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.launcher_fragment_me, container, false);
        // Binding must come before any use of the @BindView fields below.
        ButterKnife.bind(this, view);

        // Only a logged-in user triggers loads; a logged-out user sees the defaults set by
        // updateUI and the default week.
        if (LauncherPrefs.isLoggedIn(getContext())) {
            mPresenter.onSignClick();
            mPresenter.onLoadInfo();
            mPresenter.onLoadScores();
        }

        defaultSignStates = generateDefaultSignStates();
        // The margin comes from a freshly inflated layout, so the status bar height is added once
        // per view; for example, a 10px margin with a 24px status bar becomes 34px.
        RelativeLayout.LayoutParams topBarParmams = (RelativeLayout.LayoutParams) rl_top_bar.getLayoutParams();
        topBarParmams.topMargin = topBarParmams.topMargin + StatusBarHeight.getStatusBarHeight(getActivity());
        rl_top_bar.setLayoutParams(topBarParmams);
        updateUI();
        updateWxNoticeState();
        updateWeekSignView(defaultSignStates);
        return view;
    }

    /**
     * 更新每日签到界面
     */
    private void updateWeekSignView(List<WeekSignState> weekSignStateList) {
        // Cards are queued before removeAllViews detaches them and detached before initSignViews
        // adds them back, since a view that still has a parent cannot be added to another
        // container.
        saveToCeche();
        ll_sign_container.removeAllViews();
        initSignViews(weekSignStateList);
    }

    /**
     * Adds one card per entry in list order; a null or empty list leaves the container empty.
     */
    private void initSignViews(List<WeekSignState> weekSignStateList) {
        if (weekSignStateList == null || weekSignStateList.isEmpty()) {
            return;
        }
        for (int i = 0; i < weekSignStateList.size(); i++) {
            WeekSignState weekSignState = weekSignStateList.get(i);
            boolean signIn = weekSignState.isSignIn();
            boolean isToday = isToday(weekSignState.getDate());
            // 当前日期与指定日期相差的天数，小于0昨天及昨天以前，等于0今天，大于0明天及明天以后
            long differenceToday = diffDayWithToday(weekSignState.getDate());
            // A reused card keeps the icon, colors and text of its last use, so the branches below
            // set every one of them again.
            View view = getSignItemView();
            ImageView iv_sign_icon = view.findViewById(R.id.iv_sign_icon);
            RelativeLayout rl_bg = view.findViewById(R.id.rl_bg);
            TextView tv_day = view.findViewById(R.id.tv_day);
            TextView tv_scores = view.findViewById(R.id.tv_scores);
            // 周卡片逻辑
            if (signIn) { // 已签到
                iv_sign_icon.setImageResource(R.drawable.launcher_sign_icon_tag);
            } else { // 未签到
                if (differenceToday < 0) { // 过去时间为漏签
                    iv_sign_icon.setImageResource(R.drawable.launcher_sign_icon_missing);
                } else if (differenceToday > 0) { // 未来时间显示+n分
                    iv_sign_icon.setImageResource(R.drawable.launcher_sign_icon_score);
                } else { // 当天未签到
                    iv_sign_icon.setImageResource(R.drawable.launcher_sign_can);
                }
                // An empty date makes diffDayWithToday return Long.MIN_VALUE, so the missing icon
                // chosen above is replaced here by the score icon, and isToday is false.
                if (TextUtils.isEmpty(weekSignState.getDate())) { // 日期为空显示+n分
                    iv_sign_icon.setImageResource(R.drawable.launcher_sign_icon_score);
                }
            }
            if (isToday) {
                rl_bg.setBackgroundResource(R.drawable.launcher_sign_item_bg);
                tv_day.setText("今天");
                tv_day.getPaint().setFakeBoldText(true);
                tv_day.setTextColor(Color.parseColor("#FF15AFF7"));
                tv_scores.setTextColor(Color.parseColor("#FF15AFF7"));
                // Only today's card updates mSignScore, which the sign toast shows later.
                mSignScore = weekSignState.getScore();
            } else {
                rl_bg.setBackgroundResource(R.drawable.launcher_sign_item_bg_not);
                tv_day.getPaint().setFakeBoldText(false);
                tv_day.setText(getDayDesc(weekSignState.getDayIndex()));
                tv_day.setTextColor(Color.parseColor("#FFA0A8BA"));
                tv_scores.setTextColor(Color.parseColor("#FFA0A8BA"));
            }
            // A score of 3, for example, is shown as "+3".
            tv_scores.setText(String.format("+%d", weekSignState.getScore()));
            // Zero width with weight 1 splits the row evenly among the cards; every card but the
            // first gets a 6dp left gap.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
            if (i != 0) {
                layoutParams.leftMargin = DensityUtil.dp2px(getActivity().getApplicationContext(), 6);
            }
            ll_sign_container.addView(view, layoutParams);
        }
    }

    /**
     * Maps "1" to Monday through "7" to Sunday as short weekday names; any other value gives an
     * empty label. A null dayIndex throws NullPointerException, because a switch on a String calls
     * its hashCode.
     */
    private String getDayDesc(String dayIndex) {
        String dayDesc;
        switch (dayIndex) {
            case "1":
                dayDesc = "周一";
                break;
            case "2":
                dayDesc = "周二";
                break;
            case "3":
                dayDesc = "周三";
                break;
            case "4":
                dayDesc = "周四";
                break;
            case "5":
                dayDesc = "周五";
                break;
            case "6":
                dayDesc = "周六";
                break;
            case "7":
                dayDesc = "周日";
                break;
            default:
                dayDesc = "";
        }
        return dayDesc;
    }

    /**
     * Takes the oldest queued card, or inflates a parentless new one when the queue is empty.
     */
    private View getSignItemView() {
        View signItemView = mSignViewCaches.poll();
        if (signItemView == null) {
            signItemView = View.inflate(getActivity(), R.layout.launcher_sign_item_layout, null);
        }
        return signItemView;
    }

    /**
     * Appends each current child to the queue in child order without removing it; detaching the
     * cards is left to the caller.
     */
    private void saveToCeche() {
        int childCount = ll_sign_container.getChildCount();
        if (childCount == 0) {
            return;
        }
        View childView;
        for (int i = 0; i < childCount; i++) {
            childView = ll_sign_container.getChildAt(i);
            mSignViewCaches.offer(childView);
        }
    }

    /**
     * 指定日期是否是今天
     *
     * @param date
     * @return
     */
    private boolean isToday(String date) {
        // True only for an offset of exactly 0; an empty or unparsable date yields Long.MIN_VALUE
        // and so false.
        return diffDayWithToday(date) == 0L;
    }

    /**
     * 当前日期与指定日期相差的天数，小于0昨天及昨天以前，等于0今天，大于0明天及明天以后
     *
     * @param differentDate 指定日期  String 格式为：yyyy-MM-dd  例：2016-02-05
     * @return 相差的天数
     */
    private long diffDayWithToday(String differentDate) {
        // Long.MIN_VALUE is returned as-is for an empty date and when either parse fails.
        long diffDays = Long.MIN_VALUE;
        if (!TextUtils.isEmpty(differentDate)) {
            // Today's string from DateUtil is parsed with the same pattern, so both instants are
            // the start of their day in the default time zone.
            String currentDate = DateUtil.getCurrentTimeByDay();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            try {
                // 求differentDate的毫秒数
                calendar.setTime(sdf.parse(differentDate));
                long differentDateMillis = calendar.getTimeInMillis();
                // 求now的毫秒数
                calendar.setTime(sdf.parse(currentDate));
                // The millisecond gap is divided down to whole days, truncated toward zero; for
                // example, 259,200,000 ms ahead gives 3, and one day back gives -1. The value goes
                // through Integer.parseInt, so it must fit in an int.
                diffDays = Integer.parseInt(String.valueOf(((differentDateMillis - calendar.getTimeInMillis()) / 1000 / 60 / 60 / 24)));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return diffDays;
    }

    @Override
    public void updateSignState(boolean isSign) {
        // The state is stored even when logged out, although the button then always shows the
        // login prompt.
        mSignState = isSign;
        if (LauncherPrefs.isLoggedIn(getContext())) {
            tv_sign.setText(isSign ? "今日已签到" : "今日签到");
            tv_sign.setSelected(isSign);
            iv_sign_tip.setVisibility(isSign ? View.INVISIBLE : View.VISIBLE);
        } else {
            tv_sign.setText("登录签到");
            tv_sign.setSelected(false);
            iv_sign_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateWeekSignStates(SignStateInfo signStateInfo) {
        // Null info, or info with no days, leaves the strip and the day count unchanged.
        if (signStateInfo != null) {
            List<WeekSignState> weekSignStates = signStateInfo.getWeekSignStateList();
            if (weekSignStates == null || weekSignStates.isEmpty()) {
                return;
            }
            int signedDays = signStateInfo.getSignedDays();
            tv_sign_day.setText(signedDays + "");
            updateWeekSignView(weekSignStates);
            // The toast comes after the redraw so that it reads the mSignScore just taken from
            // today's card.
            if (needShowSignToast) {
                showSignToast();
                needShowSignToast = false;
            }
        }
    }

    @Override
    public void updateUserScores(UserScoreInfo integralInfo) {
        // Without score info the count shows a literal "n".
        if (integralInfo == null) {
            tv_sign_count.setText(String.format("本周累计签到%s次，可获得额外积分", "n"));
        } else {
            tv_sign_count.setText(String.format("本周累计签到%d次，可获得额外积分", integralInfo.getScoreSignDayLevel()));
        }
    }

    /**
     * Builds seven unsigned days with indexes "1" to "7", score 1 and empty dates, so each card
     * shows the score icon, its weekday label and "+1".
     */
    private List<WeekSignState> generateDefaultSignStates() {
        List<WeekSignState> weekSignStates = new ArrayList<>(7);
        for (int i = 0; i < 7; i++) {
            WeekSignState weekSignState = new WeekSignState();
            weekSignState.setDayIndex(String.valueOf(i + 1));
            weekSignState.setSignIn(false);
            weekSignState.setScore(1);
            weekSignState.setDate("");
            weekSignStates.add(weekSignState);
        }
        return weekSignStates;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Dark status bar text is restored each time the page becomes visible again, as it is
            // on attach.
            StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        StatusBarUtils.setStatusBarDarkTextMode(getActivity(), true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are reported in pairs with onPause for analytics.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(getActivity());

        // The week is reloaded on every resume while logged in, so signs made elsewhere show up.
        if (LauncherPrefs.isLoggedIn(getContext())) {
            mPresenter.onLoadWeek();
        }

        // On the first resume, onCreateView has already loaded scores, so only later resumes
        // reload them.
        if (!isFirstResume && LauncherPrefs.isLoggedIn(getContext())) {
            mPresenter.onLoadScores();
        }
        isFirstResume = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(getActivity());
    }

    private void updateUI() {
        Context applicationContext = getActivity().getApplicationContext();
        if (LauncherPrefs.isLoggedIn(applicationContext)) {
            // The account is read from device storage; when it is null, the labels keep whatever
            // they showed before.
            LoginInfo accountInfo = PrefUtils.getDeviceData(applicationContext, CommonConstant.USERCENTER_LOGIN_ACCOUNT, LoginInfo.class);
            if (accountInfo != null) {
                tv_nickname.setText(getNickName(accountInfo));
                tv_loginname.setText(getLoginName(accountInfo));
                // An empty avatar URL leaves the current image unchanged.
                if (!TextUtils.isEmpty(getAvatar(accountInfo))) {
                    Glide.with(applicationContext).load(getAvatar(accountInfo)).dontAnimate().into(iv_avatar);
                }
            }
        } else {
            tv_nickname.setText("未登录");
            tv_loginname.setText("欢迎使用示例公交");
            iv_avatar.setImageResource(R.drawable.launcher_me_avatar);
            tv_sign_day.setText("0");
            tv_sign_count.setText("本周累计签到n次，可获得额外积分");
        }
    }

    private void updateWxNoticeState() {
        // Subscribed shows a grey "opened" label; not subscribed shows a blue "not opened" label.
        String stateStr = hasOpenWxNotice ? "已开启" : "未开启";
        int color = hasOpenWxNotice ? Color.parseColor("#A0A8BA") : Color.parseColor("#15AFF7");
        tv_wechat_state.setText(stateStr);
        tv_wechat_state.setTextColor(color);
    }

    @Override
    protected AnalyticsPageType getAnalyticsType() {
        return AnalyticsPageType.P2_STAY;
    }

    /**
     * Falls back to the login name, which getLoginName has already masked when it is a phone
     * number, then masks the result if it still passes the phone check.
     */
    private String getNickName(LoginInfo loginInfo) {
        String nickName = loginInfo.getLoginAccount().getNickName();
        if (TextUtils.isEmpty(nickName))
            nickName = getLoginName(loginInfo);
        if (VerifyUtil.isPhoneNoLegal(nickName))
            nickName = PageRouter.maskPhoneNumber(nickName);
        return nickName;
    }

    private String getLoginName(LoginInfo loginInfo) {
        String loginName = loginInfo.getLoginAccount().getLoginName();
        if (VerifyUtil.isPhoneNoLegal(loginName))
            loginName = PageRouter.maskPhoneNumber(loginName);
        return loginName;
    }

    private String getAvatar(LoginInfo loginInfo) {
        return loginInfo.getLoginAccount().getAvatar();
    }

    @OnClick({R.id.iv_avatar, R.id.tv_nickname, R.id.tv_placeholder, R.id.tv_loginname, R.id.tv_sign,
            R.id.ll_recharge, R.id.ll_card_bag, R.id.iv_setting, R.id.ll_riding_bill, R.id.rl_socores_task,
            R.id.ll_consume_bill, R.id.ll_about, R.id.rl_scores, 1108214179, R.id.ll_wechat})
    public void click(View v) {
        // The weak reference is what the login callbacks hand to startActivityAfterLogin, which
        // skips the start if the activity has been collected.
        final Activity activity = getActivity();
        final WeakReference<Activity> weakReference = new WeakReference<>(activity);
        switch (v.getId()) {
            // A click on the view whose id is given as a literal in the @OnClick list opens the
            // score tips dialog.
            case 1108214179:
                showScoreTips();
                break;
            case R.id.tv_sign: {
                PageRouter.trackEvent("PersonalCenter_Signin");
                PageRouter.checkLogin(activity, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        // A second sign request is not sent once today is already signed.
                        if (!mSignState) {
                            mPresenter.onSignStateClick();
                        }
                    }
                });
                break;
            }
            // The avatar and all three name views open the same profile screen after the login
            // check.
            case R.id.iv_avatar:
            case R.id.tv_nickname:
            case R.id.tv_placeholder:
            case R.id.tv_loginname:
                PageRouter.checkLogin(activity, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        startActivityAfterLogin(weakReference, UserInfoActivity.class);
                    }
                });
                break;
            case R.id.ll_recharge:
                PageRouter.trackEvent("PersonalCenter_VoucherCenter");
                PageRouter.checkLogin(activity, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        startActivityAfterLogin(weakReference, RechargeCenterActivity.class);
                    }
                });
                break;
            case R.id.ll_card_bag:
                PageRouter.trackEvent("PersonalCenter_Mycardbag");
                PageRouter.checkLogin(activity, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        PageRouter.trackPage(AnalyticsPageType.P2_CARDS);
                        startActivityAfterLogin(weakReference, CardPacketActivity.class);
                    }
                });
                break;
            // Settings and About open without a login check.
            case R.id.iv_setting:
                PageRouter.trackEvent("PersonalCenter_setup");
                PageRouter.trackPage(AnalyticsPageType.P2_SETTING);
                startActivity(new Intent(activity, SettingActivity.class));
                break;
            case R.id.ll_riding_bill:
                PageRouter.trackEvent("PersonalCenter_Busbill");
                PageRouter.checkLogin(activity, new LoginCallBack() {
                    @Override
                    public void onLoggedIn() {
                        PageRouter.trackPage(AnalyticsPageType.P2_PAYCHECK);
                        startActivityAfterLogin(weakReference, RecordActivity.class);
                    }
                });
                break;
            case R.id.rl_socores_task:
                PageRouter.trackEvent("PersonalCenter_Integraltask");
                // The three mini-program entries each clear the task red flag and post
                // "coupon_red_dot". Both subscribers below receive that event, so
                // handleEventBusNotifyEvent also reruns updateUI. The app id is put into the
                // XMPAGE scheme URL that SchemeRouter opens.
                PageRouter.checkLogin(activity, () -> {
                    LauncherPrefs.setTaskNewRed(activity, false);
                    EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
                    // 跳转小程序积分任务中心
                    ConfigBlock block = new ConfigBlock();
                    String appId = "YOUR_SCORE_MINI_APP_ID";
                    String str = "XMPAGE://XMMiniApp?appId=%s";
                    String detailUrl = String.format(str, appId);
                    block.setDetailUrl(detailUrl);
                    block.setNeedVersion(230);
                    SchemeRouter.openBlock(activity, block);
                });
                break;
            case R.id.rl_scores:
                PageRouter.trackEvent("PersonalCenter_Mypoints");
                PageRouter.checkLogin(activity, () -> {
                    LauncherPrefs.setTaskNewRed(activity, false);
                    EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
                    // 跳转小程序我的积分中心
                    ConfigBlock block = new ConfigBlock();
                    String integralAppId = "YOUR_SCORE_MINI_APP_ID";
                    String integralPath = "pages/exchangeList/exchangeList";
                    String integralStr = "XMPAGE://XMMiniApp?appId=%s&page=%s";
                    // The format fills in appId first and then the page path, giving
                    // "...?appId=<id>&page=pages/exchangeList/exchangeList".
                    String integralUrl = String.format(integralStr, integralAppId, integralPath);
                    block.setDetailUrl(integralUrl);
                    block.setNeedVersion(230);
                    SchemeRouter.openBlock(activity, block);
                });
                break;
            case R.id.ll_consume_bill:
                PageRouter.trackEvent("PersonalCenter_Consumptionbill");
                PageRouter.checkLogin(activity, () -> {
                    LauncherPrefs.setTaskNewRed(activity, false);
                    EventBus.getDefault().post(new EventBusNotifyEvent("coupon_red_dot"));
                    // 跳转小程序消费账单列表
                    ConfigBlock block = new ConfigBlock();
                    // Unlike the two score entries, this block sets no needVersion.
                    String appId = "YOUR_BILL_MINI_APP_ID";
                    String path = "pages/billList/billList";
                    String str = "XMPAGE://XMMiniApp?appId=%s&page=%s";
                    String detailUrl = String.format(str, appId, path);
                    block.setDetailUrl(detailUrl);
                    SchemeRouter.openBlock(activity, block);
                });
                break;
            case R.id.ll_about:
                PageRouter.trackEvent("PersonalCenter_Aboutus");
                PageRouter.trackPage(AnalyticsPageType.P2_ABOUTUS);
                startActivity(new Intent(activity, AboutActivity.class));
                break;
            case R.id.ll_wechat:
                gotoWecahtMiniApp();
                break;
            default:
                break;
        }
    }

    /**
     * Logged out, it starts a login instead. Logged in without a subscription, it opens the follow
     * page of the mini program with account details in the query. Once subscribed, it opens
     * WXNoticeActivity.
     */
    private void gotoWecahtMiniApp() {
        if (!LauncherPrefs.isLoggedIn(getContext())) {
            PageRouter.tryYjyzLogin(getContext());
        } else {
            if (!hasOpenWxNotice) {
                // 跳公众号开通界面
                String gzhId = "YOUR_WECHAT_MINI_PROGRAM_ID";
                String gzhPath = "pages/wechatFollow/wechatFollow";
                String userId = "userId=" + PageRouter.getLoginAccountId(getContext());
                String mobile = "&phone=" + PageRouter.getLoginName(getContext());
                String token = "&loginToken=" + PageRouter.getLoginToken(getContext());
                String appId = "&xiaomaAppId=" + "YOUR_APP_ID";
                // Yields path?userId=…&phone=…&xiaomaAppId=…&loginToken=…; only the first
                // parameter lacks a leading ampersand, because the question mark comes before it.
                gzhPath = gzhPath + "?" + userId + mobile + appId + token;

                PageRouter.openMiniProgram(gzhId, gzhPath);
            } else {
                // 跳公众号配置界面（已开通）
                Intent intent = new Intent(getContext(), WXNoticeActivity.class);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Does nothing when the referenced activity has already been collected.
     */
    private void startActivityAfterLogin(WeakReference<Activity> weakReference, Class<?> activity) {
        if (weakReference.get() != null)
            weakReference.get().startActivity(new Intent(weakReference.get(), activity));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleRedDotNotifyEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals(event.getAction(), "coupon_red_dot")) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so that no events reach this fragment after it
        // is destroyed.
        EventBus.getDefault().unregister(this);
        mSignViewCaches.clear();
        // Cancels a pending toast dismiss from showSignToast.
        mHandler.removeCallbacksAndMessages(null);
        dismissLoadingDialog();
    }

    /**
     * Login reloads sign state, info, scores and week. Logout resets the button, the strip and the
     * subscription label to their defaults.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventBusNotifyEvent(EventBusNotifyEvent event) {
        if (TextUtils.equals(event.getAction(), "login_suc")) {
            mPresenter.onSignClick();
            mPresenter.onLoadInfo();
            mPresenter.onLoadScores();
            mPresenter.onLoadWeek();
        } else if (TextUtils.equals(event.getAction(), "logout_suc")) {
            updateSignState(false); // 更新签到状态
            updateWeekSignView(defaultSignStates); // 刷新周签到
            hasOpenWxNotice = false;
            updateWxNoticeState();
        }
        // Runs for every action, including "coupon_red_dot", so the header always matches the
        // stored login state.
        updateUI();
    }

    @Override
    public void showLoading() {
        // The isShowing check keeps repeated calls from showing the dialog twice;
        // dismissLoadingDialog uses the same guard.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    @Override
    public void updateSignInfo(ConfigBlock block) {
        // Marks today as signed at once, reloads info and scores, and arms the toast for the next
        // week redraw.
        updateSignState(true); // 更新签到状态
        mPresenter.onLoadInfo();
        mPresenter.onLoadScores();
        needShowSignToast = true;
    }

    @Override
    public void updateWxState(Boolean isSubscribe) {
        // A null answer counts as not subscribed.
        hasOpenWxNotice = isSubscribe == null ? false : isSubscribe;
        updateWxNoticeState();
    }

    /**
     * Returns without a dialog when the activity is gone or finishing; otherwise it shows the tips
     * view 270dp wide, closed by its close icon.
     */
    private void showScoreTips() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View view = View.inflate(activity, R.layout.launcher_dialog_score_tips, null);
        ImageView ivClose = view.findViewById(R.id.iv_close);
        Dialog dialog = DialogFactory.wrapViewInDialog(activity, view);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(activity, 270);
        ivClose.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 显示获取积分弹窗
     */
    private void showSignToast() {
        FragmentActivity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        View view = View.inflate(activity, R.layout.launcher_sign_toast, null);
        TextView tvScore = view.findViewById(R.id.tv_scores);
        tvScore.setText(mSignScore + "");
        Dialog dialog = DialogFactory.wrapViewInDialog(activity, view);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = DensityUtil.dp2px(activity, 80);
        params.height = DensityUtil.dp2px(activity, 72);
        params.dimAmount = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.show();
        // The dismiss runs 2000 ms later, unless onDestroy has removed it first.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 2000);
    }

    @Override
    public void dismissLoadingDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
