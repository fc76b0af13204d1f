/*
 * Callbacks a rewarded video ad fires on load, error, close, completion and click.
 */
package com.server.ad.video.reward;

import com.server.comm.S2SADError;

public interface OnS2SRewardVideoADListener {

    void onLoad();

    void onError(S2SADError error);

    void onClose();

    void onComplete();

    void onClick();

}
