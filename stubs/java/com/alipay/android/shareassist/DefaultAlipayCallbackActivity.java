// Stand-in for the share component's DefaultAlipayCallbackActivity (the Activity Alipay returns to after a
// share). No Alipay app shares here, so it only closes itself.
package com.alipay.android.shareassist;

import android.app.Activity;
import android.os.Bundle;

public class DefaultAlipayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
