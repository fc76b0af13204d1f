/*
 * Shows a blocking privacy consent dialog and reports the user's choice through a
 * PrivacyResultCallback. The message gets two clickable blue spans over the user agreement and
 * privacy policy titles, and each opens its page through PageRouter. Declining reports false and
 * finishes the activity, accepting reports true, and with no activity false is reported without a
 * dialog.
 */
package com.fenvolin.busride.launcher.listener;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.alipay.mobile.common.logging.api.utils.PrivacyListener;
import com.alipay.mobile.common.logging.api.utils.PrivacyResultCallback;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.span.LinkSpan;
import com.fenvolin.busride.launcher.util.PageRouter;
import com.fenvolin.busride.launcher.widget.CommonDialog;

@Deprecated
public class CustomPrivacyListener implements PrivacyListener {

    @Override
    public void showPrivacy(final Activity activity, final PrivacyResultCallback privacyResultCallback) {
        // With no callback nothing is shown and nothing is reported.
        if (privacyResultCallback == null) {
            return;
        }
        if (activity != null) {
            final CommonDialog dialog = new CommonDialog(activity, R.layout.dialog_privacy_permission);
            View contentView = dialog.getContentView();
            TextView msg = (TextView) contentView.findViewById(R.id.tv_msg);
            String text = activity.getString(R.string.string_permission_privacy_dialog_text);
            // Spans are placed at the first occurrence of the agreement title and the last
            // occurrence of the privacy title in the string resource.
            int policyIndex = text.indexOf("《用户协议》");
            int privacyIndex = text.lastIndexOf("《隐私协议》");

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
            // LinkSpan handles taps and the ForegroundColorSpan below colours the same character
            // range blue.
            spannableStringBuilder.setSpan(new LinkSpan(true) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    PageRouter.openUrl("https://h.app.example/allapp/protocol.html", false);
                }
            }, policyIndex, policyIndex + "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#15AFF7")), policyIndex,
                    policyIndex + "《用户协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new LinkSpan(true) {
                @Override
                public void onClick(View widget) {
                    super.onClick(widget);
                    PageRouter.openUrl("https://h.app.example/allapp/protocolOwner.html", false);
                }
            }, privacyIndex, privacyIndex + "《隐私协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#15AFF7")), privacyIndex,
                    privacyIndex + "《隐私协议》".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            msg.setText(spannableStringBuilder);
            // LinkMovementMethod is what lets the TextView pass taps to the clickable spans; the
            // transparent highlight removes the pressed background.
            msg.setMovementMethod(LinkMovementMethod.getInstance());
            msg.setHighlightColor(Color.TRANSPARENT);
            contentView.findViewById(R.id.tv_btn_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The result is reported before the dialog closes and the activity finishes.
                    privacyResultCallback.onResult(false);
                    dialog.dismiss();
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
            contentView.findViewById(R.id.tv_btn_right).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    privacyResultCallback.onResult(true);
                    dialog.dismiss();
                }
            });
            // Back and outside taps are disabled, so the dialog closes only through its two
            // buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // Window attributes are set after show(), centring the dialog and sizing it to 270 by
            // 341 dp.
            Window dialogWindow = dialog.getWindow();
            WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = DensityUtil.dp2px(activity, 270);
            layoutParams.height = DensityUtil.dp2px(activity, 341);
            dialogWindow.setAttributes(layoutParams);
        } else {
            privacyResultCallback.onResult(false);
        }
    }
}
