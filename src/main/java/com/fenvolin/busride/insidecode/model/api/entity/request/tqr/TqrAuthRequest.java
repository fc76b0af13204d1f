package com.fenvolin.busride.insidecode.model.api.entity.request.tqr;

import com.fenvolin.busride.insidecode.model.api.entity.request.golden.GoldenAuthRequest;

/**
 * Request body of the tqr auth call: the same fields as the golden one.
 */
public class TqrAuthRequest extends GoldenAuthRequest {
}
