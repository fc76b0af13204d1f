package com.fenvolin.busride.insidecode.model.api.entity.response.tqr;

import com.fenvolin.busride.insidecode.model.api.entity.response.golden.GoldenAuthResponse;

/**
 * Reply data of the tqr auth call: the same fields as the golden one.
 */
public class TqrAuthResponse extends GoldenAuthResponse {
}
