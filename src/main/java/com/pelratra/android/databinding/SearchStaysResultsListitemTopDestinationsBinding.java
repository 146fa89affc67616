/*
 * Fills the top destinations row of the stay results from a TopDestinationsItem: a title TextView
 * and a RecyclerView of destinations inside a LinearLayout. setModel stores the item and sets
 * dirty bit 0x1, and invalidateAll sets bit 0x2. The next executeBindings reads the title, title
 * visibility and items from the model and writes them to the views. The inflate and bind factories
 * create instances tied to this row's layout.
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
 * Binds the top destinations row of the stay results: its title and the destinations to pick from.
 */
public class SearchStaysResultsListitemTopDestinationsBinding extends ViewDataBinding {

    /**
     * There are no included layouts and no views reached by id alone, so all three views are found
     * by the tags set during mapping.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView destinations;
    @NonNull
    public final android.widget.TextView title;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationsItem mModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchStaysResultsListitemTopDestinationsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: 0 is the root LinearLayout, 1 is the title and 2 is the destinations list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemTopDestinationsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means this binding registers no observable fields.
        super(bindingComponent, root, 0);
        this.destinations = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.title = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags used to find the views while mapping, which frees the tags for other
        // uses.
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.destinations.setTag(null);
        setRootTag(root);
        // Forces the first bind, because invalidateAll replaces the initial all-ones flags with
        // 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR is enough here, since executeBindings tests 0x3 for
                // both bits.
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
        // There are no included bindings, so only this binding's own flags count.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationsItem) variable);
        }
        else {
            // Any id other than model returns false, so the caller can tell the variable was not
            // applied.
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationsItem Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only marks the model dirty. The views change on the scheduled rebind, not on this
            // call.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    /**
     * Returns the last model set, which can be ahead of the views until the pending rebind runs.
     */
    @Nullable
    public com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationsItem getModel() {
        return mModel;
    }

    @NonNull
    public static SearchStaysResultsListitemTopDestinationsBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates this row's layout with the default binding component and attaches it to root
        // only when attachToRoot is true.
        return ViewDataBinding.<SearchStaysResultsListitemTopDestinationsBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_top_destinations, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemTopDestinationsBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and without attaching the row.
        return ViewDataBinding.<SearchStaysResultsListitemTopDestinationsBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_top_destinations, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemTopDestinationsBinding bind(@NonNull View view) {
        // Creates the binding for a view that has already been inflated from this row's layout.
        return (SearchStaysResultsListitemTopDestinationsBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_results_listitem_top_destinations);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never triggers a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a setModel arriving mid-pass sets
            // new bits and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.TopDestinationsItem model = mModel;

        // For example, setModel leaves the flags at 0x1 and invalidateAll leaves them at 0x2.
        // Either value ANDed with 0x3 is nonzero, so all three views are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, model != null ? model.getTitle() : null);
            // With a null model the title is set to GONE instead of staying visible with empty
            // text.
            this.title.setVisibility(model != null ? model.getTitleVisibility() : android.view.View.GONE);
            // The list receives the model's items, or null when no model is set.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.destinations, model != null ? model.getItems() : null, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
