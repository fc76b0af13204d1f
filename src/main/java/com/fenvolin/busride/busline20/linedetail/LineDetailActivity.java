/*
 * Shows one bus line's live detail: the line header, the nearest approaching buses for a chosen
 * station, a horizontally scrolling strip of stations, a question card, and buttons for
 * collecting, arrival reminders, refreshing and error reports. Results from LineDetailPresenter
 * arrive through updateLineDetail, updateQuestionInfo and updateIcon, which redraw the views from
 * the cached response. Station taps and a self-rescheduling refresh runnable ask the presenter to
 * reload. Collect and remind state is read from a local database through RxJava Singles held in
 * one CompositeDisposable, while database writes run on a single-thread executor.
 */
package com.fenvolin.busride.busline20.linedetail;

import io.reactivex.observers.DisposableSingleObserver;
import timber.log.Timber;

import com.fenvolin.busride.busline20.R;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.mobile.antui.utils.DensityUtil;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.fenvolin.busride.busline20.BaseActivity;
import com.fenvolin.busride.busline20.api.CollectedLineApi;
import com.fenvolin.busride.busline20.helper.CenterLayoutManager;
import com.fenvolin.busride.busline20.helper.StationNotifier;
import com.fenvolin.busride.busline20.model.database.CollectedLineDatabase;
import com.fenvolin.busride.busline20.model.database.HistoryLineDatabase;
import com.fenvolin.busride.busline20.model.database.dao.CollectedLineDao;
import com.fenvolin.busride.busline20.model.database.entity.CollectedLine;
import com.fenvolin.busride.busline20.model.database.entity.HistoryLine;
import com.fenvolin.busride.busline20.model.response.LineBusInfo;
import com.fenvolin.busride.busline20.model.response.LineDetailLine;
import com.fenvolin.busride.busline20.model.response.LineDetailResponse;
import com.fenvolin.busride.busline20.model.response.LineDetailStation;
import com.fenvolin.busride.busline20.model.response.LineQuestionInfo;
import com.fenvolin.busride.busline20.util.BusLineUtils;
import com.fenvolin.busride.planline.widget.MarqueeTextView;
import com.fenvolin.busride.util.AppRouter;
import com.fenvolin.busride.util.CityPrefs;
import com.fenvolin.busride.util.ToastHelper;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves both as the click listener for the station strip adapter and as the view that the
 * presenter drives.
 */
public class LineDetailActivity extends BaseActivity implements LineStationsAdapter.OnItemClickListener, LineDetailContract.LineDetailView {
    public static final String EXTRA_LINE_ID = "line_id";
    public static final String EXTRA_FROM_NOTIFICATION = "from_notification";
    public static final String EXTRA_STATION_ID = "station_id";
    public static final String EXTRA_LINE_NAME = "line_name";
    public static final String EXTRA_STATION_LATITUDE = "station_latitude";
    public static final String EXTRA_STATION_LONGITUDE = "station_longitude";
    @BindView(R.id.call_back)
    ImageView mIvBack;
    @BindView(R.id.switch_line)
    LinearLayout mLlSwitch;
    @BindView(R.id.line_name)
    TextView mTvLineName;
    @BindView(R.id.station_from)
    TextView mTvDepartName;
    @BindView(R.id.station_arrived)
    TextView mTvArriveName;
    @BindView(R.id.line_start_end_time)
    TextView mTvRuntime;
    @BindView(R.id.price)
    TextView mTvPrice;
    @BindView(R.id.divider_right)
    View mVLine;
    @BindView(R.id.current_place)
    TextView mTvCurrentStop;
    @BindView(R.id.prefix)
    TextView mTvPrefix;
    @BindView(R.id.collect_tv)
    TextView mTvCollect;
    @BindView(R.id.suffix)
    TextView mTvSuffix;
    @BindView(R.id.ll_live_data)
    LinearLayout mLlLiveData;
    @BindView(R.id.ll_first)
    LinearLayout mLlFirstBus;
    @BindView(R.id.signal_first)
    ImageView mIvFirstSignal;
    @BindView(R.id.distance)
    TextView mTvFirstDistance;
    @BindView(R.id.right)
    View mVFirstDivider;
    @BindView(R.id.time)
    TextView mTvFirstTime;
    @BindView(R.id.ll_second)
    LinearLayout mLlSecondBus;
    @BindView(R.id.signal_second)
    ImageView mIvSecondSignal;
    @BindView(R.id.distance_second)
    TextView mTvSecondDistance;
    @BindView(R.id.right_sencond)
    View mVSecondDivider;
    @BindView(R.id.time_second)
    TextView mTvSecondTime;
    @BindView(R.id.tv_nodata_desc)
    TextView mTvNodataDesc;
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.error_correction)
    LinearLayout mLlErrorCorrection;
    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;
    @BindView(R.id.iv_refresh)
    ImageView mIvRefresh;
    @BindView(R.id.ll_remind)
    LinearLayout mLlRemind;
    @BindView(R.id.iv_remind)
    ImageView mIvRemind;
    @BindView(R.id.tv_remind)
    TextView mTvRemind;
    @BindView(R.id.take_public_transport)
    LinearLayout mLlTakeBus;
    @BindView(R.id.rl_card)
    RelativeLayout mRlCard;
    @BindView(R.id.question)
    MarqueeTextView mTvQuestion;
    @BindView(R.id.iv_close)
    ImageView mIvClose;
    @BindView(R.id.ll_buttons)
    LinearLayout mLlButtons;
    @BindView(R.id.ll_question)
    LinearLayout mLlQuestion;
    /**
     * Floating labels repeat the selected station's name, and each appears when that station
     * scrolls out of view on its side of the strip.
     */
    @BindView(R.id.left_float_stop)
    LinearLayout mLlLeftFloatStop;
    @BindView(R.id.tv_left_float_stop)
    TextView mTvLeftFloatStop;
    @BindView(R.id.right_float_stop)
    LinearLayout mLlRightFloatStop;
    @BindView(R.id.tv_right_float_stop)
    TextView mTvRightFloatStop;
    private LineDetailPresenter mPresenter;
    private LineStationsAdapter mAdapter;
    /**
     * Id of the line on screen; each valid response replaces it with the response's own line id,
     * so after a switch to the reverse line later refreshes load that line too.
     */
    private String mLineId;
    private String mStationId;
    private double mStationLatitude;
    private double mStationLongitude;
    private LineDetailResponse mLineDetailResponse;
    /**
     * Reverse-direction line id from the last response; when it is empty, the switch button only
     * shows a toast.
     */
    private String mReverseLineId;
    /**
     * Zero-based index of the selected station in the response's station list; bus orders are
     * compared against this value plus one.
     */
    private int mCurrentIndex;
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private Handler mHandler = new Handler();
    /**
     * Seconds between automatic reloads: 10 gives a delay of 10000 ms, and 0 stops initData from
     * starting the loop.
     */
    private int mRefreshInterval = 10;
    /**
     * A single background thread, so history, remind-on and remind-off writes run one at a time in
     * the order they were submitted.
     */
    private ExecutorService mExecutor = Executors.newSingleThreadExecutor();
    /**
     * Set only when the user taps collect, so updateIcon shows the success toast for that tap and
     * for no other icon update.
     */
    private boolean needShowCollectToast = false;
    /**
     * Spins the refresh icon, reloads the line, then posts itself again; this loop stops only when
     * onDestroy calls removeCallbacksAndMessages.
     */
    private Runnable mRefreshRunnable = () -> {
        rotateRefresh();
        mPresenter.loadLineDetail(mLineId);
        mHandler.postDelayed(this.mRefreshRunnable, mRefreshInterval * 1000);
    };
    private CenterLayoutManager layoutManager;
    /**
     * Starts at 0, which matches none of the three states below, so the first scroll callback
     * always counts as a change.
     */
    private int mCurrentState;
    private static final int CURRENT_STATION_LEFT_INVISIBLE = 1;
    private static final int CURRENT_STATION_CENTER_VISIBLE = 2;
    private static final int CURRENT_STATION_RIGHT_INVISIBLE = 3;
    /**
     * Pool of answer buttons detached from the question card; getAnswerView takes views from here
     * before it inflates new ones.
     */
    private Queue<View> mQustionBtnCaches = new LinkedList<>();

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_line_detail;
    }

    @Override
    protected void initPresenter() {
        // The presenter receives mStationId, so the intent's station id reaches it only if
        // getDataFromIntent has already run.
        mPresenter = new LineDetailPresenter(this, mStationId);
    }

    @Override
    protected void getDataFromIntent(Intent intent) {
        mLineId = intent.getStringExtra(EXTRA_LINE_ID);
        mStationId = intent.getStringExtra(EXTRA_STATION_ID);
        // Both coordinates default to 0 when the extras are absent.
        mStationLatitude = intent.getDoubleExtra(EXTRA_STATION_LATITUDE, 0);
        mStationLongitude = intent.getDoubleExtra(EXTRA_STATION_LONGITUDE, 0);
    }

    @Override
    protected void beforeSetContentView(Bundle savedInstanceState) {
        ImmersionBar.with(this).transparentStatusBar().statusBarDarkFont(true).init();
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // With no line id the screen shows a toast and finishes, because every load is keyed by
        // that id.
        if (TextUtils.isEmpty(mLineId)) {
            ToastHelper.showToast(this, "站点Id为空");
            finish();
            return;
        }
        // Horizontal layout manager whose fully-visible position queries drive the floating
        // station labels.
        layoutManager = new CenterLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvList.setLayoutManager(layoutManager);
        // The adapter starts empty; updateStations fills it on each load and on each station tap.
        mAdapter = new LineStationsAdapter(new ArrayList<>(), this);
        mAdapter.setOnItemClickListener(this);
        mRvList.setAdapter(mAdapter);
        mRvList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Compares the selected index with the fully visible range. With positions 3 to 8
                // visible, an index of 1 gives LEFT_INVISIBLE, 10 gives RIGHT_INVISIBLE and 5
                // gives CENTER_VISIBLE.
                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int preState = mCurrentState;
                if (mCurrentIndex < firstCompletelyVisibleItemPosition) {
                    mCurrentState = CURRENT_STATION_LEFT_INVISIBLE;
                } else if (mCurrentIndex > lastCompletelyVisibleItemPosition) {
                    mCurrentState = CURRENT_STATION_RIGHT_INVISIBLE;
                } else {
                    mCurrentState = CURRENT_STATION_CENTER_VISIBLE;
                }
                // The floating labels are touched only when the state changes, so scrolling within
                // one state does no view work.
                if (preState != mCurrentState) {
                    onStateChange(mCurrentState);
                }
            }
        });
        // These casts are unchecked, so both signal images must carry an AnimationDrawable or a
        // ClassCastException is thrown; requireNonNull throws if a view was not bound.
        AnimationDrawable drawable = (AnimationDrawable) Objects.requireNonNull(mIvFirstSignal).getDrawable();
        drawable.start();
        AnimationDrawable sDrawable = (AnimationDrawable) Objects.requireNonNull(mIvSecondSignal).getDrawable();
        sDrawable.start();
    }

    /**
     * Moving to the center hides both labels, while moving to a side only shows that side's label
     * and leaves the other one as it was.
     */
    private void onStateChange(int mCurrentState) {
        switch (mCurrentState) {
            case CURRENT_STATION_LEFT_INVISIBLE:
                mLlLeftFloatStop.setVisibility(View.VISIBLE);
                break;
            case CURRENT_STATION_CENTER_VISIBLE:
                mLlLeftFloatStop.setVisibility(View.GONE);
                mLlRightFloatStop.setVisibility(View.GONE);
                break;
            case CURRENT_STATION_RIGHT_INVISIBLE:
                mLlRightFloatStop.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    protected void initData() {
        // Line detail and question info load independently, and the first automatic refresh comes
        // one full interval later rather than at once.
        showLoading();
        mPresenter.loadLineDetail(mLineId);
        mPresenter.loadQuestionInfo(mLineId);
        if (mRefreshInterval != 0) {
            mHandler.postDelayed(mRefreshRunnable, mRefreshInterval * 1000);
        }
    }

    /**
     * Rebuilds the row of answer buttons for a question; a null info or a null answer list hides
     * the whole card.
     */
    private void updateQuestionView(LineQuestionInfo info) {
        if (info == null || info.getAnswers() == null) {
            mLlQuestion.setVisibility(View.GONE);
            return;
        }
        mLlQuestion.setVisibility(View.VISIBLE);
        mTvQuestion.setText(info.getSubject());
        // Current buttons go into the pool before removeAllViews detaches them, so the loop below
        // reuses them instead of inflating. Each reused view gets a new listener, text, background
        // and icon visibility.
        int childCount = mLlButtons.getChildCount();
        for (int i = 0; i < childCount; i++) {
            mQustionBtnCaches.offer(mLlButtons.getChildAt(i));
        }
        mLlButtons.removeAllViews();
        List<LineQuestionInfo.AnswerInfo> answers = info.getAnswers();
        for (int i = 0; i < answers.size(); i++) {
            LineQuestionInfo.AnswerInfo answer = answers.get(i);
            View view=  getAnswerView();
            RelativeLayout rlAnswer = view.findViewById(R.id.rl_answer);
            ImageView ivIcon = view.findViewById(R.id.iv_icon);
            TextView tvWords = view.findViewById(R.id.tv_words);
            // An empty icon URL hides the icon view instead of starting a Glide load.
            if (!TextUtils.isEmpty(answer.getAnswerIcon())) {
                Glide.with(this).load(answer.getAnswerIcon()).into(ivIcon);
            }
            ivIcon.setVisibility(TextUtils.isEmpty(answer.getAnswerIcon())?View.GONE:View.VISIBLE);
            // Only the first button gets rounded left corners and only the last gets rounded right
            // corners, at 14dp each. A single answer gets both, so the row becomes one pill shape.
            float  startRadius = i==0 ? DensityUtil.dip2px(getApplicationContext(),14):0;
            float  endRadius = i==answers.size()-1 ? DensityUtil.dip2px(getApplicationContext(),14):0;
            rlAnswer.setBackground(getBgDrawavle(answer.getAnswerBackground(),startRadius,endRadius));
            tvWords.setText(answer.getAnswerWords());
            String answerStyle = answer.getAnswerStyle();
            // If the style string cannot be parsed as a color, the text color stays unchanged and
            // the exception is only printed.
            try {
                tvWords.setTextColor(Color.parseColor(answerStyle));
            } catch (Exception e) {
                e.printStackTrace();
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping an answer of type "2" does nothing. Any other type asks the
                    // presenter for the follow-up question, keyed by the subject id and the answer
                    // id.
                    if (!"2".equals(answer.getAnswerType())) {
                        mPresenter.loadQuestionInfo(mLineId, answer.getSubjectId(), String.valueOf(answer.getId()));
                    }
                }
            });
            // Each button is 28dp tall, and every button except the first gets a 4dp gap on its
            // left.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(getApplicationContext(), 28));
            if (i!=0) {
                layoutParams.leftMargin = DensityUtil.dip2px(getApplicationContext(),4);
            }
            mLlButtons.addView(view,layoutParams);
        }
    }

    /**
     * Returns a pooled view when one is available and inflates lay_question_answer only when the
     * pool is empty.
     */
    private View getAnswerView() {
        View view = mQustionBtnCaches.poll();
        if (view == null) {
            view = View.inflate(this, R.layout.lay_question_answer, null);
        }
        return view;
    }

    private Drawable getBgDrawavle(String answerBackground,float startRadius, float endRadius) {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // GradientDrawable reads the radii as x,y pairs for top-left, top-right, bottom-right and
        // bottom-left, so the start radius shapes the left corners and the end radius the right
        // corners.
        gradientDrawable.setCornerRadii(new float[]{startRadius,startRadius,endRadius,endRadius,endRadius,endRadius,startRadius,startRadius});
        try {
            // Any background string that Color.parseColor rejects falls back to white.
            gradientDrawable.setColor(Color.parseColor(answerBackground));
        } catch (Exception e) {
            gradientDrawable.setColor(Color.WHITE);
            e.printStackTrace();
        }
        return gradientDrawable;
    }

    /**
     * Fills the header and the arrival card for one station. currentOrder is that station's
     * 1-based position, the same numbering the bus orders use.
     */
    private void updateLineInfo(LineDetailResponse response, int currentOrder, LineDetailStation currentStation) {
        LineDetailLine line = response.getLine();
        mTvCurrentStop.setText(currentStation.getStationName() + "");
        mTvLeftFloatStop.setText(currentStation.getStationName() + "");
        mTvRightFloatStop.setText(currentStation.getStationName() + "");
        // The first-bus distance is orange when the station has a reminder and teal otherwise;
        // checkRemindSate and updateIcon apply the same pair of colors.
        mTvFirstDistance.setTextColor(currentStation.isRemind()?Color.parseColor("#FE6D12"):Color.parseColor("#32CAA6"));
        mTvLineName.setText(line.getLineNum());
        mTvDepartName.setText(line.getStartStation());
        mTvArriveName.setText(line.getEndStation());
        String firstTime = getTimeDesc(currentStation.getFirstBusPretime());
        String secondTime = getTimeDesc(currentStation.getSecondBusPretime());
        mTvFirstTime.setText(firstTime);
        mTvSecondTime.setText(secondTime);
        // A divider shows only beside a non-empty arrival time.
        mVFirstDivider.setVisibility(TextUtils.isEmpty(firstTime) ? View.GONE : View.VISIBLE);
        mVSecondDivider.setVisibility(TextUtils.isEmpty(secondTime) ? View.GONE : View.VISIBLE);
        String startTime = TextUtils.isEmpty(line.getStartTime()) ? "" : line.getStartTime();
        String endTime = TextUtils.isEmpty(line.getEndTime()) ? "" : line.getEndTime();
        String price = TextUtils.isEmpty(line.getPrice()) ? "" : line.getPrice();
        mTvRuntime.setText(String.format("首 %s 末 %s", startTime, endTime));
        // The run-time row is hidden when the start time is empty, even if an end time exists.
        mTvRuntime.setVisibility(TextUtils.isEmpty(startTime) ? View.GONE : View.VISIBLE);
        // The yuan suffix is appended only when it is missing: "2" gets the suffix while "2元"
        // stays as it is. An empty price hides both the label and its divider.
        mTvPrice.setText(String.format("票价：约%s", price.contains("元") ? price : price.concat("元")));
        mTvPrice.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        mVLine.setVisibility(TextUtils.isEmpty(price) ? View.GONE : View.VISIBLE);
        // Works on a copy, so removing buses leaves the response's own list intact.
        List<LineBusInfo> busInfos = new ArrayList<>(response.getBusInfo().size());
        busInfos.addAll(response.getBusInfo());
        Iterator iterator = busInfos.iterator();
        while (iterator.hasNext()) {
            LineBusInfo busInfo = (LineBusInfo) iterator.next();
            // Drops buses whose order is greater than currentOrder, which are already past the
            // station, and keeps null entries. A bus order that is not an integer throws
            // NumberFormatException here.
            if (busInfo!=null && Integer.parseInt(busInfo.getBusOrder()) > currentOrder) {
                iterator.remove();
            }
        }
        // Sorts by descending order so the nearest approaching bus comes first. For example, with
        // currentOrder 5 and buses at 2, 4 and 7, the bus at 7 is removed and the list becomes 4,
        // 2.
        Collections.sort(busInfos, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareBusOrder((LineBusInfo) o1,(LineBusInfo) o2);
            }

            public int compareBusOrder(LineBusInfo o1, LineBusInfo o2) {
                // A pair that contains null compares as equal.
                return o1 != null && o2 != null ? Integer.valueOf(o2.getBusOrder()) - Integer.valueOf(o1.getBusOrder()) : 0;
            }
        });
        // Two or more buses fill both slots. One bus hides the second slot with INVISIBLE, so the
        // layout keeps its space. No buses switch the card to the no-data background and message.
        if (busInfos.size() > 1) {
            mRlCard.setBackgroundResource(R.drawable.card_bg);
            mLlLiveData.setVisibility(View.VISIBLE);
            mTvNodataDesc.setVisibility(View.GONE);
            mTvPrefix.setVisibility(View.VISIBLE);
            mTvSuffix.setVisibility(View.VISIBLE);
            mTvSuffix.setText("最近2辆");
            mLlSecondBus.setVisibility(View.VISIBLE);
            LineBusInfo firstBus = busInfos.get(0);
            LineBusInfo secondBus = busInfos.get(1);
            updateDistance(mTvFirstDistance, firstBus, currentOrder);
            updateDistance(mTvSecondDistance, secondBus, currentOrder);
        } else if (busInfos.size() > 0) {
            mRlCard.setBackgroundResource(R.drawable.card_bg);
            mLlLiveData.setVisibility(View.VISIBLE);
            mTvNodataDesc.setVisibility(View.GONE);
            mTvPrefix.setVisibility(View.VISIBLE);
            mTvSuffix.setVisibility(View.VISIBLE);
            mTvSuffix.setText("最近1辆");
            LineBusInfo firstBus = busInfos.get(0);
            updateDistance(mTvFirstDistance, firstBus, currentOrder);
            mLlSecondBus.setVisibility(View.INVISIBLE);
        } else {
            mRlCard.setBackgroundResource(R.drawable.no_data_bg);
            mTvPrefix.setVisibility(View.GONE);
            mTvSuffix.setVisibility(View.GONE);
            mLlLiveData.setVisibility(View.GONE);
            mTvNodataDesc.setVisibility(View.VISIBLE);
        }
    }

    private String getTimeDesc(String pretime) {
        // An empty value or "0" yields an empty string, which also hides the matching divider; "7"
        // yields the seven-minute text.
        return TextUtils.isEmpty(pretime) || TextUtils.equals("0", pretime) ? "" : String.format("约%s分钟", pretime);
    }

    /**
     * Shows the arrival status when the bus is at the station's order; otherwise it shows the
     * number of stops left, with that number enlarged.
     */
    private void updateDistance(TextView textView, LineBusInfo busInfo, int currentOrder) {
        int order = Integer.parseInt(busInfo.getBusOrder());
        if (order == currentOrder) {
            // An arrived flag of "1" shows the bus as at the station; any other value shows it as
            // about to arrive.
            if (TextUtils.equals("1", busInfo.getArrived())) {
                textView.setText("车已到站");
            } else {
                textView.setText("即将到站");
            }
        } else {
            // Stops left equal currentOrder minus the bus order. With station 5 and a bus at 2 the
            // text reads 3 stops, and the span covers just the digit "3"; a two-digit count would
            // cover both digits.
            String distance = String.valueOf(currentOrder - order);
            textView.setText(String.format("%s站后", distance));
            Spannable span = new SpannableString(textView.getText());
            // The 22dp size is converted to pixels because the single-argument AbsoluteSizeSpan
            // constructor takes pixels.
            AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(DensityUtil.dip2px(this, 22));
            span.setSpan(span1, 0, distance.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(span);
        }
    }

    @Override
    public void updateLineDetail(LineDetailResponse response, boolean jump) {
        // The loading indicator is dismissed even when the response turns out to be invalid.
        dismissLoading();
        mLineDetailResponse = response;
        if (isLineDetailValid()) {
            // Takes its ids from the response, so after a reverse switch both mLineId and
            // mReverseLineId point the other way.
            mLineId = mLineDetailResponse.getLine().getLineId();
            mReverseLineId = mLineDetailResponse.getLine().getReverseId();
            // The presenter chooses the selected index, and it is used directly as an index into
            // the stations list.
            int currentIndex = mPresenter.getCurrentIndex();
            LineDetailStation station = response.getStations().get(currentIndex);
            mCurrentIndex = currentIndex;
            int currentOrder = mCurrentIndex + 1;
            updateLineInfo(response, currentOrder, station);
            mAdapter.updateStations(mLineDetailResponse.getStations());
            // Scrolls to the selected station only on updates where jump is false.
            if (!jump) mRvList.smoothScrollToPosition(currentIndex);
            // Both database checks read the newly cached response, so they must run after it is
            // stored.
            checkCollectedState();
            checkRemindSate();
            // A history row is written on every valid update, including each timed refresh.
            saveHistoryLine(mLineDetailResponse.getLine());
            // Every valid update also asks the presenter to search buses by the line number.
            mPresenter.searchBusLine(mLineDetailResponse.getLine().getLineNum());
        }
    }

    @Override
    public void updateQuestionInfo(LineQuestionInfo info, boolean isPreQuestion) {
        // The card is shown only when info is present and isPreQuestion is true; in every other
        // case it is hidden.
        if (info != null && isPreQuestion) {
            updateQuestionView(info);
        } else {
            mLlQuestion.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateIcon(boolean remind, boolean collected, boolean closeDialog) {
        updateCollectState(remind);
        updateRemindState(collected);
        if (remind && needShowCollectToast) ToastHelper.showToast(this, "收藏成功");
        if (closeDialog && isLineDetailValid()) {
            // Updates the cached station so the strip's remind marker follows the new state
            // without a reload.
            mLineDetailResponse.getStations().get(mCurrentIndex).setRemind(collected);
            mAdapter.notifyDataSetChanged();
            mTvFirstDistance.setTextColor(collected?Color.parseColor("#FE6D12"):Color.parseColor("#32CAA6"));
        }
        // Cleared after every call, so a later icon update from another path shows no toast.
        needShowCollectToast = false;
    }

    private void updateCollectState(boolean remind) {
        mTvCollect.setSelected(remind);
        // A collected line shows no icon at all. Otherwise getCollectDrawable supplies one with
        // bounds set, because setCompoundDrawables draws nothing without bounds.
        mTvCollect.setCompoundDrawables(remind ? null : getCollectDrawable(), null, null, null);
        mTvCollect.setText(remind ? "已收藏" : "收藏");
    }

    private void updateRemindState(boolean collected) {
        mIvRemind.setImageResource(collected ? R.drawable.line_detail_remind_icon_selected : R.drawable.line_detail_remind_icon);
        mTvRemind.setText(collected ? "开启" : "提醒");
        mLlRemind.setSelected(collected);
    }

    private Drawable getCollectDrawable() {
        Drawable top = getResources().getDrawable(R.drawable.line_detail_collect_icon);
        top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        return top;
    }

    @Override
    public void showErrMsg(String msg) {
        dismissLoading();
        ToastHelper.showToast(this, msg);
    }

    /**
     * Returns the selected station's name. When the index is out of range it searches by
     * mStationId and then falls back to the first station; with no valid response cached it
     * returns an empty string.
     */
    public String getSelectedStationName() {
        if (!isLineDetailValid()) return "";
        List<LineDetailStation> stations = mLineDetailResponse.getStations();
        int stationCount = stations.size();
        // For example, with 5 stations an index of 7 triggers the search by id.
        if (mCurrentIndex < 0 || mCurrentIndex >= stationCount) {
            for (LineDetailStation station : stations) {
                if (station.getStationId().equals(mStationId)) {
                    return station.getStationName();
                }
            }
        } else {
            return stations.get(mCurrentIndex).getStationName();
        }
        return stations.get(0).getStationName();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Tapping the station that is already selected does nothing.
        if (position == mCurrentIndex) return;
        // Both labels are hidden first because the strip is about to scroll to the tapped station.
        mLlLeftFloatStop.setVisibility(View.GONE);
        mLlRightFloatStop.setVisibility(View.GONE);
        mRvList.smoothScrollToPosition(position);
        // The screen updates at once from the cached response; the reload that follows, with jump
        // set to true, fetches fresh arrivals without scrolling again.
        updateSelectStation(position);
        mPresenter.loadLineDetail(mLineId, true);
    }

    /**
     * Stores the tapped station as the new selection, both here and in the presenter, and redraws
     * the header and strip for it.
     */
    private void updateSelectStation(int position) {
        if (isLineDetailValid()) {
            LineDetailStation station = mLineDetailResponse.getStations().get(position);
            mPresenter.setRequestedIndex(position);
            mStationId = station.getStationId();
            mStationLatitude = station.getLatitude();
            mStationLongitude = station.getLongitude();
            mCurrentIndex = position;
            updateLineInfo(mLineDetailResponse, position + 1, station);
            mAdapter.updateStations(mLineDetailResponse.getStations());
            checkCollectedState();
            checkRemindSate();
        }
    }

    @OnClick({R.id.iv_back, R.id.ll_switch, R.id.tv_collect, R.id.ll_error_correction,
            R.id.ll_refresh, R.id.ll_remind, R.id.ll_take_bus, R.id.iv_close, R.id.ll_left_float_stop, R.id.ll_right_float_stop})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // Either floating label scrolls the strip back to the selected station.
            case R.id.ll_left_float_stop:
            case R.id.ll_right_float_stop:
                mRvList.smoothScrollToPosition(mCurrentIndex);
                break;
            case R.id.ll_switch:
                if (TextUtils.isEmpty(mReverseLineId)) {
                    ToastHelper.showToast(this, "该线路无反向线路");
                } else {
                    // Loads the reverse line; updateLineDetail then takes over its ids.
                    mPresenter.loadLineDetail(mReverseLineId);
                }
                break;
            case R.id.tv_collect:
                AppRouter.recordUmengEvent("Linedetails_Collection");
                // Collecting requires a logged-in user. Otherwise the login page opens and nothing
                // else happens.
                if (!CityPrefs.isLoggedIn(this)) {
                    BusLineUtils.openLoginPage();
                    return;
                }
                // A selected button means the line is already collected, and checkRemind refuses
                // to uncollect while a reminder exists. Otherwise collection is requested and the
                // toast flag is set.
                if (mTvCollect.isSelected()) {
                    checkRemind();
                } else {
                    if (isLineDetailValid()) {
                        needShowCollectToast = true;
                        mPresenter.collectLine(mLineDetailResponse, false, false);
                    }
                }
                break;
            case R.id.ll_error_correction:
                AppRouter.recordUmengEvent("Linedetails_errorcorrection");
                if (!isLineDetailValid()) return;
                // Falls back to the first station's id when neither the intent nor a tap has set a
                // station id.
                String stationId = TextUtils.isEmpty(mStationId)
                        ? mLineDetailResponse.getStations().get(0).getStationId()
                        : mStationId;
                AppRouter.openBusStopWithLine(stationId, getSelectedStationName(), mLineDetailResponse.getLine().getLineId(), mLineDetailResponse.getLine().getLineNum());
                break;
            case R.id.ll_refresh:
                AppRouter.recordUmengEvent("Linedetails_Refresh");
                rotateRefresh();
                // A manual refresh passes jump as true, so the strip stays where the user left it.
                mPresenter.loadLineDetail(mLineId, true);
                break;
            case R.id.ll_remind:
                AppRouter.recordUmengEvent("Linedetails_ArrivalReminder");
                if (!CityPrefs.isLoggedIn(this)) {
                    BusLineUtils.openLoginPage();
                    return;
                }
                // The remind button's selected state follows the database, as set by
                // updateRemindState.
                if (mLlRemind.isSelected()) {
                    if (isLineDetailValid()) {
                        // Turns off the reminder for the station that
                        // CollectedLineApi.getNearestStation picks. The toast appears at once
                        // while the write runs on the executor.
                        unRemind(mLineDetailResponse.getLine().getLineId(), CollectedLineApi.getNearestStation(mLineDetailResponse).getStationId());
                        ToastHelper.showToast(this.getApplicationContext(), "已关闭提醒");
                    }
                } else {
                    // Turning a reminder on goes through handleRemind, which checks the limits
                    // first.
                    if (isLineDetailValid()) handleRemind();
                }
                break;
            case R.id.ll_take_bus:
                AppRouter.recordUmengEvent("Linedetails_ride");
                if (!CityPrefs.isLoggedIn(this)) {
                    BusLineUtils.openLoginPage();
                    return;
                }
                AppRouter.openSubApp();
                break;
            case R.id.iv_close:
                mLlQuestion.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Guards every path that reads the line or indexes the stations: the response must hold a line
     * and at least one station.
     */
    private boolean isLineDetailValid() {
        return mLineDetailResponse != null
                && mLineDetailResponse.getLine() != null
                && mLineDetailResponse.getStations() != null
                && mLineDetailResponse.getStations().size() > 0;
    }

    /**
     * Loads the rotation each time and sets a linear interpolator so the spin runs at constant
     * speed.
     */
    private void rotateRefresh() {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.refresh_rotate);
        LinearInterpolator interpolator = new LinearInterpolator();
        anim.setInterpolator(interpolator);
        mIvRefresh.startAnimation(anim);
    }

    /**
     * On the executor it writes the remind value (2 here, where remind passes 1), checks the
     * remind state again and restarts StationNotifier's monitoring. It then clears the in-memory
     * flag of the first station with that id.
     */
    private void unRemind(String lineId, String stationId) {
        mExecutor.execute(() -> {
            CollectedLineDao dao = CollectedLineDatabase.getDatabase(getApplicationContext()).collectedLineDao();
            dao.updateRemind(lineId, stationId, 2, CityPrefs.getCityAppKey(getApplicationContext()));
            checkRemindSate();
            StationNotifier.getInstance().restartMonitoring();
            if (isLineDetailValid()) {
                for (LineDetailStation station : mLineDetailResponse.getStations()) {
                    if (TextUtils.equals(stationId, station.getStationId())) {
                        station.setRemind(false);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Same steps as unRemind, but it passes 1 and sets the matching station's flag to true.
     */
    private void remind(String lineId, String stationId) {
        mExecutor.execute(() -> {
            CollectedLineDao dao = CollectedLineDatabase.getDatabase(getApplicationContext()).collectedLineDao();
            dao.updateRemind(lineId, stationId, 1, CityPrefs.getCityAppKey(getApplicationContext()));
            checkRemindSate();
            StationNotifier.getInstance().restartMonitoring();
            if (isLineDetailValid()) {
                for (LineDetailStation station : mLineDetailResponse.getStations()) {
                    if (TextUtils.equals(stationId, station.getStationId())) {
                        station.setRemind(true);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Marks the collect button from the database rows for this line, the nearest station and the
     * current city key; a non-empty result means the line is collected. A cached response is
     * needed because the station comes from it.
     */
    private void checkCollectedState() {
        mCompositeDisposable.add(CollectedLineDatabase.getDatabase(this).collectedLineDao()
                .getCollectedLine(mLineId, CollectedLineApi.getNearestStation(mLineDetailResponse).getStationId(), CityPrefs.getCityAppKey(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CollectedLine>>() {
                    @Override
                    public void onSuccess(List<CollectedLine> collectedLineList) {
                        handleCollectedLines(collectedLineList);
                    }

                    public void handleCollectedLines(List<CollectedLine> collectedLineList) {
                        boolean isCollected = collectedLineList != null && !collectedLineList.isEmpty();
                        updateCollectState(isCollected);
                    }

                    @Override
                    public void onError(Throwable error) {
                        // Failures are only logged, and the button keeps its previous state.
                        Timber.e(error);
                    }
                }));
    }


    /**
     * Runs the same lookup for reminders; on success it also recolors the first-bus distance and
     * redraws the strip so the station markers refresh.
     */
    private void checkRemindSate() {
        mCompositeDisposable.add(CollectedLineDatabase.getDatabase(this).collectedLineDao()
                .getRemindLine(mLineId, CollectedLineApi.getNearestStation(mLineDetailResponse).getStationId(), CityPrefs.getCityAppKey(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CollectedLine>>() {
                    @Override
                    public void onSuccess(List<CollectedLine> collectedLineList) {
                        handleRemindLines(collectedLineList);
                    }

                    public void handleRemindLines(List<CollectedLine> collectedLineList) {
                        boolean remind = collectedLineList != null && !collectedLineList.isEmpty();
                        updateRemindState(remind);
                        mTvFirstDistance.setTextColor(remind?Color.parseColor("#FE6D12"):Color.parseColor("#32CAA6"));
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                    }
                }));
    }

    /**
     * Decides how to turn a reminder on. It zips the city's remind count with all of its collected
     * lines and maps them to a code, which is handled on the main thread.
     */
    private void handleRemind() {
        Context context = getApplicationContext();
        CollectedLineDao dao = CollectedLineDatabase.getDatabase(getApplicationContext()).collectedLineDao();
        DisposableSingleObserver<String> remindDisposable = Single.zip(dao.getRemindCount(CityPrefs.getCityAppKey(this)),
                dao.getCollectedLines(CityPrefs.getCityAppKey(this)),
                new BiFunction<Integer, List<CollectedLine>, String>() {
                    @Override
                    public String apply(Integer remindCount, List<CollectedLine> collectedLines) {
                        // This blocking query runs inside the zip function, whose chain is
                        // subscribed on the io scheduler.
                        List<CollectedLine> collectedLineList = dao.getCollectedLineList(mLineId, CollectedLineApi.getNearestStation(mLineDetailResponse).getStationId(), CityPrefs.getCityAppKey(context));
                        boolean isCollected = collectedLineList != null && !collectedLineList.isEmpty();
                        // With fewer than 3 reminders, a collected line gives "1", more than 9
                        // collected lines give "2" and any other case gives "3"; 3 or more
                        // reminders give "4". For example, a count of 2 with the line uncollected
                        // and 10 lines collected gives "2".
                        if (remindCount < 3) {
                            if (isCollected) {
                                return "1";
                            } else if (collectedLines != null && collectedLines.size() > 9) {
                                return "2";
                            }
                            return "3";
                        }
                        return "4";
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<String>() {
                    @Override
                    public void onSuccess(String event) {
                        handleRemindCode(event);
                    }

                    public void handleRemindCode(String event) {
                        switch (event) {
                            case "1":
                                if (isLineDetailValid()) {
                                    remind(mLineDetailResponse.getLine().getLineId(), CollectedLineApi.getNearestStation(mLineDetailResponse).getStationId());
                                    ToastHelper.showToast(getApplicationContext(), "已开启提醒");
                                }
                                break;
                            case "2":
                                ToastHelper.showToast(getApplicationContext(), "收藏线路超过10个，无法设置提醒");
                                break;
                            case "3":
                                // The line is not collected yet, so the presenter collects it with
                                // both flags set to true.
                                mPresenter.collectLine(mLineDetailResponse, true, true);
                                break;
                            case "4":
                                ToastHelper.showToast(LineDetailActivity.this, "最多设置三条线路的提醒");
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable error) {
                    }
                });
        // Added to the composite so that onDestroy's clear cancels a decision that is still
        // pending.
        mCompositeDisposable.add(remindDisposable);
    }

    /**
     * Before uncollecting, looks for a reminder on this line and station, and any such row blocks
     * the uncollect with a toast.
     */
    private void checkRemind() {
        if (!isLineDetailValid()) return;
        mCompositeDisposable.add(CollectedLineDatabase.getDatabase(this).collectedLineDao()
                .getRemindLine(mLineId, CollectedLineApi.getNearestStation(mLineDetailResponse).getStationId(), CityPrefs.getCityAppKey(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<List<CollectedLine>>() {
                    @Override
                    public void onSuccess(List<CollectedLine> remindLines) {
                        onRemindLinesLoaded(remindLines);
                    }

                    public void onRemindLinesLoaded(List<CollectedLine> remindLines) {
                        if (remindLines != null && remindLines.size() > 0) { //包含this remind 线路；
                            ToastHelper.showToast(LineDetailActivity.this, "请先关闭提醒，再取消收藏");
                        } else {
                            // Validity is checked again when the callback runs.
                            if (isLineDetailValid()) mPresenter.uncollectLine(mLineDetailResponse);
                        }
                    }


                    @Override
                    public void onError(Throwable error) {
                        Timber.e(error);
                    }
                }));
    }

    /**
     * Builds the history row on the calling thread, stamped with the current time, then inserts
     * and trims on the executor. The insert runs first, so the trim happens with the new row
     * already stored.
     */
    private void saveHistoryLine(LineDetailLine line) {
        HistoryLine historyLine = new HistoryLine();
        historyLine.appKey = CityPrefs.getCityAppKey(this);
        historyLine.endStation = line.getEndStation();
        historyLine.startStation = line.getStartStation();
        historyLine.lineName = line.getLineNum();
        historyLine.price = line.getPrice();
        historyLine.endTime = line.getEndTime();
        historyLine.startTime = line.getStartTime();
        historyLine.lineId = line.getLineId();
        historyLine.viewTime = System.currentTimeMillis();
        mExecutor.execute(() -> {
            HistoryLineDatabase.getDatabase(this).historyLineDao().insert(historyLine);
            HistoryLineDatabase.getDatabase(this).historyLineDao().deleteAboveLimit(CityPrefs.getCityAppKey(this));
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the refresh loop and disposes pending database callbacks. shutdown lets queued
        // executor writes finish but rejects new ones.
        mHandler.removeCallbacksAndMessages(null);
        mCompositeDisposable.clear();
        mExecutor.shutdown();
        mQustionBtnCaches.clear();
        // The signal animations are stopped only if the drawables are still AnimationDrawable
        // instances.
        Drawable left = mIvFirstSignal.getDrawable();
        Drawable right = mIvSecondSignal.getDrawable();
        if (left instanceof AnimationDrawable) {
            ((AnimationDrawable) left).stop();
        }
        if (right instanceof AnimationDrawable) {
            ((AnimationDrawable) right).stop();
        }
        super.onDestroy();
    }
}
