/*
 * Dialog with a fixed theme that offers two choices, collect again or return, and passes each
 * button press to an optional listener. Its layout, horizontal centring and width (the screen
 * width less 40 dp in total) are set up in onCreate.
 */
package com.fenvolin.busride.insidecode.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.idl.face.platform.utils.DensityUtils;
import com.fenvolin.busride.insidecode.R;

/**
 * 重新采集对话框
 */
public class RecollectDialog extends Dialog implements View.OnClickListener {

    private ActionListener listener;
    private Context context;

    public RecollectDialog(@NonNull Context context) {
        super(context, 805961939);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The views are built only when the dialog is created, while the listener field is read at
        // click time, so setListener works before or after show.
        initView();
    }

    private void initView() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_recollect, null);
        setContentView(contentView);
        Window window = getWindow();
        window.setGravity(Gravity.CENTER_HORIZONTAL);
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is converted to dp, reduced by 40 and converted back to pixels. For example,
        // 1080 px at density 3 gives 360 dp, then 320 dp, then 960 px.
        int screenWidth = DensityUtils.getDisplayWidth(getContext());
        screenWidth = DensityUtils.px2dip(getContext(), screenWidth);
        screenWidth = screenWidth - 40;
        params.width = DensityUtils.dip2px(getContext(), screenWidth);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
        Button mBtnRecollect = contentView.findViewById(R.id.btn_recollect);
        Button mBtnReturn = contentView.findViewById(R.id.btn_return);
        mBtnRecollect.setOnClickListener(this);
        mBtnReturn.setOnClickListener(this);
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Without a listener both buttons do nothing. Neither case dismisses the dialog, so the
        // listener must close it.
        switch (v.getId()) {
            case R.id.btn_return:
                if (listener != null) {
                    listener.onReturn();
                }
                break;
            case R.id.btn_recollect:
                if (listener != null) {
                    listener.onRecollect();
                }
                break;
        }
    }

    public interface ActionListener {
        void onReturn();

        void onRecollect();
    }
}
