/*
 * Keeps a stay badge's views in step with a StayBadge model. A setModel or invalidateAll call only
 * raises a bit in mDirtyFlags and asks for a rebind. The later executeBindings pass takes and
 * clears those bits under the lock, then pushes the model's values into the views. The root's
 * click listener is built once and reads mModel when tapped, so a tap reaches whichever model is
 * current at that moment. No observable fields are tracked, so changes inside a model only show
 * after setModel or invalidateAll is called again.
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
 * Binds one stay badge: its background, icon, text and colour, and the tap it reports.
 */
public class SearchStaysResultsListitemStayBadgeBinding extends StayBadgeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The separator is found by id rather than by binding tag and goes into slot 3 of the
        // bindings array; it is the one view here whose tag is not cleared below.
        sViewsWithIds.put(R.id.badgeSeparator, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public SearchStaysResultsListitemStayBadgeBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root layout, and slots 1 to 5 are the badge views handed to the
        // superclass in that order.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemStayBadgeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, so the
        // views' tags are free again.
        this.mboundView0.setTag(null);
        this.badgeEndIcon.setTag(null);
        this.badgeIcon.setTag(null);
        this.badgeText.setTag(null);
        this.genius.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Reading mModel at click time, not when the listener is built, means a model set
                // later still receives the tap; with no model the tap is dropped.
                com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge model = mModel;
                if (model != null) {
                    model.badgeClicked(callbackArg_0);
                }
            }
        };
        // Raises flag 1 so the first executeBindings pass runs even before any model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than ORing is enough, because executeBindings treats both flags
                // alike through its 0x3 mask.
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
        // Any other id returns false; a value of the wrong type for BR.model fails the cast.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge Model) {
        this.mModel = Model;
        synchronized(this) {
            // Binding is deferred: the views change only when the rebind requested below runs
            // executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so a field change never triggers a rebind here.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a setModel during this
            // pass raises fresh bits and a further rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayBadge model = mModel;

        // Either flag (0x1 model, 0x2 invalidate) triggers a full rebind of every view.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model these views keep whatever they last showed; only the text is
            // cleared below.
            if (model != null) {
                this.mboundView0.setBackgroundResource(model.getBackgroundResId());
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.badgeText, model.getBadgeTextColor());
                this.badgeIcon.setVisibility(model.getBadgeIconVisibility());
                com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.badgeIcon, model.getBadgeIconResId());
                this.badgeText.setVisibility(model.getBadgeTextVisibility());
                this.genius.setVisibility(model.getBadgeGeniusVisibility());
                this.badgeEndIcon.setVisibility(model.getBadgeEndIconVisibility());
                com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.badgeEndIcon, model.getBadgeEndIconResId());
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeText, model != null ? model.getBadgeText() : null);
            // Reattached on every pass; the same listener object is reused each time.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
