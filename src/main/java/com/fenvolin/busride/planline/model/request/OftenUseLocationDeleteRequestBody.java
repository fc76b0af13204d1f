/*
 * Request body deleting one often-used location, identified by its int id.
 */
package com.fenvolin.busride.planline.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class OftenUseLocationDeleteRequestBody extends CommonRequestBody {
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
