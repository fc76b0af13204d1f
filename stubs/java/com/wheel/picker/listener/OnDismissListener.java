// Stand-in for the wheel picker library (com.wheel.picker): called when the picker closes.
package com.wheel.picker.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
