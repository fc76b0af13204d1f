package com.fenvolin.busride.insidecode;

/**
 * Resource arrays that the part's custom views read.
 */
public final class AppResource {

    private AppResource() {
    }

    public static final class Styleables {
        /** title text (index 0) and right icon (index 1) of the title bar */
        public static final int[] CommonTitleBar = R.styleable.CommonTitleBar;
    }
}
