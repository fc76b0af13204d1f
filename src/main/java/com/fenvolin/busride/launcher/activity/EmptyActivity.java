/*
 * Shows the static activity_empty layout, with no logic beyond BaseActivity's own setup.
 */
package com.fenvolin.busride.launcher.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.fenvolin.busride.launcher.R;

public class EmptyActivity extends BaseActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);
    }
}
