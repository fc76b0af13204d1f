// Stand-in for Nebula's H5AppCenterPresetProvider (preset offline H5 packages; no member is called here).
package com.alipay.mobile.nebula.provider;

public interface H5AppCenterPresetProvider {
}
