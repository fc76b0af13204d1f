/*
 * Plain data for one ad placement, listed in Ration.adplaces.
 */
package com.yd.common.pojo;

/**
 * 广告位信息
 */
public class AdPlace {
    public String appId;
    public String adPlaceId;
    public String advertiserId;
    public String type;
}
