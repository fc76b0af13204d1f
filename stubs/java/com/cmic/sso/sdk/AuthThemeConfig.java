// Stand-in for the China Mobile (CMCC) sign-in SDK's auth page theme (the builder takes the settings; the stand-in shows no auth page).
package com.cmic.sso.sdk;

public class AuthThemeConfig {

    /**
     * Every setter here ignores its argument and build() returns an empty config, unlike the China
     * Mobile SDK, whose config styles its auth page.
     */
    public static class Builder {
        public Builder setNavTextColor(int color) {
            return this;
        }

        public Builder setNumberColor(int color) {
            return this;
        }

        public Builder setNumberSize(int size) {
            return this;
        }

        public Builder setLogBtnImgPath(String path) {
            return this;
        }

        public Builder setLogBtnText(String text) {
            return this;
        }

        public Builder setLogBtnTextColor(int color) {
            return this;
        }

        public Builder setPrivacyState(boolean checked) {
            return this;
        }

        public Builder setClauseColor(int baseColor, int clauseColor) {
            return this;
        }

        public Builder setUncheckedImgPath(String path) {
            return this;
        }

        public Builder setCheckedImgPath(String path) {
            return this;
        }

        public Builder setNumFieldOffsetY(int offsetY) {
            return this;
        }

        public Builder setLogBtnOffsetY(int offsetY) {
            return this;
        }

        public Builder setPrivacyOffsetY(int offsetY) {
            return this;
        }

        public Builder setAppPrivacyOne(String name, String url) {
            return this;
        }

        public Builder setAppPrivacyTwo(String name, String url) {
            return this;
        }

        public AuthThemeConfig build() {
            return new AuthThemeConfig();
        }
    }
}
