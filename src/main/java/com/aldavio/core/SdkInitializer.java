/*
 * Contract for supplying SDK event listeners. An implementation receives a Builder in initCallback
 * and registers listeners on it. A Config is then built from that Builder as a fixed snapshot.
 * There are nine listener slots, and only ResultHandler takes an argument, a boolean. Types nested
 * in an interface are implicitly public and static, so Builder and Config need no SdkInitializer
 * instance.
 */
package com.aldavio.core;

public interface SdkInitializer {

    /**
     * Implementations register listeners by calling the Builder's setters; nothing is returned.
     */
    void initCallback(Builder builder);

    /**
     * Mutable collector: each setter overwrites its slot, and a slot that is never set stays null,
     * which Config copies as null.
     */
    final class Builder {
        private PrivacyListener2 privacyListener;
        private OtherLoginListener otherLoginListener;
        private UserCancelListener userCancelListener;
        private ResendListener resendListener;
        private ClickListener clickListener;
        private BackPressListener backPressListener;
        private DismissListener dismissListener;
        private LogoutListener logoutListener;
        private ResultHandler resultListener;

        public final void setPrivacyListener(PrivacyListener2 privacyListener) {
            this.privacyListener = privacyListener;
        }

        public final void setOtherLoginListener(OtherLoginListener otherLoginListener) {
            this.otherLoginListener = otherLoginListener;
        }

        public final void setUserCancelListener(UserCancelListener userCancelListener) {
            this.userCancelListener = userCancelListener;
        }

        public final void setResendListener(ResendListener resendListener) {
            this.resendListener = resendListener;
        }

        public final void setClickListener(ClickListener clickListener) {
            this.clickListener = clickListener;
        }

        public final void setBackPressListener(BackPressListener backPressListener) {
            this.backPressListener = backPressListener;
        }

        public final void setDismissListener(DismissListener dismissListener) {
            this.dismissListener = dismissListener;
        }

        public final void setLogoutListener(LogoutListener logoutListener) {
            this.logoutListener = logoutListener;
        }

        public final void setResultListener(ResultHandler resultListener) {
            this.resultListener = resultListener;
        }

    }


    /**
     * The constructor copies every listener reference from the Builder once, so later setter calls
     * on that Builder do not reach an existing Config. Any field may be null, so check it before
     * invoking.
     */
    public final class Config {

        public final PrivacyListener2 privacyListener;
        public final OtherLoginListener otherLoginListener;
        public final UserCancelListener userCancelListener;
        public final ResendListener resendListener;
        public final ClickListener clickListener;
        public final BackPressListener backPressListener;
        public final DismissListener dismissListener;
        public final LogoutListener logoutListener;
        public final ResultHandler resultListener;


        public Config(Builder builder) {
            this.privacyListener = builder.privacyListener;
            this.otherLoginListener = builder.otherLoginListener;
            this.userCancelListener = builder.userCancelListener;
            this.resendListener = builder.resendListener;
            this.clickListener = builder.clickListener;
            this.backPressListener = builder.backPressListener;
            this.dismissListener = builder.dismissListener;
            this.logoutListener = builder.logoutListener;
            this.resultListener = builder.resultListener;
        }

    }

    /**
     * Only listener that receives a value, a boolean passed to handle.
     */
    interface ResultHandler {
        void handle(boolean granted);
    }

    interface LogoutListener {
        void handle();
    }

    interface DismissListener {
        void handle();
    }

    interface BackPressListener {
        void handle();
    }

    interface ClickListener {
        void handle();
    }

    interface ResendListener {
        void handle();
    }

    interface UserCancelListener {
        void handle();
    }

    interface OtherLoginListener {
        void handle();
    }

    /**
     * Registered through setPrivacyListener and copied into Config.privacyListener.
     */
    interface PrivacyListener2 {
        void handle();
    }
}
