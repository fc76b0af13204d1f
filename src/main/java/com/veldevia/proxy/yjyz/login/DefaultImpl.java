/*
 * Starts the authorization-page login. It reloads the saved operator switches and reports
 * C_UNSUPPORTED_OPERATOR through onError when the device's cellular operator is one that was
 * switched off. Otherwise it hands control to AldaVio.verify. The anonymous LoginCallback then
 * routes each SDK outcome to the matching wrapper handler, building a YJYZResult from a
 * VerifyResult or a YJYZException from an SdkException. Each handler is optional and is skipped
 * when null.
 */
package com.veldevia.proxy.yjyz.login;

import com.veldevia.proxy.yjyz.Transfer;
import com.veldevia.proxy.yjyz.YJYZResult;
import com.veldevia.proxy.yjyz.callback.verifyresultcallback.LoginCallbackWrapper;
import com.veldevia.proxy.yjyz.exception.YJYZErr;
import com.veldevia.proxy.yjyz.exception.YJYZException;
import com.veldevia.proxy.yjyz.util.OperatorUtils;
import com.aldavio.core.LoginCallback;
import com.aldavio.core.AldaVio;
import com.aldavio.sdk.model.VerifyResult;
import com.prileLix.srsZKR.error.SdkException;

public class DefaultImpl extends LoginImpl {

    @Override
    protected void openAuthActivity(final LoginCallbackWrapper wrapper) throws YJYZException {
        // Must run before the checks below so the three flags hold the values last saved by
        // PreLogin.disableOperator, not the ones present at construction.
        getOperaters();
        // Operator types 3, 2 and 1 are matched against the ctcc, cucc and cmcc flags in turn. A
        // type whose flag is false, or any other type, falls through to verify. A refusal is
        // passed to onError rather than thrown.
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
            AldaVio.verify(new LoginCallback() {
                @Override
                public void onOtherLogin() {
                    if (wrapper.otherLogin != null) {
                        wrapper.otherLogin.handle();
                    }
                }

                @Override
                public void onUserCanceled() {
                    if (wrapper.onCancel != null) {
                        wrapper.onCancel.handle();
                    }
                }

                @Override
                public void onComplete(VerifyResult verifyResult) {
                    // The null-result error sits inside this check, so with no onComplete handler
                    // neither handler runs.
                    if (wrapper.onComplete != null) {
                        if (verifyResult != null) {
                            String token = verifyResult.getToken();
                            String opToken = verifyResult.getOpToken();
                            String operator = verifyResult.getOperator();
                            // The constructor takes token, operator, opToken in that order, not
                            // the order of the getters above.
                            YJYZResult result = new YJYZResult(token, operator, opToken);
                            wrapper.onComplete.handle(result);
                        } else if (wrapper.onError != null) {
                            wrapper.onError.handle(new YJYZException(YJYZErr.C_ONE_KEY_OBTAIN_OPERATOR_ACCESS_TOKEN_ERR));
                        }
                    }
                }

                @Override
                public void onFailure(SdkException exception) {

                    if (wrapper.onError != null) {
                        YJYZException yjyzException;
                        // A translated code of 0 is treated as having no YJYZErr, and the error
                        // then carries only the SDK message, wrapped in a plain Throwable.
                        int code = Transfer.transferCode(exception.getCode());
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
