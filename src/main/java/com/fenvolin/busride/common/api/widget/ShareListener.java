/*
 * Receives share results from the ShareService and shows a toast on the activity's UI thread: a
 * success text on completion, a cancel text for status code 1001, and otherwise an error text with
 * the code and message. The activity is held through a WeakReference, so a result arriving after
 * the activity was collected shows nothing. runOnUiThread posts the toast when the callback comes
 * off the UI thread and runs it at once when it does not.
 */
package com.fenvolin.busride.common.api.widget;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.alipay.mobile.common.share.ShareException;
import com.alipay.mobile.framework.service.ShareService;
import com.fenvolin.busride.common.api.R;

import java.lang.ref.WeakReference;

public class ShareListener implements ShareService.ShareActionListener {

    private static final String TAG = "ShareListener";
    /**
     * Weak so a pending share callback does not keep the activity alive.
     */
    private WeakReference<Activity> mContext;

    public ShareListener(Activity context) {
        this.mContext = new WeakReference<Activity>(context);
        Log.d("share===========1110===", "ShareListener: " );
    }

    @Override
    public void onComplete(int shareChannel) {
        Log.d("share===========0===", "onComplete: "+shareChannel );
        Log.e(TAG, "onComplete: " + shareChannel);
        // get returns null once the activity has been collected, and then no toast is shown.
        final Activity activity = mContext.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, activity.getString(R.string.share_success), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onException(int shareChannel, final ShareException e) {
        Log.e(TAG, "onException: " + e.getStatusCode());
        final Activity activity = mContext.get();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    int errorCode = e.getStatusCode();
                    Log.d("share===========2===", errorCode+"" );
                    // The code treats only 1001 as a cancel; every other status code is shown as
                    // an error.
                    if (1001 == errorCode) {
                        Toast.makeText(activity, activity.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
                    } else {
                        // Example: status code 5 with message "m" shows the share_error text, a
                        // line break, then "5, m".
                        Toast.makeText(activity, activity.getString(R.string.share_error) + "\n" + errorCode + ", " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }
}
