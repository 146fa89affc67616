/*
 * Observable data-binding model for a call-to-action card: four texts, each paired with a derived
 * visibility, plus an icon. Every text setter notifies both the text property and its visibility
 * property, so bound views refresh the text and show or hide it together. The background drawable,
 * both click listeners and destroy are fixed defaults here that subclasses can override.
 */
package com.pelratra.android.common.widgets;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import com.pelratra.android.BR;

public class CallToActionViewModel extends BaseObservable {

    private String header;
    private String text;
    private String buttonText;
    private String secondButtonText;
    /**
     * No constructor sets this; it stays null until setIconDrawable is called.
     */
    private Drawable iconDrawable;

    public CallToActionViewModel(String header, String text, String buttonText) {
        // The second button text starts null, so the second button is GONE until
        // setSecondButtonText supplies text.
        this(header, text, buttonText, null);
    }

    public CallToActionViewModel(String header, String text, String buttonText, String secondButtonText) {
        this.header = header;
        this.text = text;
        this.buttonText = buttonText;
        this.secondButtonText = secondButtonText;
    }

    @Bindable
    public String getHeader() {
        return header;
    }

    @Bindable
    public int getHeaderVisibility() {
        // Null or empty text gives GONE; a single space counts as non-empty and stays VISIBLE.
        return TextUtils.isEmpty(header) ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public String getText() {
        return text;
    }

    @Bindable
    public int getTextVisibility() {
        return TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public String getButtonText() {
        return buttonText;
    }

    @Bindable
    public int getButtonVisibility() {
        return TextUtils.isEmpty(buttonText) ? View.GONE : View.VISIBLE;
    }

    @Bindable
    public String getSecondButtonText() {
        return secondButtonText;
    }

    @Bindable
    public int getSecondButtonVisibility() {
        return TextUtils.isEmpty(secondButtonText) ? View.GONE : View.VISIBLE;
    }

    public void setHeader(String header) {
        this.header = header;
        notifyPropertyChanged(BR.header);
        // The visibility id must be notified too, because getHeaderVisibility is derived from
        // header and bound views would otherwise keep the old visibility.
        notifyPropertyChanged(BR.headerVisibility);
    }

    public void setText(String text) {
        this.text = text;
        notifyPropertyChanged(BR.text);
        notifyPropertyChanged(BR.textVisibility);
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
        notifyPropertyChanged(BR.buttonText);
        notifyPropertyChanged(BR.buttonVisibility);
    }

    public void setSecondButtonText(String secondButtonText) {
        this.secondButtonText = secondButtonText;
        notifyPropertyChanged(BR.secondButtonText);
        notifyPropertyChanged(BR.secondButtonVisibility);
    }

    public void setIconDrawable(Drawable iconDrawable) {
        this.iconDrawable = iconDrawable;
        notifyPropertyChanged(BR.iconDrawable);
    }

    @Bindable
    public Drawable getIconDrawable() {
        return iconDrawable;
    }

    @Bindable
    public Drawable getBackgroundDrawable() {
        // Always null in this class; a subclass overrides it to supply a drawable.
        return null;
    }

    @Bindable
    public View.OnClickListener getButtonClickListener() {
        // Always null in this class; a subclass overrides it to attach a click handler.
        return null;
    }

    @Bindable
    public View.OnClickListener getSecondButtonClickListener() {
        return null;
    }

    /**
     * Does nothing in this class; subclasses may override it.
     */
    public void destroy() {
    }
}
