// Stand-in for the mPaaS Nebula adapter's MpaasNebulaUpdateCallback (result of an offline-package update).
package com.mpaas.nebula.adapter.api;

public class MpaasNebulaUpdateCallback {
    public void onResult(boolean success, boolean isLimit) {
    }
}
