/*
 * Binds one row of a trip-share list to a TripShareUserItem: the email text gets the share's
 * display name, the switch is checked from the share's editor flag, and the switch and remove
 * image both take their visibility from the item's edit-permission flag. Setting or changing the
 * item sets dirty bit 0x1 and schedules a rebind. executeBindings later takes and clears the bits
 * under a lock and pushes the values to the views. Listeners are attached only on a full
 * invalidation (bit 0x2), which the constructor triggers. Switch toggles and remove clicks are
 * forwarded to whichever item is bound when they happen.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareUserItem;

/**
 * Implementing both callback interfaces lets the listener objects created in the constructor route
 * switch and click events back into this binding.
 */
public class TripSharePermissionBinding extends TripSharePermissionBindingBase implements com.pelratra.android.listeners.CompoundCheckedListener.CompoundCheckedCallback, com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider has no expressions but still needs a slot, and index 4 is where the
        // constructor reads it from the bindings array.
        sViewsWithIds.put(R.id.divider, 4);
    }
    // views
    private final ConstraintLayout rootLayout;
    // callbacks
    private final android.widget.CompoundButton.OnCheckedChangeListener canEditCheckedCallback;
    private final android.view.View.OnClickListener removeClickCallback;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public TripSharePermissionBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a five-slot array: 0 root, 1 email text, 2 switch, 3 remove image, 4
        // divider.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private TripSharePermissionBinding(DataBindingComponent bindingComponent, View root,
        Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[3]
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[1]
            );
        this.canEditSwitch.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.removedButton.setTag(null);
        this.userEmail.setTag(null);
        setRootTag(root);
        // listeners
        canEditCheckedCallback = new com.pelratra.android.listeners.CompoundCheckedListener(this, 1);
        removeClickCallback = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        // Requests the first binding pass with bit 0x2 set, so that pass both fills the views and
        // attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 is enough for a full refresh, because 0x2 & 0x3 is nonzero and the
                // value block runs as well as the listener block.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // Any id other than the view model returns false, so callers can tell the variable was
            // not accepted.
            if (BR.viewModel == variableId) {
                setViewModel((TripShareUserItem) variable);
            }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TripShareUserItem ViewModel) {
        // Local id 0 is what onFieldChange matches to route the item's change notifications back
        // to onChangeViewModel.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The views are not updated here; they change on the next executeBindings pass.
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((TripShareUserItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(TripShareUserItem ViewModel, int fieldId) {
        switch (fieldId) {
            // Only field id 0 marks the row dirty, and changes to any other property id return
            // false and cause no rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives during
        // binding sets fresh bits and gets another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelUserHasEditPermissions = false;
        TripShareUserItem viewModel = mViewModel;
        java.lang.String viewModelTripShareDisplayName = null;
        boolean viewModelTripShareIsEditor = false;
        com.pelratra.android.trips.models.details.TripShare viewModelTripShare = null;

        // For example, after setViewModel the flags are 0x1: 0x1 & 0x3 is nonzero, so the values
        // refresh, while 0x1 & 0x2 is zero, so the listeners are not set again.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item or share leaves the defaults: switch unchecked, null text, and false
                // passed for both visibilities.
                if (viewModel != null) {
                    // read viewModel.userHasEditPermissions
                    viewModelUserHasEditPermissions = viewModel.getUserHasEditPermissions();
                    // read viewModel.tripShare
                    viewModelTripShare = viewModel.getTripShare();
                }


                if (viewModelTripShare != null) {
                    // read viewModel.tripShare.isEditor
                    viewModelTripShareIsEditor = viewModelTripShare.isEditor();
                    // read viewModel.tripShare.displayName
                    viewModelTripShareDisplayName = viewModelTripShare.getDisplayName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.canEditSwitch, viewModelTripShareIsEditor);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.canEditSwitch, viewModelUserHasEditPermissions);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.removedButton, viewModelUserHasEditPermissions);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.userEmail, viewModelTripShareDisplayName);
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // The null third argument means no inverse binding is attached, so the checked state
            // reaches the item only through canEditCheckedCallback.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.canEditSwitch, canEditCheckedCallback, null);
            this.removedButton.setOnClickListener(removeClickCallback);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel
        TripShareUserItem viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel is read once into a local, so the null check and the call use the same item;
        // with no item bound, the toggle is dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // Passes the new checked state first, then the switch that fired.
            viewModel.onSharePermissionsChanged(callbackArg_1, callbackArg_0);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        TripShareUserItem viewModel = mViewModel;



        // A click while no item is bound is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onUserSharePermissionRemoveClicked();
        }
    }
}
