/*
 * Binds a saved traveler row from a TravelerListItem. The initials, name and email go into their
 * TextViews, the visibility of the email and the badge is derived from the item, and a
 * ViewClickListener with source id 1 is put on the root LinearLayout. _internalCallbackOnClick
 * maps id 1 to the current item's onClick and passes along the clicked view. setViewModel sets bit
 * 0x1 and invalidateAll sets bit 0x2 in mDirtyFlags. executeBindings copies and clears that mask
 * under the lock and rewrites every view when either bit is set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.travelers.items.TravelerListItem;
import com.pelratra.android.swoodoo.R;

public class TravelerAdapterItemBindingImpl extends TravelerAdapterItemBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No includes or id-only views; every view in the layout has a binding.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public TravelerAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: 0 is the root, 1 the initials, 2 the name, 3 the email and 4 the badge.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TravelerAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the base constructor in its parameter order: 4 for the badge, 3 for the
        // email, 1 for the initials and 2 for the name.
        super(bindingComponent, root, 0
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to find these views.
        this.mboundView0.setTag(null);
        this.primaryBadge.setTag(null);
        this.travelerEmail.setTag(null);
        this.travelerInitials.setTag(null);
        this.travelerName.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so the first pass can attach it; source id 1 matches case 1
        // in _internalCallbackOnClick.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial flags with 0x2, the full-refresh bit.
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
        // Only the view model id is accepted; other ids return false. A value of the wrong type
        // throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((TravelerListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TravelerListItem ViewModel) {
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
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setViewModel during the pass sets its bit again and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        TravelerListItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The email is read once and then used for both the text and the visibility flag.
            String viewModelEmail = viewModel != null ? viewModel.getEmail() : null;
            TextViewBindingAdapter.setText(this.travelerInitials, viewModel != null ? viewModel.getInitials() : null);
            TextViewBindingAdapter.setText(this.travelerName, viewModel != null ? viewModel.getName() : null);
            TextViewBindingAdapter.setText(this.travelerEmail, viewModelEmail);
            // The flag passed is true only for a non-null, non-empty email, so null or "" gives
            // false and any non-empty string gives true. A null item gives false here and for the
            // badge.
            ViewUtils.setViewVisible(this.travelerEmail, viewModelEmail != null && !viewModelEmail.isEmpty());
            ViewUtils.setViewVisible(this.primaryBadge, viewModel != null && viewModel.getPrimaryBadgeVisible());
            // The same listener instance is reattached on every pass that binds.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Any id other than 1 is ignored. The item is read when the click happens, so with no item
        // set the click does nothing.
        switch(sourceId) {
            case 1: {
                TravelerListItem viewModel = mViewModel;
                if (viewModel != null) {
                    // The clicked view is passed on to the item.
                    viewModel.onClick(callbackArg_0);
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
