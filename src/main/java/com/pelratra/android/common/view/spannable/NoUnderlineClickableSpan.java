/*
 * Clickable text span that keeps ClickableSpan's default link drawing but turns the underline off;
 * subclasses supply onClick.
 */
package com.pelratra.android.common.view.spannable;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
    }
}
