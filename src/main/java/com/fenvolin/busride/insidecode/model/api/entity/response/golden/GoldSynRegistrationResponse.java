package com.fenvolin.busride.insidecode.model.api.entity.response.golden;

import java.io.Serializable;

/**
 * Reply data, as the app reads it.
 */
public class GoldSynRegistrationResponse implements Serializable {
}
