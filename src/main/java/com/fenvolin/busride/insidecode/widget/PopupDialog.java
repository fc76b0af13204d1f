/*
 * Wraps a PopupWindow around a layout inflated from the Builder's settings and, while it shows,
 * lowers the alpha of the host activity's window. The Builder collects the context, layout, size,
 * touch flags and dim level. The constructor turns these into window settings and decides whether
 * dimming applies. showAtLocation shows the window and then applies the dim. The dismiss listener
 * sets the alpha back to 1, so any dismissal, including an outside tap, undoes the dim.
 */
package com.fenvolin.busride.insidecode.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A popup window built from a layout; while it shows, the activity behind is dimmed to the
 * given alpha, and it is restored on dismiss.
 */
public class PopupDialog {

    private final PopupWindow window;
    private final View contentView;
    /**
     * Stays null unless the builder's context is an Activity and its alpha is below 1; every alpha
     * change is skipped while it is null.
     */
    private Activity dimActivity;
    private float dimAlpha = 1f;

    public PopupDialog(Builder builder) {
        contentView = LayoutInflater.from(builder.context).inflate(builder.layoutRes, null);
        // A width or height of 0, the builder default, means WRAP_CONTENT. Any other value, such
        // as 600, is passed through unchanged.
        window = new PopupWindow(contentView,
                builder.width == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.width,
                builder.height == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : builder.height);
        // Cancelable turns on both focus and outside touch, so setCancelable(true) alone behaves
        // like setting both flags.
        window.setFocusable(builder.focusable || builder.cancelable);
        window.setOutsideTouchable(builder.outsideTouchable || builder.cancelable);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(() -> setWindowAlpha(1f));
        // Example: setDimAmount(activity, 0.4f) stores alpha 0.6, so the activity window drops to
        // 0.6 on show. An alpha of 1, or a context that is not an Activity, leaves dimming off.
        if (builder.context instanceof Activity && builder.alpha < 1f) {
            dimActivity = (Activity) builder.context;
            dimAlpha = builder.alpha;
        }
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Does nothing when the id is not found in the popup's layout.
     */
    public void setOnClickListener(int id, View.OnClickListener listener) {
        View v = contentView.findViewById(id);
        if (v != null) {
            v.setOnClickListener(listener);
        }
    }

    public void setClickListener(int id, View.OnClickListener listener) {
        setOnClickListener(id, listener);
    }

    public PopupDialog show(View anchor, int gravity, int x, int y) {
        return showAtLocation(anchor, gravity, x, y);
    }

    /**
     * The dim is applied only after the window is shown, and the method returns this so calls can
     * be chained.
     */
    public PopupDialog showAtLocation(View parent, int gravity, int x, int y) {
        window.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(dimAlpha);
        return this;
    }

    public void dismiss() {
        window.dismiss();
    }

    private void setWindowAlpha(float alpha) {
        if (dimActivity != null) {
            WindowManager.LayoutParams lp = dimActivity.getWindow().getAttributes();
            lp.alpha = alpha;
            dimActivity.getWindow().setAttributes(lp);
        }
    }

    /**
     * Collects the popup's settings; the setters under several names set the same value.
     */
    public static class Builder {
        /**
         * Must be set before build, since the constructor inflates with it. setContext,
         * setActivity and each alpha setter all overwrite it, so the last of these calls wins.
         */
        private Context context;
        private int layoutRes;
        private int width;
        private int height;
        private boolean focusable;
        private boolean outsideTouchable;
        private boolean cancelable;
        /**
         * The host activity's window alpha while the popup shows; 1 means no dimming.
         */
        private float alpha = 1f;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        public Builder setActivity(Activity activity) {
            return setContext(activity);
        }

        public Builder setLayoutRes(int layoutRes) {
            this.layoutRes = layoutRes;
            return this;
        }

        public Builder setLayoutId(int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public Builder setContentView(int layoutRes) {
            return setLayoutRes(layoutRes);
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public Builder setOutsideTouchable(boolean outsideTouchable) {
            this.outsideTouchable = outsideTouchable;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setBackgroundAlpha(Context context, float alpha) {
            this.context = context;
            this.alpha = alpha;
            return this;
        }

        public Builder setBackgroundDim(Context context, float alpha) {
            return setBackgroundAlpha(context, alpha);
        }

        /**
         * Converts a dim amount into an alpha: 0.3 becomes 0.7.
         */
        public Builder setDimAmount(Context context, float dimAmount) {
            return setBackgroundAlpha(context, 1f - dimAmount);
        }

        public PopupDialog build() {
            return new PopupDialog(this);
        }
    }
}
