/*
 * Fills a suggested airline row from its SuggestedAirlineItem. The logo view gets the airline's
 * logo through ImageViewBindings.setImageFromUrl, the name view gets the airline name, and the
 * root LinearLayout gets one shared click listener. setViewModel stores the item and sets dirty
 * bit 0x1, and invalidateAll sets bit 0x2. executeBindings clears the flags under the lock and
 * rewrites all three views when either bit is set. The close button and the divider are only
 * located by id and handed to the base constructor; nothing here binds them.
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
 * Binds one suggested airline: its logo and name; tapping it makes the airline a preferred one.
 */
public class SuggestedAirlineItemBindingImpl extends SuggestedAirlineItemBinding {

    /**
     * No included layouts, so mapBindings finds every view directly in this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // These views have an id but no binding expression: closeButton takes slot 3 and divider1
        // takes slot 4. Slots 1 and 2 hold the logo and the name, which do carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.closeButton, 3);
        sViewsWithIds.put(R.id.divider1, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public SuggestedAirlineItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the logo, 2 the name, 3 the close button and 4 the divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SuggestedAirlineItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.view.View) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the bound views once mapBindings has used them to find those views.
        this.mboundView0.setTag(null);
        this.airlineLogo.setTag(null);
        this.airlineName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // mViewModel is read when the click happens, not when the listener is built, so a
                // click acts on whichever item is current. With no item set, the click does
                // nothing.
                com.pelratra.android.profile.airlines.SuggestedAirlineItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClicked();
                }
            }
        };
        // Runs after the listener exists, because the first pass attaches that listener to the
        // root.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.airlines.SuggestedAirlineItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.profile.airlines.SuggestedAirlineItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a view model set during this pass
            // triggers a fresh pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.profile.airlines.SuggestedAirlineItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model, both the logo URL and the name are null. For a non-null
            // item, both values are read through getAirline().
            com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.airlineLogo, viewModel != null ? viewModel.getAirline().getAirlineLogo() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airlineName, viewModel != null ? viewModel.getAirline().getAirlineName() : null);
            // The same listener instance is reattached on every pass that binds.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
