/*
 * Pairs the line-detail presenter and view roles; the presenter adds nothing beyond
 * RefreshListener, and the view receives line details, question info, error text and three icon
 * flags.
 */
package com.fenvolin.busride.busline20.linedetail;

import com.fenvolin.busride.busline20.RefreshListener;
import com.fenvolin.busride.busline20.model.response.LineDetailResponse;
import com.fenvolin.busride.busline20.model.response.LineQuestionInfo;

public interface LineDetailContract {

    interface LineDetailPresenter extends RefreshListener {

    }

    interface LineDetailView {

        void updateLineDetail(LineDetailResponse detailResponse, boolean action);

        void updateQuestionInfo(LineQuestionInfo questionInfo, boolean isSend);

        void showErrMsg(String errMsg);

        void updateIcon(boolean switched, boolean remind, boolean takeBus);
    }
}
