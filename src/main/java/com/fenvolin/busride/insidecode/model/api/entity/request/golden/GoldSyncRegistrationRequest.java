/*
 * Holds one code user id in a bean extending CommonRequestBody; it is null until setCodeUserId
 * runs.
 */
package com.fenvolin.busride.insidecode.model.api.entity.request.golden;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class GoldSyncRegistrationRequest extends CommonRequestBody {
    private String codeUserId;

    public String getCodeUserId() {
        return codeUserId;
    }

    public void setCodeUserId(String codeUserId) {
        this.codeUserId = codeUserId;
    }
}
