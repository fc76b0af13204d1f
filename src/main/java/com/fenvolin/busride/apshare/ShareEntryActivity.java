/*
 * Empty subclass; all of its behavior comes from the Alipay callback activity it extends.
 */
package com.fenvolin.busride.apshare;

import com.alipay.android.shareassist.DefaultAlipayCallbackActivity;

public class ShareEntryActivity extends DefaultAlipayCallbackActivity {

}
