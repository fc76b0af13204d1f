package com.fenvolin.busride.common.api;

/**
 * 公共模块的构建配置
 */
public final class BuildConfig {
    public static final boolean IS_DEBUG = false;
}
