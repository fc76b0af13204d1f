/*
 * Bottom sheet for sharing that wraps a Dialog instead of extending it, using the bottom dialog
 * style and a slide-up window animation. Cancel closes it, and the two WeChat rows each call
 * onShareClickListener then their channel method of the listener before closing it. showDialog and
 * dismissDialog check isShowing, so repeated calls neither show twice nor dismiss a hidden dialog.
 * The listener type is the ShareDialogClickListener of the common.api package, not the one nested
 * in ShareDialog.
 */
package com.fenvolin.busride.common.api.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenvolin.busride.common.api.R;
import com.fenvolin.busride.common.api.ShareDialogClickListener;

public class ShareDialogNew {
    private View view;
    private Activity context;
    private Dialog dialog;
    private ShareDialogClickListener mListener;

    public ShareDialogNew(Activity context) {
        this.context = context;
        dialog = new Dialog(context, R.style.common_bottom_dialog);
        view = View.inflate(context, R.layout.dialog_share_new, null);
        dialog.setContentView(view);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.common_bottom_dialog_animStyle);
        // Set after the content view: full screen width, height wrapping the layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        view.findViewById(com.fenvolin.busride.common.api.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        // The callback's view parameter hides the field of the same name, so the listener gets the
        // clicked row, not the whole layout.
        view.findViewById(com.fenvolin.busride.common.api.R.id.ll_share_wechat_friend).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    mListener.onWeChatFriendClick(view);
                }
                // The dialog closes even when no listener is set.
                dismissDialog();
            }
        });
        view.findViewById(com.fenvolin.busride.common.api.R.id.ll_share_wechat_timeline).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    mListener.onWeChatTimeLineClick(view);
                }
                dismissDialog();
            }
        });
    }

    public void showDialog() {
        // The null check guards dialog, which the constructor assigns; the isShowing check makes a
        // second call do nothing.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog(){
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Read at click time, so it can be set after construction but before a row is tapped.
     */
    public void setmListener(ShareDialogClickListener mListener) {
        this.mListener = mListener;
    }
}
