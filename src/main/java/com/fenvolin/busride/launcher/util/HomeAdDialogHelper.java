/*
 * Decides whether promotional dialogs may appear under a per-day frequency rule, and shows the
 * home page banner dialog. showHomeDialogIfNeeded checks the stored last show date. showDialog
 * records the new date and frequency before the banner image loads, then shows the dialog only
 * once Glide has delivered the image. shouldShowHomeDialog applies the same rule to the stored
 * open-ad config and the welcome ad video date instead.
 */
package com.fenvolin.busride.launcher.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.fenvolin.busride.common.api.utils.DensityUtil;
import com.fenvolin.busride.common.api.widget.MultiClickListener;
import com.fenvolin.busride.launcher.R;
import com.fenvolin.busride.launcher.helper.SchemeRouter;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

import java.util.Calendar;

public class HomeAdDialogHelper {


    /**
     * Requires a non-null configBlock; its frequency decides whether the last home dialog date
     * blocks showing again today.
     */
    public static void showHomeDialogIfNeeded(Activity activity, ConfigBlock configBlock) {
        Context context = activity.getApplicationContext();
        if (shouldShowByFrequency(configBlock.getFrequency(), LauncherPrefs.getHomePageDialogShowDate(context))) {
            showDialog(activity, configBlock);
        }
    }

    public static boolean shouldShowHomeDialog(Context context) {
        long lastShowOpenAdTime = LauncherPrefs.getWelcomeAdVideoShowDate(context);
        ConfigBlock configBlock = LauncherPrefs.getOpenAdInfo(context);
        // With no stored open-ad config the answer is false, whatever the dates are.
        return configBlock != null && shouldShowByFrequency(configBlock.getFrequency(), lastShowOpenAdTime);
    }


    // Frequency 1 allows showing once per calendar day; any other value always allows it
    private static boolean shouldShowByFrequency(int frequency, long lastShowDate) {
        switch (frequency) {
            case 1:
                long currentTime = Calendar.getInstance().getTimeInMillis();
                // Dates are compared as yyyy-MM-dd strings in the device time zone. The default
                // stored date 0 formats to a day long past, so a dialog that was never shown
                // passes.
                String lastShowDateTimeString = DateUtils2.formatMillisWithPattern(lastShowDate, DateUtils2.YEARMONTHDAY24);
                String currentDateTimeString = DateUtils2.formatMillisWithPattern(currentTime, DateUtils2.YEARMONTHDAY24);
                return !TextUtils.equals(lastShowDateTimeString, currentDateTimeString);

            default:
                return true;
        }

    }

    private static void showDialog(final Activity activity, final ConfigBlock configBlock) {
        Context context = activity.getApplicationContext();
        final long currentDate = Calendar.getInstance().getTimeInMillis();
        // The show is recorded before the image loads, so if loading fails the dialog still counts
        // as shown for today under frequency 1.
        LauncherPrefs.setHomePageDialogShowDate(context, currentDate);
        LauncherPrefs.setHomePageDialogFrequency(context, configBlock.getFrequency());
        View view = View.inflate(activity, R.layout.launcher_dialog_home_pager, null);
        final Dialog dialog = DialogFactory.wrapViewInDialog(activity, view);
        // The size is set on the window attributes as 270 x 392 dp, converted to pixels.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = DensityUtil.dp2px(context, 270);
        params.height = DensityUtil.dp2px(context, 392);

        // Both the banner and the close button dismiss the dialog; only a banner tap also opens
        // the configured block.
        view.findViewById(R.id.dialog_banner).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SchemeRouter.openBlock(activity, configBlock);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.dialog_close).setOnClickListener(new MultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dialog.dismiss();
            }
        });
        final ImageView bannerView = (ImageView) view.findViewById(R.id.dialog_banner);
        // The dialog is shown only from onResourceReady, so nothing appears when the image never
        // loads.
        Glide.with(activity)
                .load(configBlock.getBannerImageUrl())
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        showBannerImage(resource, glideAnimation);
                    }

                    public void showBannerImage(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        bannerView.setImageDrawable(resource);
                        dialog.show();
                    }
                });
    }
}
