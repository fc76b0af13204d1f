/*
 * Shows the waiting dialog and the share dialog on a Robolectric activity and reaches their views
 * through the common module's R ids. It checks the message text, that a tap on the WeChat friend
 * row reaches the listener, and that the loading view contains its progress image.
 */
package com.fenvolin.busride.common.api.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.fenvolin.busride.common.api.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The common dialogs find their views under the 0x31 ids of com.fenvolin.busride.common.api.R. */
@RunWith(RobolectricTestRunner.class)
public class CommonDialogsTest {

    @Test
    public void waitingAndShareDialogsShowWithTheirViews() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DialogWaiting waiting = DialogWaiting.show(activity, "加载中");
        assertTrue(waiting.isShowing());
        // The message passed to show ends up in the dialog_message view.
        assertEquals("加载中", ((TextView) waiting.findViewById(R.id.dialog_message)).getText().toString());

        // A one-element array lets the anonymous listener set a flag that the test reads
        // afterwards, since Java captures only effectively final locals.
        final boolean[] friend = {false};
        ShareDialog share = new ShareDialog(activity);
        // Set before show and before the click. Only the friend callback flips the flag, so a
        // click routed to any other callback fails the check.
        share.setmListener(new ShareDialog.ShareDialogClickListener() {
            public void onShareClickListener(android.view.View view) { }
            public void onWeChatFriendClick(android.view.View view) { friend[0] = true; }
            public void onWeChatTimeLineClick(android.view.View view) { }
            public void onAlipayClick(android.view.View view) { }
        });
        share.show();
        share.findViewById(R.id.ll_share_wechat_friend).performClick();
        assertTrue(friend[0]);
        assertTrue(LoadingViewUtils.getLoadingView(activity).findViewById(R.id.progress_image) != null);
    }
}
