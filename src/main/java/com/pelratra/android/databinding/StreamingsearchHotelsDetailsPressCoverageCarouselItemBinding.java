/*
 * Shows one press quote in the hotel details carousel: an image loaded from the model's URL with a
 * placeholder resource, and the quote text. setModel stores the PullQuoteListItemViewModel, sets
 * bit 0x1 and requests a rebind. executeBindings takes and clears the flags under the lock and
 * rewrites both views when bit 0x1 or the full-refresh bit 0x2 is set. Nothing is observed, so
 * changes inside a model object only show after setModel or invalidateAll.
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
 * Binds one press quote of the hotel details press coverage carousel: the outlet image and the quote.
 */
public class StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views found only by id, so all three views are found
     * through their binding tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView description;
    @NonNull
    public final android.widget.ImageView image;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.details.hotel.preferred.PullQuoteListItemViewModel mModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 the root LinearLayout, 1 the image and 2 the description.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, which matches the empty switch in onFieldChange.
        super(bindingComponent, root, 0);
        this.description = (android.widget.TextView) bindings[2];
        this.image = (android.widget.ImageView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The tags were needed only to map the views, so they are cleared now.
        this.mboundView0.setTag(null);
        this.image.setTag(null);
        this.description.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first pass binds
        // both views even before a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any id other than BR.model returns false.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.details.hotel.preferred.PullQuoteListItemViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.details.hotel.preferred.PullQuoteListItemViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // The bit is set under the lock that executeBindings uses, so a model set during a
            // pass is picked up on the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.details.hotel.preferred.PullQuoteListItemViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_press_coverage_carousel_item, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding>inflateInternal(inflater, R.layout.streamingsearch_hotels_details_press_coverage_carousel_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding bind(@NonNull View view) {
        return (StreamingsearchHotelsDetailsPressCoverageCarouselItemBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.streamingsearch_hotels_details_press_coverage_carousel_item);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change ever triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and zeroed together, so bits set while the views are being
            // written stay for the next pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.details.hotel.preferred.PullQuoteListItemViewModel model = mModel;

        // 0x3 is the model bit plus the full-refresh bit. After setModel the flags are 0x1, which
        // passes this check.
        if ((dirtyFlags & 0x3L) != 0) {
            // Passes the image URL and the placeholder resource id, the id in two argument
            // positions, to the app's image binding. With a null model all of these are null, and
            // the other arguments are always null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.image, model != null ? model.getImageUrl() : null, null, model != null ? model.getImagePlaceholderResId() : null, null, model != null ? model.getImagePlaceholderResId() : null, null, null, null, null, null);
            // A null model clears the quote text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, model != null ? model.getDescription() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
