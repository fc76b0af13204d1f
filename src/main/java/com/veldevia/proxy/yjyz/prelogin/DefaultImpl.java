/*
 * Runs the pre-fetch step: the same operator gate as the login flow, then AldaVio.preVerify.
 * Success is reported to onComplete with null, since the SDK's result object is not passed on.
 * Failures are turned into YJYZException through Transfer.transferCode.
 */
package com.veldevia.proxy.yjyz.prelogin;

import com.veldevia.proxy.yjyz.Transfer;
import com.veldevia.proxy.yjyz.callback.resultcallback.CallBackWrapper;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.veldevia.proxy.yjyz.exception.YJYZException;
import com.veldevia.proxy.yjyz.util.OperatorUtils;
import com.aldavio.core.ResultCallback2;
import com.aldavio.core.AldaVio;
import com.prileLix.srsZKR.error.SdkException;

public class DefaultImpl extends PreLoginImpl {

    @Override
    protected void doGetToken(final CallBackWrapper wrapper) throws YJYZException {
        // getOperaters, inherited from PreLoginImpl, sets the three flags tested below, so it must
        // come first.
        getOperaters();

        // Types 3, 2 and 1 are checked in that order against the ctcc, cucc and cmcc flags. An
        // unmatched type goes on to preVerify, and a refusal goes to onError without throwing.
        if (ctccDisabled && OperatorUtils.getCellularOperatorType() == 3) { // 玩电信：3
            if (wrapper.onError != null) {
                wrapper.onError.handle(new YJYZException(YJYZErr.C_UNSUPPORTED_OPERATOR));
            }
        } else if (cuccDisabled && OperatorUtils.getCellularOperatorType() == 2) { // 玩联通：2
            if (wrapper.onError != null) {
                wrapper.onError.handle(new YJYZException(YJYZErr.C_UNSUPPORTED_OPERATOR));
            }
        } else if (cmccDisabled && OperatorUtils.getCellularOperatorType() == 1) { // 玩移动：1
            if (wrapper.onError != null) {
                wrapper.onError.handle(new YJYZException(YJYZErr.C_UNSUPPORTED_OPERATOR));
            }
        } else {
            AldaVio.preVerify(new ResultCallback2() {

                @SuppressWarnings({"NullableProblems"})
                @Override
                public void onComplete(Object result) {

                    if (wrapper.onComplete != null) {
                        // Pre-fetch reports only success; callers get no token from this step.
                        wrapper.onComplete.handle(null);
                    }
                }

                @Override
                public void onFailure(SdkException exception) {
                    if (wrapper.onError != null) {
                        YJYZException yjyzException;
                        int code = Transfer.transferCode(exception.getCode());
                        // When the translated code is 0, only the SDK message survives, in a plain
                        // Throwable; otherwise the cause is kept if present.
                        if (code != 0) {
                            if (exception.getCause() != null) {
                                yjyzException = new YJYZException(YJYZErr.valueOf(code), exception.getCause());
                            } else {
                                yjyzException = new YJYZException(YJYZErr.valueOf(code));
                            }
                        } else {
                            yjyzException = new YJYZException(new Throwable(exception.getMessage()));
                        }
                        wrapper.onError.handle(yjyzException);
                    }
                }
            });
        }
    }
}
