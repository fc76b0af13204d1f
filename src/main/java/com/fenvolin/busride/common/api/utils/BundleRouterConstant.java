/*
 * Interface holding routing string constants: four digit-string bundle ids, the page key and one
 * flag key.
 */
package com.fenvolin.busride.common.api.utils;

public interface BundleRouterConstant {
    String MAIN_BUNDLE_ID = "300000000";
    String CODE_BUNDLE_ID = "300000010";
    String BUS_BUNDLE_ID = "30000001";
    String CUSTOM_BUS_BUNDLE_ID = "40000001";
    String PAGE_KEY = "page";
    String CAN_YJYZ_FLAG = "can_yjyz_flag";
}
