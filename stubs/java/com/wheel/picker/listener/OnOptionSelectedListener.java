// Stand-in for the wheel picker library (com.wheel.picker): the pick callback.
package com.wheel.picker.listener;

import android.view.View;

public interface OnOptionSelectedListener {
    void onOptionSelected(int option1, int option2, int option3, View view);
}
