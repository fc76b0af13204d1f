/*
 * Derives the environment flag from the build type: 01 for debug, 00 otherwise.
 */
package com.fenvolin.busride.insidecode.config;

import com.fenvolin.busride.common.api.BuildConfig;

public class EnvConfig {

    /**
     * 环境标识
     */
    public static final String ENV_FLAG = BuildConfig.IS_DEBUG ? "01" : "00";

}
