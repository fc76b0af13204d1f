/*
 * Fluent base class for the authorization-page login. The setters push settings straight into
 * AldaVio's static state and return self, typed as the subclass V, so calls can be chained.
 * openAuth builds a LoginCallCallback that the caller's LoginResultCallback fills in, wraps it in
 * a LoginCallbackWrapper, and installs an SdkInitializer whose listeners forward page events as
 * numeric codes to that wrapper. Only then does it call the subclass's openAuthActivity. Results
 * arrive later through the wrapper, while a YJYZException thrown synchronously is caught and sent
 * to onError.
 */
package com.veldevia.proxy.yjyz.login;

import com.veldevia.proxy.yjyz.Transfer;
import com.veldevia.proxy.yjyz.callback.LoginResultCallback;
import com.veldevia.proxy.yjyz.callback.verifyresultcallback.LoginCallCallback;
import com.veldevia.proxy.yjyz.callback.verifyresultcallback.LoginCallbackWrapper;
import com.veldevia.proxy.yjyz.entity.UiConfig;
import com.veldevia.proxy.yjyz.entity.UiConfigHzt;
import com.veldevia.proxy.yjyz.exception.YJYZException;
import com.aldavio.core.SdkInitializer;
import com.aldavio.core.AldaVio;
import com.aldavio.core.model.LoginUiConfig;

@SuppressWarnings("unchecked")
public abstract class Login<V extends Login<V>> {
    /**
     * The unchecked cast holds only when a subclass names itself as V, as the recursive bound
     * intends.
     */
    private V self = (V) this;

    private UiConfig uiConfig;
    private UiConfigHzt uiConfigHzt;

    /**
     * Converts both the portrait and the landscape config and pushes them to AldaVio at once.
     */
    public V setUiConfig(UiConfig uiConfig, UiConfigHzt landUi) {
        // The landscape config is converted and stored before the portrait one, which was
        // converted first.
        LoginUiConfig loginUiConfig = Transfer.transferUisettings(uiConfig);
        AldaVio.setLandUiSettings(Transfer.transferLandUisettings(landUi));
        AldaVio.setUiSettings(loginUiConfig);
        return self;
    }

    public V autoDismissAuthActivity(boolean isDismissAuthActivity) {
        // One flag governs both closing the page after normal verification and closing it after
        // the other-login route.
        AldaVio.autoFinishOAuthPage(isDismissAuthActivity);
        AldaVio.otherLoginAutoFinishOAuthPage(isDismissAuthActivity);
        return self;
    }

    /**
     * 调起授权界面，并获取Token，用于登录验证
     */
    public final void openAuth(LoginResultCallback resultCallback) {
        // The caller's callback registers its handlers into successCallback before the wrapper is
        // built from it. With a null resultCallback nothing is registered, and each dispatch below
        // tests its handler for null.
        final LoginCallCallback successCallback = new LoginCallCallback();
        if (resultCallback != null) {
            resultCallback.register(successCallback);
        }

        final LoginCallbackWrapper wrapper = new LoginCallbackWrapper(successCallback);

        // The initializer is set before openAuthActivity runs so the page's listeners already
        // point at this call's wrapper.
        AldaVio.setInitializer(new SdkInitializer() {
            @Override
            public void initCallback(Builder builder) {

                // Event codes passed to authActivityOtherCallback are 1 privacy, 2 other login, 3
                // user cancel, 4 resend, 5 click, 6 back press, 7 dismiss, 8 logout, and 9 or 10
                // from the result listener.
                builder.setPrivacyListener(new PrivacyListener2() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(1);
                        }
                    }
                });

                builder.setOtherLoginListener(new OtherLoginListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(2);
                        }
                    }
                });

                builder.setUserCancelListener(new UserCancelListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(3);
                        }
                    }
                });

                builder.setResendListener(new ResendListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(4);
                        }
                    }
                });

                builder.setClickListener(new ClickListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(5);
                        }
                    }
                });

                builder.setBackPressListener(new BackPressListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(6);
                        }
                    }
                });

                builder.setDismissListener(new DismissListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(7);
                        }
                    }
                });

                builder.setLogoutListener(new LogoutListener() {
                    @Override
                    public void handle() {
                        if (wrapper.authActivityOtherCallback != null) {
                            wrapper.authActivityOtherCallback.handle(8);
                        }
                    }
                });

                builder.setResultListener(new ResultHandler() {
                    @Override
                    public void handle(boolean isPreGetTokenResultBoo) {
                        if (wrapper.authActivityOtherCallback != null) {
                            // A false flag gives 9 and a true flag gives 10.
                            if (!isPreGetTokenResultBoo) {
                                wrapper.authActivityOtherCallback.handle(9);
                            } else {
                                wrapper.authActivityOtherCallback.handle(10);
                            }
                        }
                    }
                });

            }
        });

        // Only exceptions thrown before openAuthActivity returns are caught here; asynchronous
        // outcomes go through the wrapper's handlers.
        try {
            openAuthActivity(wrapper);
        } catch (YJYZException exception) {
            if (wrapper.onError != null) {
                wrapper.onError.handle(exception);
            }
        }
    }

    /**
     * Implementations either report through the wrapper's handlers or throw YJYZException, which
     * openAuth turns into an onError call.
     */
    protected abstract void openAuthActivity(LoginCallbackWrapper wrapper) throws YJYZException;
}
