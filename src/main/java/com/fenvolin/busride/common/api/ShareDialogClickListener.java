/*
 * Declares four click callbacks, each handed the View that was tapped, for implementers to fill
 * in.
 */
package com.fenvolin.busride.common.api;

import android.view.View;

public interface ShareDialogClickListener {

    void onShareClickListener(View view);

    void onWeChatFriendClick(View view);

    void onWeChatTimeLineClick(View view);
    
    void onSaveBitmapClick(View view);
}
