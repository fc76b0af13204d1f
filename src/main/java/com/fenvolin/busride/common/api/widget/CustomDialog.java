/*
 * Builds a dialog from a Builder that collects a context, an inflated content view, a width and
 * height in dp and an outside-touch flag. The constructors convert the size to pixels once through
 * DensityUtil, and onCreate later applies the content view, the flag and that pixel size to the
 * dialog window. build picks the themed or the plain Dialog constructor depending on whether theme
 * was called, so every Builder setter has to run before build.
 */
package com.fenvolin.busride.common.api.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alipay.mobile.antui.utils.DensityUtil;

import java.util.Objects;

/**
 * 描述:自定义弹框
 */
public class CustomDialog extends Dialog {

    /**
     * Window width and height in pixels, already converted from the dp values held by the Builder.
     */
    private int width;
    private int height;
    private boolean cancelOnTouchOutside;
    private View contentView;

    /**
     * @param builder 传入建造器中的所有参数
     */
    private CustomDialog(Builder builder) {
        super(builder.context);
        this.contentView = builder.contentView;
        this.width = DensityUtil.dip2px(builder.context, builder.width);
        this.height = DensityUtil.dip2px(builder.context, builder.height);
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
    }

    /**
     * Same copying as the other constructor, but the theme id from the Builder is passed to Dialog
     * as its style.
     */
    private CustomDialog(Builder builder, int style) {
        super(builder.context, style);
        this.contentView = builder.contentView;
        this.width = DensityUtil.dip2px(builder.context, builder.width);
        this.height = DensityUtil.dip2px(builder.context, builder.height);
        this.cancelOnTouchOutside = builder.cancelOnTouchOutside;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCanceledOnTouchOutside(cancelOnTouchOutside);
        Window win = this.getWindow();
        // The window is required non-null here, so a missing window fails at this point instead of
        // at setAttributes below.
        WindowManager.LayoutParams lp = Objects.requireNonNull(win).getAttributes();
        // These pixel sizes come from the Builder; a size never set stays at the int default 0
        // before conversion.
        lp.height = height;
        lp.width = width;
        win.setAttributes(lp);
    }

    public View getContentView() {

        return contentView;
    }

    /**
     * 建造器
     */
    public static final class Builder {
        private int width;
        private int height;
        private boolean cancelOnTouchOutside;
        /**
         * -1 marks that theme was never called, which makes build use the constructor without a
         * style.
         */
        private int themeResId = -1;
        private View contentView;
        private Context context;

        public Builder(Context val) {
            context = val;
        }

        public Builder theme(int val) {
            themeResId = val;
            return this;
        }

        /**
         * The view is inflated with no parent, so the inflater does not apply the layout params of
         * the resource's root; the Builder's context is used, so it must be set first.
         */
        public Builder contentView(int viewResId) {
            contentView = LayoutInflater.from(context).inflate(viewResId, null);
            return this;
        }

        public Builder width(int val) {
            width = val;
            return this;
        }

        public Builder height(int val) {
            height = val;
            return this;
        }

        public Builder cancelOnTouchOutside(boolean val) {
            cancelOnTouchOutside = val;
            return this;
        }

        public CustomDialog build() {
            // Example: theme(someStyle) sets themeResId to that id, so this branch calls the
            // two-argument constructor; without it themeResId stays -1 and the else branch runs.
            if (themeResId != -1) {
                return new CustomDialog(this, themeResId);
            } else {
                return new CustomDialog(this);
            }
        }
    }
}
