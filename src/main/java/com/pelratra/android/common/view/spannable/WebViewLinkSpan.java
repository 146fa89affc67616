package com.pelratra.android.common.view.spannable;

import android.content.Context;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.pelratra.android.web.WebViewActivity;

/**
 * A link in a text that opens its URL in the app's web view, titled with the text of the link.
 */
public class WebViewLinkSpan extends ClickableSpan {

    private final String url;

    private final boolean showUnderline;

    public WebViewLinkSpan(String url, boolean showUnderline) {
        this.url = url;
        this.showUnderline = showUnderline;
    }

    @Override
    public void onClick(View widget) {
        if (url == null) {
            return;
        }
        Context context = widget.getContext();
        context.startActivity(WebViewActivity.getIntent(context, getLinkText(widget), url, false));
    }

    /**
     * Returns the text this span covers in the clicked text view, or an empty title when it can't
     * be read.
     */
    private String getLinkText(View widget) {
        if (widget instanceof TextView) {
            CharSequence text = ((TextView) widget).getText();
            if (text instanceof Spanned) {
                Spanned spanned = (Spanned) text;
                int start = spanned.getSpanStart(this);
                int end = spanned.getSpanEnd(this);
                if (start >= 0 && end >= start) {
                    return spanned.subSequence(start, end).toString();
                }
            }
        }
        return "";
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(showUnderline);
    }
}
