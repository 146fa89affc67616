/*
 * A compound view that inflates a shared loading layout into itself, shows a label whose text and
 * colour come from XML attributes, and runs a progress animation while it is attached. Both
 * constructors call init, which sets up the label and then starts the animation.
 * onDetachedFromWindow stops the animation, and setLabel can change the text afterwards.
 */
package com.pelratra.android.appbase.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.pelratra.android.appbase.AppResources;
import com.pelratra.android.core.util.ViewUtils;

public class LoadingLayout extends ConstraintLayout {

    /**
     * Set in init after inflation, so setLabel works only once a constructor has run, which both
     * constructors ensure.
     */
    private TextView label;
    /**
     * Looked up from the inflated layout, and animated only when it turns out to be an ImageView.
     */
    private View progressView;

    @SuppressWarnings("unused")
    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @SuppressWarnings("unused")
    public LoadingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Passing this as the root attaches the inflated children directly to this view, so the
        // findViewById calls below can find them.
        ViewGroup.inflate(context, AppResources.LayoutResources.loading_layout, this);

        TypedArray styled = context.obtainStyledAttributes(attrs, AppResources.Styleable.LoadingLayout);

        // getString gives null when the attribute is not set, and the label then shows no text.
        String text = styled.getString(AppResources.Styleable.LoadingLayout_text);
        int textColor = styled.getColor(AppResources.Styleable.LoadingLayout_textColorLabel,
                ContextCompat.getColor(context, AppResources.ColorResources.loadingLayoutDefaultTextColor));
        // Both values are read before recycle, because a TypedArray must not be read after it has
        // been recycled.
        styled.recycle();

        label = (TextView) findViewById(AppResources.IdResources.loading_layout_label);
        label.setText(text);
        label.setTextColor(textColor);

        initLoadingLayout(context);
    }

    @SuppressLint("WrongViewCast")
    private void initLoadingLayout(Context context) {
        progressView = findViewById(AppResources.IdResources.loading_layout_progress);
        if (progressView instanceof ImageView) {
            ViewUtils.startImageViewAnimation((ImageView) progressView);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Uses the same instanceof check as initLoadingLayout, so only an animation that was
        // started gets stopped, and it is stopped before super detaches the view.
        if (progressView instanceof ImageView) {
            ViewUtils.stopImageViewAnimation((ImageView) progressView);
        }
        super.onDetachedFromWindow();
    }

    /**
     * textId is a string resource id, not a literal.
     */
    public void setLabel(int textId) {
        label.setText(textId);
    }

}
