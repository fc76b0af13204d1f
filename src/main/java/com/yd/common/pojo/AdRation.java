/*
 * Configuration response: the returned ads and the advertiser rations with their placements, plus
 * uuid, adCount and ret.
 */
package com.yd.common.pojo;

import java.util.List;

/**
 * 配置接口返回
 */
public class AdRation {
    public String uuid;
    public List<AdInfoPoJo> adInfos;
    public List<Ration> advertiser;
    public int adCount;
    public int ret;
}
