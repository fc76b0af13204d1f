// Stand-in for the micro-app framework's BaseFragmentActivity: a plain support FragmentActivity.
package com.alipay.mobile.framework.app.ui;

import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {
}
