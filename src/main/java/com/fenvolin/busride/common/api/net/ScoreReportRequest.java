/*
 * Request body that adds an integer scoreType to the common fields of CommonRequestBody; TaskApi
 * fills it from the reported score.
 */
package com.fenvolin.busride.common.api.net;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class ScoreReportRequest extends CommonRequestBody {

    private int scoreType;

    public ScoreReportRequest(int scoreType) {
        this.scoreType = scoreType;
    }

    public int getScoreType() {
        return scoreType;
    }

    public void setScoreType(int scoreType) {
        this.scoreType = scoreType;
    }
}
