package com.fenvolin.busride.insidecode.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span that keeps the text's own colour and draws no underline; callers colour it
 * with a ForegroundColorSpan.
 */
public abstract class ClickSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
