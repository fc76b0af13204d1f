/*
 * Request body that answers one feedback question for a line. It carries the line id, the
 * question's subjectId and the chosen answer id.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class FeedbackQuestionRequest extends CommonRequestBody {
    private String lineId;
    private int subjectId;
    /**
     * A String here, while LineQuestionInfo.AnswerInfo ids are int, so callers convert the id when
     * filling it in.
     */
    private String answerId;

    public String getLineId() {
        return lineId;
    }

    public void setLineId(String lineId) {
        this.lineId = lineId;
    }

    public int getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }
}
