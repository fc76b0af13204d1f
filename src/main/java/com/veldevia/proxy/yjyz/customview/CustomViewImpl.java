package com.veldevia.proxy.yjyz.customview;

/**
 * Impl类用来自定义一些具体逻辑业务
 */
public abstract class CustomViewImpl<PV extends CustomViewImpl<PV>> extends CustomView<PV> {
}
