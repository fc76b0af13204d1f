// Stand-in for the micro-app framework's MetaInfoCfg (the registry base that MetaInfoConfig extends).
package com.alipay.mobile.framework;

import java.util.List;
import java.util.Map;

public abstract class MetaInfoCfg {
    public abstract boolean hasDescriptions();

    public abstract Map<String, List<MicroDescription<?>>> getDescriptions();
}
