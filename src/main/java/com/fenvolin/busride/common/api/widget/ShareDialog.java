/*
 * Bottom sheet dialog for sharing, set up fully in the constructor so it is ready before show.
 * Cancel closes it, and each of the three share rows goes through MultiClickListener, calls
 * onShareClickListener then the channel method of the listener, and closes the dialog. Without a
 * listener the rows only close the dialog.
 */
package com.fenvolin.busride.common.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.fenvolin.busride.common.api.R;

public class ShareDialog extends Dialog {

    private ShareDialogClickListener mListener;
    private View viewRoot;

    public ShareDialog(Context ctx) {
        super(ctx);
        viewRoot = LayoutInflater.from(ctx).inflate(R.layout.dialog_share, null);
        setContentView(viewRoot);
        // A touch outside the sheet cancels it.
        setCanceledOnTouchOutside(true);
        // A transparent window background lets the layout's own background show, and bottom
        // gravity with full width turns the dialog into a sheet along the screen bottom.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 0.2 darkens the content behind the sheet only lightly.
        lp.dimAmount = 0.2f;
        getWindow().setAttributes(lp);
        initView(viewRoot);
    }

    /**
     * The listener is read at click time, so it can be set or replaced any time before a row is
     * tapped.
     */
    public void setmListener(ShareDialogClickListener mListener) {
        this.mListener = mListener;
    }

    private void initView(View viewRoot) {
        viewRoot.findViewById(com.fenvolin.busride.common.api.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissNoAnimaltion();
            }
        });
        viewRoot.findViewById(com.fenvolin.busride.common.api.R.id.ll_share_wechat_friend).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // onShareClickListener runs before the channel callback for every row, so shared
                // handling can go there.
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    mListener.onWeChatFriendClick(view);
                }
                dismissNoAnimaltion();
            }
        });
        viewRoot.findViewById(com.fenvolin.busride.common.api.R.id.ll_share_wechat_timeline).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    mListener.onWeChatTimeLineClick(view);
                }
                dismissNoAnimaltion();
            }
        });
        viewRoot.findViewById(com.fenvolin.busride.common.api.R.id.ll_alipay_share).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    mListener.onAlipayClick(view);
                }
                dismissNoAnimaltion();
            }
        });
    }

    /**
     * Only calls dismiss; every row and the cancel button close the dialog through here.
     */
    public void dismissNoAnimaltion() {
        dismiss();
    }

    /**
     * Every channel method receives the clicked row view, the same view passed to
     * onShareClickListener just before.
     */
    public interface ShareDialogClickListener {

        void onShareClickListener(View view);

        void onWeChatFriendClick(View view);

        void onWeChatTimeLineClick(View view);

        void onAlipayClick(View view);
    }
}
