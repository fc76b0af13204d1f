/*
 * Keeps one shared map from ad type keys to adapter classes; AdViewAdapter looks up a ration's
 * typeKey here to choose which class to instantiate.
 */
package com.yd.base.adapter;

import java.util.HashMap;

/**
 * 渠道注册
 */
public class AdViewAdRegistry {
	private static AdViewAdRegistry mInstance = null;
	private HashMap<String, Class<? extends AdViewAdapter>> adRegisterArray = null;

	private AdViewAdRegistry() {
		adRegisterArray = new HashMap<>();
	}

	public static AdViewAdRegistry getInstance() {
		if (mInstance == null) {
			mInstance = new AdViewAdRegistry();
		}
		return mInstance;
	}

	public void registerClass(String adType, Class<? extends AdViewAdapter> adapterClass) {
		// Registering a key again replaces its earlier class.
		adRegisterArray.put(adType, adapterClass);
	}

	public Class<? extends AdViewAdapter> adapterClassForAdType(String adType) {
		return adRegisterArray.get(adType);
	}

}
