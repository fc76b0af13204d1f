package com.veldevia.proxy.yjyz.prelogin;

/**
 * Impl类用来自定义一些具体逻辑业务
 */
@SuppressWarnings("unchecked")
abstract class PreLoginImpl extends PreLogin {

    /**
     * All three flags stay false until getOperaters reads them from the store that
     * disableOperator writes.
     */
    protected boolean ctccDisabled;  // 玩电信：3
    protected boolean cuccDisabled;  // 玩联通：2
    protected boolean cmccDisabled;  // 玩移动：1

    protected void getOperaters() {
        ctccDisabled = sp.getBoolean("disable_ctcc");
        cuccDisabled = sp.getBoolean("disable_cucc");
        cmccDisabled = sp.getBoolean("disable_cmcc");
    }
}
