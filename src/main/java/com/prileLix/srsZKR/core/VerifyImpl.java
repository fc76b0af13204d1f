/*
 * Entry point for one-key login. preLogin, verify and the support check all depend on the static
 * isForbidden flag, and everything else goes to a OneKeyController created on first use. The
 * constructor starts logging and fires a server config fetch whose result it ignores. It also
 * starts two background threads that fill isForbidden and isMobile, and registers an activity
 * tracker on the Application. Those flags start as false and true, so calls made right after
 * construction see the defaults until the threads finish. verify allows one call at a time and
 * sends two error codes to their own callback methods.
 */
package com.prileLix.srsZKR.core;

import android.app.Application;

import com.sdk.AppContextHolder;
import com.prileLix.errorreport.NetworkUnavailableException;
import com.aldavio.core.LoginCallback;
import com.aldavio.core.SdkInitializer;
import com.aldavio.core.cache.CarrierUtils;
import com.prileLix.srsZKR.error.SdkException;
import com.prileLix.srsZKR.log.LogManager;
import com.aldavio.core.model.LandUiSettings;
import com.aldavio.core.model.LoginUiConfig;
import com.aldavio.sdk.model.AuthResult;
import com.aldavio.sdk.model.VerifyResult;
import com.sdk.auth.theme.OneKeyController;
import com.caltalin.onekey.impl.ui.style.ActivityTracker;

import java.util.HashMap;

public final class VerifyImpl {
    /**
     * Every method that uses the controller creates it first if it is still null.
     */
    private OneKeyController core;

    // Guards against starting a second verify while one is running
    private boolean verifying = false;

    public VerifyImpl() {
        // Must run first: the constructor later logs through getLogger(), which returns null
        // before initLogger.
        LogManager.initLogger();

        // Warms the memory and disk config caches; both callbacks are empty, so a failure here is
        // silent.
        ConfigInitializer.getInstance().fetchServerConfig(new ResultCallback2<HashMap>() {
            public final void onSuccess(HashMap response) {
            }

            public final void onFailure(SdkException error) {
            }
        });

        new Thread(new Runnable() {
            public final void run() {
                try {
                    // Set from this background thread; until it finishes, isForbidden keeps its
                    // default of false.
                    isForbidden = AppContextHolder.checkForbidden();
                } catch (Throwable e) {
                    LogManager.getLogger().error(e, "[AldaVio][%s][%s] ==>%s",
                            new Object[]{"VerifyImpl", "isForb", "isForb exception" + e.getMessage()});
                }
            }
        }).start();

        //check isMob
        new Thread(new Runnable() {
            public final void run() {
                try {
                    isMobile = AppContextHolder.checkMobile();
                } catch (Throwable e) {
                    LogManager.getLogger().error(e, "[AldaVio][%s][%s] ==>%s",
                            new Object[]{"VerifyImpl", "", "isMob exception" + e.getMessage()});
                }
            }
        }).start();

//ActivityTracker
        try {
            // A failure to register, such as a context that isn't an Application, is logged and
            // construction goes on.
            Application application = (Application) AppContextHolder.getContext().getApplicationContext();
            Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = ActivityTracker.create(AppContextHolder.getContext());
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        } catch (Throwable e) {
            LogManager.getLogger().error(e, "[AldaVio][%s][%s] ==>%s", new Object[]{"VerifyImpl", "registerActivityLifecycleCallbacks", e.getMessage()});
        }
    }

    public final void preLogin(final com.aldavio.core.ResultCallback2 callback) {
        // With a null callback this method does nothing and no pre-verification starts.
        if (callback != null) {
            if (isForbidden) {
                // While forbidden, fails at once with a wrapped NetworkUnavailableException and
                // does not create or use the controller.
                SdkException error = new SdkException(new NetworkUnavailableException());
                callback.onFailure(error);
            } else {
                if (core == null) {
                    core = new OneKeyController();
                }
                core.preVerify(new ResultCallback2<AuthResult>() {
                    @Override
                    public final void onSuccess(AuthResult response) {
                        // The AuthResult is dropped; callers learn only that pre-verification
                        // succeeded.
                        callback.onComplete(null);
                    }

                    @Override
                    public final void onFailure(SdkException error) {
                        callback.onFailure(error);
                    }
                });
            }
        }
    }

    public final void verify(final LoginCallback callback) {
        if (callback != null) {
            if (isForbidden) {
                SdkException error = new SdkException(new NetworkUnavailableException());
                callback.onFailure(error);
            } else {
                if (core == null) {
                    core = new OneKeyController();
                }
                LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "VerifyImpl", "verify", String.valueOf(verifying));
                // A second verify made while one is in progress is ignored and its callback is
                // never called. The flag is cleared on both outcomes and by reset().
                if (!verifying) {
                    verifying = true;
                    ResultCallback2<VerifyResult> verifyCallback = new ResultCallback2<VerifyResult>() {
                        @Override
                        public final void onSuccess(VerifyResult response) {
                            verifying = false;
                            callback.onComplete(response);
                        }

                        @Override
                        public final void onFailure(SdkException error) {
                            verifying = false;
                            // For example, code 6119999 goes to onOtherLogin and 6119998 to
                            // onUserCanceled; any other code, or a null error, goes to onFailure.
                            if (error != null && error.getCode() == 6119999) {
                                callback.onOtherLogin();
                            } else if (error != null && error.getCode() == 6119998) {
                                callback.onUserCanceled();
                            } else {
                                callback.onFailure(error);
                            }

                        }
                    };
                    core.verify(verifyCallback);
                }
            }
        }
    }

    /**
     * Static, and it writes to the ConfigStore singleton, so the settings apply no matter which
     * VerifyImpl instance is used.
     */
    public static void setUiSettings(LoginUiConfig settings) {
        LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "VerifyImpl", "setUiSettings", "Set customized ui. \nuiSettings");
        ConfigStore.getInstance().setUiSettings(settings);
    }

    public static void setLandUiSettings(LandUiSettings settings) {
        LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "VerifyImpl", "setLandUiSettings", "Set customized ui. \nuiSettings");
        ConfigStore.getInstance().setLandUiSettings(settings);
    }

    public final void reset() {
        // Clears the in-progress flag before closing the page, so a new verify is accepted
        // afterwards whether or not the pending callback has run.
        this.verifying = false;
        if (core == null) {
            core = new OneKeyController();
        }
        core.finishOAuthPage();
    }

    public final void refreshOAuthPage() {
        if (core == null) {
            core = new OneKeyController();
        }
        core.refreshOAuthPage();
    }

    public final void autoFinishOAuthPage(boolean enabled) {
        if (core == null) {
            core = new OneKeyController();
        }
        core.autoFinishOAuthPage(enabled);
    }

    public final void otherLoginAutoFinishOAuthPage(boolean enabled) {
        if (core == null) {
            core = new OneKeyController();
        }
        core.otherLoginAutoFinishOAuthPage(enabled);
    }

    // Timeouts are clamped to 1..10000, non-positive values fall back to 5000
    public final void setTimeout(int timeout) {
        if (core == null) {
            core = new OneKeyController();
        }
        // For example, 0 or -3 becomes 5000, 15000 becomes 10000, and 3000 passes through
        // unchanged.
        if (timeout <= 0) {
            timeout = 5000;
        } else if (timeout > 10000) {
            timeout = 10000;
        }
        core.setTimeOut(timeout);
    }

    public final void setDebugMode(boolean enabled) {
        if (core == null) {
            core = new OneKeyController();
        }
        core.setDebugMode(enabled);
    }

    public final void setUseCache(boolean enabled) {
        if (core == null) {
            core = new OneKeyController();
        }
        core.setUseCache(enabled);
    }



    /**
     * Runs the caller's initCallback on a fresh Builder, builds a Config from it and stores that
     * in UiCache. A null initializer stores a Config built from an unchanged Builder.
     */
    public static void initialize(SdkInitializer initializer) {
        SdkInitializer.Builder builder = new SdkInitializer.Builder();
        if (initializer != null) {
            initializer.initCallback(builder);
        }
        SdkInitializer.Config config = new SdkInitializer.Config(builder);
        UiCache.getInstance().setCustomConfig(config);
    }

    public final boolean isVerifySupport() {
        if (VerifyImpl.isForbidden) {
            return false;
        } else {
            if (core == null) {
                core = new OneKeyController();
            }
            boolean isSupport = true;
            // For example, operatorType 2 gives false when supportFlags[1] is 1 and true when it
            // is 0. The flags pair in reverse: index 0 goes with type 3 and index 2 with type 1.
            int operatorType = CarrierUtils.getOperatorType();

            // The array is read only when the type is 1 to 3, and it then needs at least three
            // entries.
            int[] supportFlags = CarrierUtils.getSupportFlags();
            // Only operator types 1 to 3 are supported, each unless its flag is set
            if (operatorType == -1) {
                isSupport = false;
            } else if (operatorType == -2) {
                isSupport = false;
            } else if (operatorType == 1 ||
                    operatorType == 2 ||
                    operatorType == 3) {
                if (supportFlags[0] == 1 && operatorType == 3) {
                    isSupport = false;
                } else if (supportFlags[1] == 1 && operatorType == 2) {
                    isSupport = false;
                } else if (supportFlags[2] == 1 && operatorType == 1) {
                    isSupport = false;
                }
            } else {
                isSupport = false;
            }

            if (isSupport) {
                LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "OneKeyController", "isVerifySupport", "true");
            }
            LogManager.getLogger().info("[AldaVio][%s][%s] ==>%s", "VerifyImpl", "isVerifySupport", "result is " + isSupport);
            return isSupport;
        }
    }

    /**
     * Shared by every instance, and HttpManager checks it before each post; a background thread in
     * the constructor sets it.
     */
    public static boolean isForbidden = false;

    /**
     * Stays true until the constructor's background check replaces it.
     */
    public static boolean isMobile = true;
}
