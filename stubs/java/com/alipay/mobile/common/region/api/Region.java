// Stand-in for the framework's @Region annotation (marks MetaInfoConfig.getRegion()).
package com.alipay.mobile.common.region.api;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Region {
}
