/*
 * Single-method callback that receives the View that was clicked.
 */
package com.aldavio.core;

import android.view.View;

public interface ViewClickListener {
    void onClick(View view);
}
