/*
 * One advertiser entry with its display name and ad placements.
 */
package com.yd.common.pojo;

import java.util.List;

/**
 * 流量主信息，typeKey为适配器注册名，如 头条_7
 */
public class Ration {
    public String typeKey;
    public String name;
    public List<AdPlace> adplaces;
}
