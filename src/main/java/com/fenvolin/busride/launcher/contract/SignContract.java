/*
 * Sign-in screen contract. SignCallback triggers signing and the sign-state action, and loads
 * info, scores and the week's states. SignView receives the sign info as a ConfigBlock, the week's
 * SignStateInfo, the UserScoreInfo and the current sign state. Its updateWxState takes a boxed
 * Boolean, so the value can be null.
 */
package com.fenvolin.busride.launcher.contract;

import com.fenvolin.busride.launcher.model.SignStateInfo;
import com.fenvolin.busride.launcher.model.UserScoreInfo;
import com.fenvolin.busride.launcher.net.model.ConfigBlock;

public interface SignContract {
    interface SignCallback {
        void onSignClick();

        void onSignStateClick();

        void onLoadInfo();

        void onLoadScores();

        void onLoadWeek();


    }

    interface SignView extends BaseDialog{
        void updateSignInfo(ConfigBlock configBlock);

        void showLoading();

        void updateWeekSignStates(final SignStateInfo week);

        void updateUserScores(final UserScoreInfo userPoint);

        void updateSignState(final boolean signState);

        void updateWxState(final Boolean isConncet);
    }
}
