/*
 * A clickable span that does nothing when clicked and only decides whether its text is underlined;
 * the no-argument constructor leaves underlining off.
 */
package com.fenvolin.busride.launcher.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class LinkSpan extends ClickableSpan {
    private boolean underline = false;
    public LinkSpan(boolean underline)
    {
        this.underline = underline;
    }

    public LinkSpan()
    {
        this(false);
    }

    @Override
    public void onClick(View view) {
    }

    @Override
    public void updateDrawState(TextPaint paint)
    {
        super.updateDrawState(paint);
        // Runs after the base styling so this flag overrides the underline ClickableSpan applies
        // by default.
        paint.setUnderlineText(this.underline);
    }
}
