/*
 * Custom FrameLayout that inflates a data-bound call-to-action layout and feeds it a
 * CallToActionViewModel built from four optional XML string attributes: header, text, button text
 * and second button text. The static setters change the current model, whose observable properties
 * then update the bound views. setViewModel swaps in another model and rebinds the layout to it.
 * While visible, the view consumes touches.
 */
package com.pelratra.android.common.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.databinding.CallToActionMessageBinding;
import com.pelratra.android.swoodoo.R;

public class CallToActionMessageView extends FrameLayout {

    private CallToActionMessageBinding binding;
    private CallToActionViewModel viewModel;

    public CallToActionMessageView(Context context) {
        super(context);
        // With null attrs the styled-attribute lookup finds nothing, so all four strings come out
        // null and the model reports their views as GONE.
        init(context, null);
    }

    public CallToActionMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public CallToActionMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is true, so the inflated layout becomes a child of this FrameLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.view_call_to_action_message, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, ResourceIds.Styleable.CallToActionMessageView);
        String header = typedArray.getString(R.styleable.CallToActionMessageView_ctaHeader);
        String text = typedArray.getString(R.styleable.CallToActionMessageView_ctaText);
        String buttonText = typedArray.getString(R.styleable.CallToActionMessageView_ctaButtonText);
        String secondButtonText = typedArray.getString(R.styleable.CallToActionMessageView_ctaSecondButtonText);

        viewModel = new CallToActionViewModel(header, text, buttonText, secondButtonText);
        binding.setViewModel(viewModel);

        // Recycled only after every attribute is read; the array must not be used afterwards.
        typedArray.recycle();
    }

    public static void setHeader(CallToActionMessageView view, String header) {
        // Acts on whatever model is current, including one installed through setViewModel.
        view.getViewModel().setHeader(header);
    }

    public static void setText(CallToActionMessageView view, String text) {
        view.getViewModel().setText(text);
    }

    public static void setButtonText(CallToActionMessageView view, String buttonText) {
        view.getViewModel().setButtonText(buttonText);
    }

    public static void setSecondButtonText(CallToActionMessageView view, String secondButtonText) {
        view.getViewModel().setSecondButtonText(secondButtonText);
    }

    public CallToActionViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(CallToActionViewModel viewModel) {
        this.viewModel = viewModel;
        binding.setViewModel(viewModel);
    }

    // Consumes touch events while the view is visible.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the view is not visible, it falls back to FrameLayout's own handling instead of
        // consuming the event.
        return (getVisibility() == VISIBLE) || super.onTouchEvent(event);
    }
}
