package com.aldavio.core.model;

/**
 * 横屏授权页配置，项目与竖屏相同
 */
public class LandUiSettings extends LoginUiConfig {
}
