/*
 * A station search result that has only the fields of StationBaseInfo.
 */
package com.fenvolin.busride.busline20.model.response;

import com.fenvolin.busride.busline20.model.StationBaseInfo;

public class SearchedStation extends StationBaseInfo {
}
