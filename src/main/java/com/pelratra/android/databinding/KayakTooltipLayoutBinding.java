/*
 * Binds a tooltip layout of seven bound views to a TooltipViewModel. setViewModel stores the model
 * and sets bit 0x2. invalidateAll sets 0x4. A change to the model's tooltip text LiveData,
 * registered as local field 0, arrives through onFieldChange and sets 0x1. executeBindings runs a
 * full pass when any of those three bits is set: it re-registers the text LiveData, applies style
 * properties only when a model exists, and always writes texts, visibilities and the link's click
 * listener. That listener looks up the current model at click time and forwards to onUrlClicked.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a tooltip to its TooltipViewModel: title, text and link with their colours and gravity, the
 * background, the arrow, and the close button.
 */
public class KayakTooltipLayoutBinding extends ViewDataBinding {

    /**
     * Both tables are null, so mapBindings fills the seven slots from the layout's bound views
     * with no extra id lookups.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView tooltipArrow;
    @NonNull
    public final android.widget.LinearLayout tooltipBox;
    @NonNull
    public final android.widget.ImageView tooltipCloseButton;
    @NonNull
    public final android.widget.TextView tooltipText;
    @NonNull
    public final android.widget.TextView tooltipTitle;
    @NonNull
    public final android.widget.TextView tooltipUrl;
    @androidx.databinding.Bindable
    protected com.pelratra.android.appbase.ui.tooltip.TooltipViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public KayakTooltipLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, then the six named views; tooltipTitle is slot 4 and
        // tooltipText slot 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private KayakTooltipLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves id 0 for the tooltip text LiveData.
        super(bindingComponent, root, 1);
        this.tooltipArrow = (android.widget.ImageView) bindings[1];
        this.tooltipBox = (android.widget.LinearLayout) bindings[2];
        this.tooltipCloseButton = (android.widget.ImageView) bindings[3];
        this.tooltipText = (android.widget.TextView) bindings[5];
        this.tooltipTitle = (android.widget.TextView) bindings[4];
        this.tooltipUrl = (android.widget.TextView) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Tags on all seven bound views are cleared once mapBindings has used them, and setRootTag
        // then stores this binding on the root.
        this.mboundView0.setTag(null);
        this.tooltipArrow.setTag(null);
        this.tooltipBox.setTag(null);
        this.tooltipCloseButton.setTag(null);
        this.tooltipTitle.setTag(null);
        this.tooltipText.setTag(null);
        this.tooltipUrl.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // The model is read when the click happens, not when the listener is built, so the
                // listener follows setViewModel changes, and a click with no model does nothing.
                com.pelratra.android.appbase.ui.tooltip.TooltipViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onUrlClicked(callbackArg_0);
                }
            }
        };
        // Comes after mCallback1 is built because every pass attaches that listener to tooltipUrl.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind bit, and since it alone passes the 0x7 mask, bits 0x1 and
                // 0x2 can be dropped by this assignment.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.appbase.ui.tooltip.TooltipViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.appbase.ui.tooltip.TooltipViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // A new model makes the next pass fetch its getTooltipText LiveData and move the id 0
            // registration onto it.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind defers the work, so several setters before one frame cause a single pass.
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.appbase.ui.tooltip.TooltipViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static KayakTooltipLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<KayakTooltipLayoutBinding>inflateInternal(inflater, R.layout.kayak_tooltip_layout, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KayakTooltipLayoutBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<KayakTooltipLayoutBinding>inflateInternal(inflater, R.layout.kayak_tooltip_layout, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static KayakTooltipLayoutBinding bind(@NonNull View view) {
        return (KayakTooltipLayoutBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.kayak_tooltip_layout);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, and its object is the LiveData registered
                // under id 0 in executeBindings.
                return onChangeTooltipTextValue((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTooltipTextValue(androidx.lifecycle.LiveData<java.lang.CharSequence> TooltipTextValueData, int fieldId) {
        // A LiveData value change is reported with BR._all: it sets bit 0x1, and returning true
        // tells the base class to schedule a rebind. Other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.appbase.ui.tooltip.TooltipViewModel viewModel = mViewModel;
        java.lang.CharSequence tooltipTextValue = null;

        // Any of the three bits triggers the whole pass. A text-only change (0x1) therefore also
        // rewrites gravity, colours, background, padding and every visibility.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.lang.CharSequence> tooltipTextValueData = null;
            if (viewModel != null) {
                tooltipTextValueData = viewModel.getTooltipText();
            }
            // The registration runs even when the LiveData is null, replacing whatever was
            // registered under id 0, so a replaced model's text stops driving tooltipText.
            // LiveData updates reach this binding only while it has a lifecycle owner.
            updateLiveDataRegistration(0, tooltipTextValueData);
            if (tooltipTextValueData != null) {
                // This is the current value only, and later values come in through
                // onChangeTooltipTextValue.
                tooltipTextValue = tooltipTextValueData.getValue();
            }

            // With a null model these style properties keep their last values, while the lines
            // after this block hide the arrow, close button, title and link.
            if (viewModel != null) {
                this.tooltipTitle.setGravity(viewModel.getTitleGravity());
                this.tooltipTitle.setTextColor(viewModel.getTitleColor());
                this.tooltipText.setGravity(viewModel.getTextGravity());
                this.tooltipText.setTextColor(viewModel.getTextColor());
                androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tooltipBox, viewModel.getBackground());
                this.tooltipArrow.setImageDrawable(viewModel.getTooltipArrow());
                // The model's start and end margins become padding on the root layout.
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingStart(this.mboundView0, viewModel.getMarginStart());
                androidx.databinding.adapters.ViewBindingAdapter.setPaddingEnd(this.mboundView0, viewModel.getMarginEnd());
            }
            this.tooltipArrow.setVisibility(viewModel != null && viewModel.getShowArrow() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.tooltipCloseButton.setVisibility(viewModel != null && viewModel.getCloseButtonVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            // Title and link text fall back to null without a model, and tooltipText uses the
            // LiveData value read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tooltipTitle, viewModel != null ? viewModel.getTitle() : null);
            this.tooltipTitle.setVisibility(viewModel != null && viewModel.getTitleVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tooltipText, tooltipTextValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tooltipUrl, viewModel != null ? viewModel.getTooltipUrlText() : null);
            this.tooltipUrl.setVisibility(viewModel != null && viewModel.getUrlVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            // The same listener instance is attached on every pass.
            this.tooltipUrl.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTooltipText()
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
