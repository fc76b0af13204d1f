/*
 * Wraps a fragment's content layout in a vertical LinearLayout, optionally topped by a title bar
 * and a divider, and owns one progress dialog for loading states. onCreate must run before
 * getViews, because it sets mContext (used to build the wrapper) and creates the dialog that
 * showLoading, hideLoading and onDestroy use. Subclasses set the title through the setTitle
 * overloads and react to the right title button by overriding handleTitleBarRightButtonEvent,
 * which the button's click reaches through handleTitleBarEvent. onResume and onPause report page
 * start and end to the analytics agent under the runtime class's simple name, so each subclass is
 * tracked under its own name.
 */
package com.fenvolin.busride.planline.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.antui.dialog.AUProgressDialog;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.planline.R;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends Fragment {
    /**
     * Event ids for handleTitleBarEvent; the right button's click passes RIGHT_BUTTON.
     */
    public static final int LEFT_BUTTON = 1;
    public static final int RIGHT_BUTTON = 2;
    protected ImageView leftButton;
    protected Button rightButton;
    private TextView titleView;
    protected View titleBar;
    /**
     * Created in onCreate and reused by showLoading, hideLoading and onDestroy, so one dialog
     * serves the whole fragment.
     */
    private AUProgressDialog mProgressDialog;
    public String titleName = "";
    /**
     * Set from getActivity in onCreate; getViews builds its wrapper and divider with this context,
     * so it needs onCreate to have run first.
     */
    public Context mContext;
    /**
     * Divider under the title bar; it exists only when getViews was called with needTitle true,
     * and titleVisible toggles it together with titleBar.
     */
    private ImageView mImageViewLine;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        mProgressDialog = new AUProgressDialog(getActivity());
        mProgressDialog.setMessage("加载中...");
        // Touches outside the dialog do not dismiss it; it stays until hideLoading or onDestroy.
        mProgressDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Same as the five-argument form with needTitle false, so no title bar or divider is added.
     */
    public View getViews(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToRoot) {
        return getViews(inflater, layoutId, container, attachToRoot, false);
    }

    /**
     * Returns the wrapper, not the inflated layout. With attachToRoot false, inflate returns the
     * layout's own root, which becomes the wrapper's last child, below the title bar and divider
     * when needTitle is true.
     */
    public View getViews(LayoutInflater inflater, int layoutId, ViewGroup container, boolean attachToRoot, boolean needTitle) {
        LinearLayout linearLayout = new LinearLayout(mContext);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams innerLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        // The same params object is reused for the content view, so the content takes the full
        // width and the remaining height under the title bar.
        innerLayoutParams.weight = 1;
        linearLayout.setLayoutParams(innerLayoutParams);
        if (needTitle) {
            // Inflated without a parent; the params below give it full width and its own height.
            titleBar = inflater.inflate(R.layout.block_titlebar, null);
            LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            linearLayout.addView(titleBar, titleLayoutParams);
            // Looks up the title views right after inflation, so setTitle and the button listeners
            // work as soon as getViews returns.
            initTitle(titleBar);
            mImageViewLine = new ImageView(mContext);
            mImageViewLine.setBackgroundResource(R.drawable.divider_1px);
            linearLayout.addView(mImageViewLine, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ));
        }
        View view = inflater.inflate(layoutId, container, attachToRoot);
        linearLayout.addView(view, innerLayoutParams);
        // The listener returns false, so it never consumes a touch and events reach the children
        // and parents as they would without it.
        linearLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        return linearLayout;
    }

    /**
     * 初始化标题栏
     */
    protected void initTitle(View titleBar) {
        // The title fields are filled only when this view is present; otherwise they stay null and
        // the setTitle overloads do nothing.
        if (titleBar.findViewById(839778679) != null) {
            titleView = (TextView) titleBar.findViewById(R.id.titlebar_tv_text);
            leftButton = (ImageView) titleBar.findViewById(R.id.titlebar_left_menu_button);
            if (leftButton != null) {
                // Both buttons start hidden; setTitle(boolean, String) reveals the left one and
                // setTitle(String, int) the right one.
                leftButton.setVisibility(View.INVISIBLE);
                leftButton.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        // The left button finishes the host activity directly instead of going
                        // through handleTitleBarEvent.
                        getActivity().finish();
                    }
                });
            }
            rightButton = (Button) titleBar.findViewById(R.id.titlebar_right_text_btn);
            if (rightButton != null) {
                rightButton.setVisibility(View.INVISIBLE);
                rightButton.setOnClickListener(new MultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        handleTitleBarEvent(RIGHT_BUTTON);
                    }
                });
            }
        }
    }

    /**
     * 设置标题栏名称
     *
     * @param name
     */
    protected void setTitle(String name) {
        // Does nothing when no title bar was built, so subclasses can call it whether or not
        // needTitle was set.
        if (titleView != null) {
            titleView.setText(name);
        }
    }

    /**
     * Acts only when the title bar was built. GONE frees the space, so the weighted content view
     * grows to the full height.
     */
    protected void titleVisible(boolean visible) {
        if (null != titleBar && null != mImageViewLine) {
            if (visible) {
                titleBar.setVisibility(View.VISIBLE);
                mImageViewLine.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
                mImageViewLine.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置标题栏名称
     *
     * @param name
     */
    protected void setTitle(boolean isShow, String name) {
        // GONE rather than INVISIBLE, so the hidden left button takes no room in the title bar.
        if (leftButton != null) {
            if (isShow) {
                leftButton.setVisibility(View.VISIBLE);
            } else {
                leftButton.setVisibility(View.GONE);
            }
        }
        if (titleView != null) {
            titleView.setText(name);
        }
    }

    /**
     * 设置标题栏名称
     *
     * @param name
     */
    protected void setTitle(String name, int rightMenuImgId) {
        if (titleView != null) {
            titleView.setText(name);
            // The value -1 means "no right menu"; any other id shows the right button with that
            // resource as its background. Nothing changes when the title bar was not built.
            if (rightMenuImgId != -1) {
                rightButton.setVisibility(View.VISIBLE);
                rightButton.setBackgroundResource(rightMenuImgId);
            }
        }
    }

    protected void handleTitleBarEvent(int eventId) {
        // LEFT_BUTTON does nothing here, and any other id falls through without effect.
        switch (eventId) {
            case LEFT_BUTTON:
                break;
            case RIGHT_BUTTON:
                handleTitleBarRightButtonEvent();
                break;
        }
    }

    /**
     * Empty by default; subclasses override it to handle the right title button.
     */
    protected void handleTitleBarRightButtonEvent() {

    }

    protected void handleTitleBarLeftButtonEvent() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // getClass gives the runtime subclass, so the page name reported is the concrete fragment,
        // not BaseFragment.
        MobclickAgent.onPageStart(BaseFragment.this.getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(BaseFragment.this.getClass().getSimpleName());
    }

    /**
     * 当Fragment选中时。
     */
    public void onSelected() {

    }


    @Override
    public void onDestroy() {
        // The dialog is dismissed before super.onDestroy so it does not stay on screen after the
        // fragment is gone.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void showLoading() {
        // Skips show when the dialog is already showing, so repeated calls do not stack.
        if (mProgressDialog != null && !mProgressDialog.isShowing()) {
            mProgressDialog.show();
        }
    }

    public void hideLoading() {
        mProgressDialog.cancel();
    }
}
