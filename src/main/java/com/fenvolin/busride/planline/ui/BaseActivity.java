/*
 * A base screen that wraps each page's content in a vertical layout, with an optional title bar
 * and an optional background image strip above it. After the layout is built, initTitle binds the
 * title bar's views, and the setTitle overloads fill them in. Taps on the title bar go to
 * handleTitleBarRightButtonEvent and handleTitleBarLeftButtonEvent, which are empty hooks for
 * subclasses to override. Each instance registers with AppManager in onCreate and removes itself
 * on finish and onDestroy. Font scaling is forced back to the default, a shared loading dialog is
 * offered, and page views are reported to MobclickAgent.
 */
package com.fenvolin.busride.planline.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.common.api.app.AppManager;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.R;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends FragmentActivity {
    public static final int LEFT_BUTTON = 1; // 标题左侧按钮
    public static final int RIGHT_BUTTON = 2; // 标题右侧按钮
    public static final String LAST_TITLE = "lasttitle";
    protected static final int RESULT_SELECTED = 100;
    protected static final int DATA_REFRESHED = 101;
    protected String adType = null;

    protected LayoutInflater inflater;
    /**
     * Created in onCreate, so showLoading and hideLoading work only after super.onCreate has run
     * in the subclass.
     */
    private AUProgressDialog mLoadingDialog;

    /**
     * Holds the last string passed to any setTitle overload, even when there is no title bar to
     * show it in.
     */
    protected String title;

    protected RelativeLayout titleBar;
    protected ImageView leftButton;
    protected TextView titleView;
    protected ImageView rightIvButton;
    protected TextView rightText;

    /**
     * Set only by the four-argument setContentView and read by initTitle, so the other
     * setContentView paths keep its earlier value, false by default.
     */
    private boolean hasRightText = false;


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets the font scale before the framework handles the new
        // configuration.
        if (newConfig.fontScale != 1)// 非默认值
            getResources();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        // 字体缩放非默认值时恢复默认配置
        Resources res = super.getResources();
        // When the system font scale is not 1, for example 1.3, setToDefaults sets fontScale back
        // to 1 and updateConfiguration applies that. Text then keeps its designed size whatever
        // the user's font setting is.
        if (res.getConfiguration().fontScale != 1) {
            Configuration customConfig = new Configuration();
            customConfig.setToDefaults();
            res.updateConfiguration(customConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflater must exist before any setContentView call, because every setContentView
        // overload inflates through it.
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 加入列表中
        AppManager.getAppManager().addActivity(this);
        mLoadingDialog = new AUProgressDialog(this);
        mLoadingDialog.setMessage("加载中...");
        mLoadingDialog.setCancelable(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Plain layout IDs get the title bar by default and no background strip, through the
        // int-and-boolean overload.
        setContentView(layoutResID, false);
    }

    @Override
    public void setContentView(View view) {
        setContentView(view, false, true);
    }

    public void setContentView(int resID, boolean isEmpty) {
        View v = inflater.inflate(resID, null);
        setContentView(v, isEmpty, true);
    }

    public void setContentView(int resID, boolean isEmpty, boolean needTitle) {
        View v = inflater.inflate(resID, null);
        setContentView(v, isEmpty, needTitle);
    }

    public void setContentView(int resID, boolean isEmpty, boolean needTitle, boolean hasRightText) {
        View v = inflater.inflate(resID, null);
        setContentView(v, isEmpty, needTitle, hasRightText);
    }

    public void setContentView(View v, boolean isEmpty, boolean needTitle) {
        // A new wrapper is built on every call, and it replaces the whole window content.
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (needTitle) {
            titleBar = (RelativeLayout) inflater.inflate(R.layout.alm_view_title_bar, null);
            // This three-flag form gives the bar a fixed height from DensityUtil.dp2px(this, 44),
            // while the four-flag form lets the bar wrap its own content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(this, 44));
            linearLayout.addView(titleBar, params);
        }

        if (isEmpty) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(R.drawable.alm_home_tab_bg);
            linearLayout
                    .addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Weight 1 in a vertical LinearLayout makes the page content fill the height left after
        // the title bar and the strip.
        params.weight = 1;
        v.setLayoutParams(params);
        linearLayout.addView(v);
        super.setContentView(linearLayout);
        // initTitle must run after super.setContentView, because it finds the title bar's child
        // views by ID in the attached hierarchy.
        initTitle();
    }

    public void setContentView(View v, boolean isEmpty, boolean needTitle, boolean hasRightText) {
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        if (needTitle) {
            titleBar = (RelativeLayout) inflater.inflate(R.layout.alm_view_title_bar, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            linearLayout.addView(titleBar, params);
        }

        if (isEmpty) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(R.drawable.alm_home_tab_bg);
            linearLayout.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        params.weight = 1;
        v.setLayoutParams(params);
        linearLayout.addView(v);
        super.setContentView(linearLayout);
        // The flag is stored before initTitle, which reads it to decide whether the right text
        // starts out visible.
        this.hasRightText = hasRightText;
        initTitle();
    }

    public void setLeftImage(int LeftBackImgID) {
        leftButton.setBackgroundResource(LeftBackImgID);
    }

    /**
     * Skips the wrapper, so initTitle binds views only if titleBar was set by an earlier wrapped
     * setContentView.
     */
    protected void setContentViewNoTitle(int layoutID) {
        super.setContentView(layoutID);
        initTitle();
    }

    protected void setContentViewNoTitle(View view) {
        super.setContentView(view);
        initTitle();
    }

    protected void initTitle() {
        if (titleBar != null) {
            leftButton = (ImageView) findViewById(R.id.btn_left);
            rightIvButton = (ImageView) findViewById(R.id.btn_right);
            titleView = (TextView) findViewById(R.id.tv_title);
            rightText = (TextView) findViewById(R.id.btn_clear);

            // 删除白色的标题背景
            if (titleView != null) {
                titleView.setBackgroundDrawable(null);
            }
            if (leftButton != null) {
                // Both image buttons start out INVISIBLE, keeping their space in the layout, until
                // a setTitle overload makes them visible.
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The subclass hook runs first, and then the screen always closes,
                        // whatever the hook does.
                        handleLeftEvent(LEFT_BUTTON);
                        finish();
                    }
                });
            }
            if (rightIvButton != null) {
                rightIvButton.setVisibility(View.INVISIBLE);
                rightIvButton.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
            }
            rightText.setOnClickListener(new MultiClickListener() {
                @Override
                public void onMultiClick(View v) {
                    handleTitleBarEvent(RIGHT_BUTTON);
                }
            });
            // The right text is only ever made visible here, never hidden, so it keeps whatever
            // visibility the layout gives it unless the flag is true.
            if (hasRightText) {
                rightText.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The simple class name is the page name, so each subclass is reported under its own name.
        // The onPageEnd call in onPause closes the same page.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed before super.onDestroy.
        AppManager.getAppManager().removeActivityOnDestory(this);
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void setTitle(int resId) {
        // Overrides the framework method so that resource titles also go into the custom title
        // bar, with the back button shown.
        setTitle(true, getString(resId), null);
    }

    protected void setTitle(String str) {
        setTitle(true, str, null);
    }

    protected void setTitle(boolean isVisible, String str) {
        setTitle(isVisible, str, null);
    }

    protected void setTitle(int leftBtnResId, String str) {
        setTitle(leftBtnResId, str, null);
    }

    protected void setTitle(String str, String rightText) {
        setTitle(true, str, rightText);
    }

    protected void setTitle(String str, int rightIconId) {
        // This passes the icon straight through. Only the literal -1 means no icon in the target
        // overload.
        setTitle(true, str, rightIconId);
    }

    /**
     * If setTitle is called before setContentView, titleView is still null, so only the title
     * field is stored. A null rightText leaves the right text as it was, and isVisible=false does
     * not hide a back button that is already showing.
     */
    private void setTitle(boolean isVisible, String str, String rightText) {
        this.title = str;
        if (titleView != null) {
            titleView.setText(str);
            if (rightText != null) {
                this.rightText.setVisibility(View.VISIBLE);
                this.rightText.setText(rightText);
            }

            if (isVisible) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTitle(boolean isVisible, String str, int rightIconId) {
        this.title = str;
        if (titleView != null) {
            titleView.setText(str);
            // -1 marks no right icon, and the right icon button then stays in its current state.
            if (rightIconId != -1) {
                rightIvButton.setVisibility(View.VISIBLE);
                rightIvButton.setImageResource(rightIconId);
            }

            if (isVisible) {
                leftButton.setVisibility(View.VISIBLE);
            }
        }
    }

    protected void setTitle(int leftBtnResId, String str, String rightText) {
        this.title = str;
        if (titleView != null) {
            titleView.setText(str);
            if (rightText != null) {
                this.rightText.setVisibility(View.VISIBLE);
                this.rightText.setText(rightText);
            }

            leftButton.setVisibility(View.VISIBLE);
            // The image is set as the button's background, not its image source, unlike the right
            // icon in the overload below.
            leftButton.setBackgroundResource(leftBtnResId);
        }
    }

    /**
     * Unlike the boolean form, this form has no -1 check, so it always shows the right icon button
     * with the given resource.
     */
    protected void setTitle(int leftBtnResId, String str, int rightIconId) {
        this.title = str;
        if (titleView != null) {
            titleView.setText(str);

            rightIvButton.setVisibility(View.VISIBLE);
            rightIvButton.setImageResource(rightIconId);

            leftButton.setVisibility(View.VISIBLE);
            leftButton.setBackgroundResource(leftBtnResId);

        }

    }

    protected void setRightText(String text) {
        rightText.setText(text);
    }

    protected String getTitle2() {
        return this.title;
    }

    protected void handleTitleBarEvent(int buttionId) {
        // Only RIGHT_BUTTON is dispatched here, and any other ID is ignored. Both the right icon
        // and the right text arrive with that ID.
        if (buttionId == BaseActivity.RIGHT_BUTTON) {
            this.handleTitleBarRightButtonEvent();
        }
    }

    protected void handleLeftEvent(int flag) {
        if (flag == BaseActivity.LEFT_BUTTON) {
            handleTitleBarLeftButtonEvent();
        }
    }

    protected void handleTitleBarRightButtonEvent() {

    }

    protected void handleTitleBarLeftButtonEvent() {

    }

    @Override
    public void finish() {
        // Deregistering before super.finish keeps AppManager's list in step when a screen is
        // closed on purpose. onDestroy also deregisters, through a separate method, for screens
        // the system destroys.
        AppManager.getAppManager().removeActivityOnFinish(this);
        super.finish();
    }

    public void showLoading() {
        if (mLoadingDialog != null) {
            // The isShowing check makes repeated calls harmless while the dialog is already on
            // screen.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        }

    }

    public void hideLoading() {
        // cancel, rather than dismiss, closes the dialog the same way a user's back press would,
        // since the dialog was made cancelable in onCreate.
        mLoadingDialog.cancel();
    }

}
