/*
 * Called by ViewVisibleHelper once, when a registered view is first half visible.
 */
package com.yd.common.listener;

public interface VisibilityListener {

    void exposure();
}
