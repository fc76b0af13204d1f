/*
 * Bottom sheet that previews a picture in a rounded image view sized from the screen width, with
 * WeChat friend, WeChat timeline and save rows plus cancel. updateImage decodes a file, shows it
 * and only then makes the save row visible, so saving is offered once an image exists. Every row
 * calls onShareClickListener, then its channel method, then closes the dialog, and showDialog and
 * dismissDialog check isShowing before acting. The listener is the ShareDialogClickListener of the
 * common.api package.
 */
package com.fenvolin.busride.common.api.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.fenvolin.busride.common.api.R;
import com.fenvolin.busride.common.api.ShareDialogClickListener;
import com.fenvolin.busride.common.api.utils.DeviceParams;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;

public class ShareDialogPicture {
    private View view;
    private Activity context;
    private Dialog dialog;
    private ShareDialogClickListener mListener;
    private LinearLayout ll_save_bitmap;
    private RoundedImageView bitmapView;

    public ShareDialogPicture(Activity context) {
        this.context = context;
        dialog = new Dialog(context, R.style.common_bottom_dialog);
        view = View.inflate(context, R.layout.dialog_share_picture, null);
        dialog.setContentView(view);
        //获得dialog的window窗口
        Window window = dialog.getWindow();
        //设置dialog在屏幕底部
        window.setGravity(Gravity.BOTTOM);
        //设置dialog弹出时的动画效果，从屏幕底部向上弹出
        window.setWindowAnimations(R.style.common_bottom_dialog_animStyle);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initView();
    }

    private void initView() {
        bitmapView = (RoundedImageView) view.findViewById(R.id.iv_bitmap);
        // Rounds the preview corners before any bitmap is set, so a later image keeps the shape.
        bitmapView.setCornerRadius(12.0F);
        // getLayoutParams changes the params the view got from inflation, so this must run after
        // the layout is inflated.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        bitmapView.setLayoutParams(layoutParams);
        ll_save_bitmap = (LinearLayout) view.findViewById(R.id.ll_save_bitmap);
        view.findViewById(com.fenvolin.busride.common.api.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        view.findViewById(com.fenvolin.busride.common.api.R.id.ll_share_wechat_friend).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    mListener.onWeChatFriendClick(view);
                }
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
        // This row is the one made visible by updateImage.
        ll_save_bitmap.setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                if (mListener!=null){
                    mListener.onShareClickListener(view);
                    // Save goes through the same order as the share rows: common callback first,
                    // then its own.
                    mListener.onSaveBitmapClick(view);
                }
                dismissDialog();
            }
        });
    }

    /**
     * Scales both sides from a 375-unit reference width, keeping a 279 by 390 shape. Example: a
     * 1080 px wide screen gives width 1080*279/375 = 803 and height 1080*390/375 = 1123 after
     * integer division.
     */
    private ViewGroup.LayoutParams getLayoutParams() {
        ViewGroup.LayoutParams layoutParams = bitmapView.getLayoutParams();
        // Multiplying before dividing keeps the integer result close; dividing first would give
        // 1080/375 = 2, then 558.
        layoutParams.width = DeviceParams.screenWidth(context)*279/375;
        layoutParams.height = DeviceParams.screenWidth(context)*390/375;
        return layoutParams;
    }

    public void showDialog() {
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Safe to call from any thread since the work is posted through runOnUiThread, which runs it
     * at once when already on the UI thread.
     */
    public void updateImage(final File file){
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Decoding reads the whole file at full size, on the UI thread.
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                bitmapView.setImageBitmap(bitmap);
                ll_save_bitmap.setVisibility(View.VISIBLE);
            }
        });
    }

    public void dismissDialog(){
        if (null != dialog && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setmListener(ShareDialogClickListener mListener) {
        this.mListener = mListener;
    }
}
