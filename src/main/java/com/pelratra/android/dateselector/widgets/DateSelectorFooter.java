/*
 * Supplies a call-to-action footer with two button click listeners and a background drawable, each
 * set through a setter and returned by the matching overridden getter; the three text values go
 * straight to the CallToActionViewModel constructor.
 */
package com.pelratra.android.dateselector.widgets;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelratra.android.common.widgets.CallToActionViewModel;

public class DateSelectorFooter extends CallToActionViewModel {

    /**
     * Returned by getSecondButtonClickListener; stays null until its setter is called.
     */
    private View.OnClickListener secondButtonClickListener;
    private View.OnClickListener buttonClickListener;
    private Drawable backgroundDrawable;

    public DateSelectorFooter(String primaryText, String secondaryText, String buttonText) {
        super(primaryText, secondaryText, buttonText);
    }

    /**
     * Drops all three references at once, so any getter called afterwards returns null until the
     * setters are called again.
     */
    @Override
    public void destroy() {
        buttonClickListener = null;
        secondButtonClickListener = null;
        backgroundDrawable = null;
    }

    @Override
    public Drawable getBackgroundDrawable() {
        return backgroundDrawable;
    }

    @Override
    public View.OnClickListener getButtonClickListener() {
        return buttonClickListener;
    }

    @Override
    public View.OnClickListener getSecondButtonClickListener() {
        return secondButtonClickListener;
    }

    /**
     * Stored as given; null is accepted and is simply what the getter then returns.
     */
    public void setBackgroundDrawable(Drawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setButtonClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    public void setSecondButtonClickListener(View.OnClickListener secondButtonClickListener) {
        this.secondButtonClickListener = secondButtonClickListener;
    }
}
