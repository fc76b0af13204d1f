// Stand-in for the China Telecom (CTCC) sign-in SDK's AuthPageConfig: holds the page layout, view ids
// and finish transition it is given.
package cn.com.chinatelecom.account.sdk;

public class AuthPageConfig {

    public final int layoutId;
    public final int[] viewIds;
    public final int finishEnterAnim;
    public final int finishExitAnim;

    private AuthPageConfig(Builder b) {
        this.layoutId = b.layoutId;
        this.viewIds = b.viewIds;
        this.finishEnterAnim = b.finishEnterAnim;
        this.finishExitAnim = b.finishExitAnim;
    }

    public static class Builder {
        private int layoutId;
        private int[] viewIds;
        private int finishEnterAnim;
        private int finishExitAnim;

        public Builder setAuthActivityLayoutId(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setAuthActivityViewIds(int navGoBack, int desensPhone, int brandView, int loginBtn, int loading,
                                              int loginText, int otherLogin, int privacyCheckbox, int privacyText) {
            this.viewIds = new int[]{navGoBack, desensPhone, brandView, loginBtn, loading, loginText, otherLogin,
                    privacyCheckbox, privacyText};
            return this;
        }

        public Builder setFinishActivityTransition(int enterAnim, int exitAnim) {
            this.finishEnterAnim = enterAnim;
            this.finishExitAnim = exitAnim;
            return this;
        }

        public AuthPageConfig build() {
            return new AuthPageConfig(this);
        }
    }
}
