// Stand-in for the antui widget library's ItemCategory (one AUSegment tab).
package com.alipay.mobile.antui.model;

public class ItemCategory {
    public String categoryId;
    public String categoryname;
}
