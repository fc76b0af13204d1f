// Stand-in for the micro-app framework's ActivityApplication (a micro app with a lifecycle that MicroApplicationContext.startApp drives).
package com.alipay.mobile.framework.app;

import android.os.Bundle;

public abstract class ActivityApplication extends MicroApplication {

    public String getEntryClassName() {
        return null;
    }

    protected void onCreate(Bundle bundle) {
    }

    protected void onStart() {
    }

    protected void onRestart(Bundle bundle) {
    }

    protected void onStop() {
    }

    protected void onDestroy(Bundle bundle) {
    }

    // Called by the framework stand-in (another package) to run the lifecycle.
    public final void dispatchCreate(Bundle bundle) {
        onCreate(bundle);
    }

    public final void dispatchStart() {
        onStart();
    }

    public final void dispatchRestart(Bundle bundle) {
        onRestart(bundle);
    }

    public final void dispatchStop() {
        onStop();
    }

    public final void dispatchDestroy(Bundle bundle) {
        onDestroy(bundle);
    }
}
