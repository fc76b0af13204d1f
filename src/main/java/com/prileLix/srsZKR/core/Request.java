/*
 * Front for the SDK's server calls, with one shared VerifyCore2 behind all three. The config and
 * token fetches run its task classes and hand the result to the callback. Log collection calls it
 * directly.
 */
package com.prileLix.srsZKR.core;

import java.util.HashMap;

/**
 * SDK 服务端请求：配置、一键登录 token、日志，分别由 VerifyCore2 的各步完成
 */
final class Request {

    private final VerifyCore2 core = new VerifyCore2();

    public final void getServerConfig(ResultCallback2<HashMap> callback) {
        // run() is called directly, so the task starts on the calling thread rather than being
        // queued here.
        new VerifyCore2.PostInitTask(core, callback).run();
    }

    public final void getOnekeyToken(ResultCallback2<String> callback) {
        new VerifyCore2.FetchAccessTokenTask(core, callback).run();
    }

    public final void collectLog(String event, Boolean isError, String errCode, String errMsg) {
        core.collectLog(event, isError, errCode, errMsg);
    }
}
