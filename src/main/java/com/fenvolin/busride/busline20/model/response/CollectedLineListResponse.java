/*
 * Wraps a list of response CollectedLine items. The field has no annotation, so under Gson's
 * default naming it maps to the key mCollectedLines.
 */
package com.fenvolin.busride.busline20.model.response;

import java.util.List;

public class CollectedLineListResponse {
    private List<CollectedLine> mCollectedLines;

    public List<CollectedLine> getCollectedLines() {
        return mCollectedLines;
    }

    public void setCollectedLines(List<CollectedLine> collectedLines) {
        mCollectedLines = collectedLines;
    }
}
