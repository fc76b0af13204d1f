package com.fenvolin.busride.busline20.model.response;

import com.fenvolin.busride.busline.api.ReturnFavoriteLinesRealTimeData;

/** 收藏线路实时数据：与 ReturnFavoriteLinesRealTimeData 同样的字段 */
public class FavoriteLinesRealTimeData extends ReturnFavoriteLinesRealTimeData {
}
