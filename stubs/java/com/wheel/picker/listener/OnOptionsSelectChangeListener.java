// Stand-in for the wheel picker library (com.wheel.picker): called while the wheels turn.
package com.wheel.picker.listener;

public interface OnOptionsSelectChangeListener {
    void onOptionsSelectChanged(int options1, int options2, int options3);
}
