/*
 * Request body with no fields of its own, carrying only the CommonRequestBody fields.
 */
package com.fenvolin.busride.busline20.model.request;

import com.fenvolin.busride.common.api.bean.CommonRequestBody;

public class CollectedLineListRequest extends CommonRequestBody {
}
