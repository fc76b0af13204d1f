package com.veldevia.proxy.yjyz.callback;

import com.aldavio.core.ViewClickListener;

/**
 * 自定义视图的点击回调
 */
public interface CustomViewClickListener extends ViewClickListener {
}
