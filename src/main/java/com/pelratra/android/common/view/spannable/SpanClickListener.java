package com.pelratra.android.common.view.spannable;

import android.text.style.ClickableSpan;

/**
 * A clickable span whose click is handled by the implementing class.
 */
public abstract class SpanClickListener extends ClickableSpan {
}
