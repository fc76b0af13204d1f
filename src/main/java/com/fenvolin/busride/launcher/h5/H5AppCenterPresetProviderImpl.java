package com.fenvolin.busride.launcher.h5;

import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;

/**
 * 预置离线包提供者：本应用不预置离线包
 */
public class H5AppCenterPresetProviderImpl implements H5AppCenterPresetProvider {
}
