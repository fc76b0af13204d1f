// Stand-in for Baidu face UI (com.baidu.idl.face.platform.ui): the base screen of the face pages.
package com.baidu.idl.face.platform.ui;

import android.app.Activity;

public class BaseActivity extends Activity {
}
