/*
 * Shows one StayAmenity model in a row that holds the amenity text and a more button. Model
 * changes mark a dirty bit and request a rebind. executeBindings later copies the texts,
 * visibilities and click handler into the views in one pass. The static inflate and bind methods
 * produce instances tied to this row's layout with the default binding component. A null model
 * hides the row and the button and clears their texts and click handler.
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
 * Binds the featured amenity line of a stay result and its more button.
 */
public class SearchStaysResultsListitemStayFeaturedAmenityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView amenityText;
    @NonNull
    public final android.widget.TextView moreButton;
    /**
     * Marked Bindable: setModel reports changes to it through notifyPropertyChanged with BR.model.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity mModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchStaysResultsListitemStayFeaturedAmenityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: slot 0 is the root row, slot 1 the amenity text and slot 2 the more button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemStayFeaturedAmenityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.amenityText = (android.widget.TextView) bindings[1];
        this.moreButton = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.amenityText.setTag(null);
        this.moreButton.setTag(null);
        setRootTag(root);
        // Raises flag 1 so the first pass binds even with no model, which hides the row.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough, since the bind mask 0x3 covers both flags.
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
        // Returns false for any other id; a wrong-typed value for BR.model fails the cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity Model) {
        this.mModel = Model;
        synchronized(this) {
            // Views update only when the requested rebind runs executeBindings, not inside this
            // call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity getModel() {
        return mModel;
    }

    @NonNull
    public static SearchStaysResultsListitemStayFeaturedAmenityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the row is added to root; otherwise root only supplies layout
        // parameters.
        return ViewDataBinding.<SearchStaysResultsListitemStayFeaturedAmenityBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_featured_amenity, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemStayFeaturedAmenityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // No parent is given, so the row is inflated detached and without parent layout
        // parameters.
        return ViewDataBinding.<SearchStaysResultsListitemStayFeaturedAmenityBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_stay_featured_amenity, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemStayFeaturedAmenityBinding bind(@NonNull View view) {
        // The view must be the root of this row's layout for the cast to hold.
        return (SearchStaysResultsListitemStayFeaturedAmenityBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_results_listitem_stay_featured_amenity);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so this always reports no change.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset under the lock, so a setModel during binding leads to another
            // pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayAmenity model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a model whose getVisible() is false hides the whole row with GONE, so it
            // takes no space, even though its texts are still set below.
            this.mboundView0.setVisibility(model != null && model.getVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.amenityText, model != null ? model.getAmenityText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moreButton, model != null ? model.getMoreButtonText() : null);
            // The button shows only when there is a model and getMoreButtonVisible() is true;
            // otherwise it is GONE.
            this.moreButton.setVisibility(model != null && model.getMoreButtonVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            // A null model passes null, which removes any earlier click handler from the button.
            this.moreButton.setOnClickListener(model != null ? model.getMoreButtonClicked() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
