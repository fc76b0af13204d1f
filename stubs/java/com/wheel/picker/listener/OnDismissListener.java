// Stand-in for the wheel picker library (com.wheel.picker; the tree also names it com.a.a.*): called when the picker closes.
package com.wheel.picker.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
