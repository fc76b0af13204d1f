// Stand-in for the China Telecom (CTCC) sign-in SDK's AuthPageConfig (the builder takes the page layout,
// view ids and finish transition; the stand-in shows no auth page).
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {

    public static class Builder {
        public Builder setAuthActivityLayoutId(int layoutId) {
            return this;
        }

        public Builder setAuthActivityViewIds(int navGoBack, int desensPhone, int brandView, int loginBtn, int loading,
                                              int loginText, int otherLogin, int privacyCheckbox, int privacyText) {
            return this;
        }

        public Builder setFinishActivityTransition(int enterAnim, int exitAnim) {
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig();
        }
    }
}
