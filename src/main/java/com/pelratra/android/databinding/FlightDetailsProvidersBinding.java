/*
 * Binds a flight-details providers bottom sheet to a FlightDetailsViewModel2: the sheet title, the
 * locked and unlocked private-deal view groups, the unlocked-deals text and its close icon, plus
 * an included navigation binding. One long of dirty bits records what changed: bit 1 the included
 * navigation binding, bit 2 the badge-text LiveData, bit 4 the unlocked-group visibility LiveData,
 * bit 8 a new view model, and bit 16 a full invalidation. setViewModel, onFieldChange and
 * invalidateAll set bits and request a rebind. executeBindings then takes and clears the bits,
 * updates only the views whose mask they hit, and ends with the nested binding.
 */
package com.pelratra.android.databinding;

import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.details.flight.BottomSheetFlightsProviderListRecyclerView;
import com.pelratra.android.streamingsearch.results.details.flight.FlightDetailsViewModel2;
import com.pelratra.android.swoodoo.R;

public class FlightDetailsProvidersBinding extends ProvidersBottomSheetModalBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have no binding expressions to slots 7 to 15 of the 16-slot
     * bindings array.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * One listener instance is kept across rebinds; executeBindings only repoints it at the
     * current view model.
     */
    private OnCloseUnlockedPrivateDealsClickListener mViewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener;
    /**
     * Starts with every bit set, until the constructor's invalidateAll narrows it to 16.
     */
    private long mDirtyFlags = -1;

    static {
        // Tells mapBindings to put the included navigation layout, which sits inside the root at
        // slot 0, into slot 6.
        ViewDataBinding.IncludedLayouts includedLayouts = new ViewDataBinding.IncludedLayouts(16);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(0, new String[]{"streamingsearch_details_providers_v2_navigation_flights_revamp"}, new int[]{6}, new int[]{R.layout.streamingsearch_details_providers_v2_navigation_flights_revamp});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.bottomSheetCloseButton, 7);
        sViewsWithIds.put(R.id.unlockPrivateDealsDivider, 8);
        sViewsWithIds.put(R.id.unlockPrivateDealsIcon, 9);
        sViewsWithIds.put(R.id.privateDealLabel, 10);
        sViewsWithIds.put(R.id.signInToUnlockText, 11);
        sViewsWithIds.put(R.id.unlockPrivateDealsSignInButton, 12);
        sViewsWithIds.put(R.id.unlockedPrivateDealsDivider, 13);
        sViewsWithIds.put(R.id.bottomSheetTitleDivider, 14);
        sViewsWithIds.put(R.id.bottomSheetProviders, 15);
    }

    public FlightDetailsProvidersBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the inflated tree once and returns the 16 views by slot, which the
        // private constructor casts into fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private FlightDetailsProvidersBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the count of observed local fields: 0 for the navigation binding, and 1 and 2 for
        // the two LiveData values registered in executeBindings. Slot 0 is the root LinearLayout.
        super(bindingComponent, root, 3, (ImageView) bindings[7], (LinearLayout) bindings[0], (BottomSheetFlightsProviderListRecyclerView) bindings[15], (View) bindings[14], (ImageView) bindings[5], (FlightsProvidersNavigationBinding) bindings[6], (TextView) bindings[10], (TextView) bindings[1], (TextView) bindings[11], (View) bindings[8], (ImageView) bindings[9], (Button) bindings[12], (Group) bindings[2], (View) bindings[13], (TextView) bindings[4], (Group) bindings[3]);
        this.bottomSheetContainer.setTag(null);
        this.ivCloseUnlockedPrivateDeals.setTag(null);
        // Links the included navigation binding to this one as its container.
        setContainedBinding(this.navigationControl);
        this.sheetTitle.setTag(null);
        this.unlockPrivateDealsViewsGroup.setTag(null);
        this.unlockedPrivateDealsText.setTag(null);
        this.unlockedPrivateDealsViewsGroup.setTag(null);
        setRootTag(root);
        // Schedules the first full bind; no view shows view model data before it runs.
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Takes and clears the bits under the lock, so changes made while binding mark a later
        // pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean unlockPrivateDealsVisibility = false;
        FlightDetailsViewModel2 viewModel = this.mViewModel;
        MovementMethod movementMethod;
        CharSequence priceDealsBadgeText;
        String viewModelTitle;
        OnCloseUnlockedPrivateDealsClickListener viewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener;
        Boolean unlockedPrivateDealsVisibility;
        // 31 covers all five bits. When none is set, every value stays null and the only work left
        // is the nested binding.
        if ((31 & dirtyFlags) != 0) {
            // Mask 24 means a new view model (8) or a full invalidation (16). Title, movement
            // method, locked-group flag and listener come from plain getters that are not
            // observed, so they refresh only then. With a null view model they stay null or false.
            if ((dirtyFlags & 24) != 0 && viewModel != null) {
                unlockPrivateDealsVisibility = viewModel.getUnlockPrivateDealsViewsGroupVisible();
                movementMethod = viewModel.getMovementMethod();
                OnCloseUnlockedPrivateDealsClickListener onCloseUnlockedPrivateDealsClickListener = this.mViewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener;
                if (onCloseUnlockedPrivateDealsClickListener == null) {
                    onCloseUnlockedPrivateDealsClickListener = new OnCloseUnlockedPrivateDealsClickListener();
                    this.mViewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener = onCloseUnlockedPrivateDealsClickListener;
                }
                // viewModel is non-null here, so setValue hands back the shared listener, now
                // pointing at it.
                viewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener = onCloseUnlockedPrivateDealsClickListener.setValue(viewModel);
                viewModelTitle = viewModel.getTitle();
            } else {
                movementMethod = null;
                viewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener = null;
                viewModelTitle = null;
            }
            // Mask 26 adds bit 2. For example, flags of 2 match 26 but not 24 or 28, so only this
            // read and the badge text update below run.
            if ((dirtyFlags & 26) != 0) {
                LiveData<CharSequence> priceDealsBadgeTextLiveData = viewModel != null ? viewModel.getPriceDealsBadgeText() : null;
                // Registers slot 1 again on each pass, so the observed LiveData follows the
                // current view model.
                updateLiveDataRegistration(1, priceDealsBadgeTextLiveData);
                if (priceDealsBadgeTextLiveData != null) {
                    priceDealsBadgeText = priceDealsBadgeTextLiveData.getValue();
                } else {
                    priceDealsBadgeText = null;
                }
            } else {
                priceDealsBadgeText = null;
            }
            // Same pattern for bit 4 and slot 2, the unlocked-group visibility. The Boolean stays
            // null if the LiveData holds no value.
            if ((dirtyFlags & 28) != 0) {
                LiveData<Boolean> unlockedPrivateDealsViewsGroupVisibleLiveData = viewModel != null ? viewModel.getUnlockedPrivateDealsViewsGroupVisible() : null;
                updateLiveDataRegistration(2, unlockedPrivateDealsViewsGroupVisibleLiveData);
                if (unlockedPrivateDealsViewsGroupVisibleLiveData != null) {
                    unlockedPrivateDealsVisibility = unlockedPrivateDealsViewsGroupVisibleLiveData.getValue();
                } else {
                    unlockedPrivateDealsVisibility = null;
                }
            } else {
                unlockedPrivateDealsVisibility = null;
            }
        } else {
            viewModelTitle = null;
            movementMethod = null;
            unlockedPrivateDealsVisibility = null;
            priceDealsBadgeText = null;
            viewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener = null;
        }
        // Views are written only for the bits that changed, using the same masks that read the
        // values above.
        if ((dirtyFlags & 24) != 0) {
            this.ivCloseUnlockedPrivateDeals.setOnClickListener(viewModelOnCloseUnlockedPrivateDealsClickedAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.sheetTitle, viewModelTitle);
            ViewUtils.setViewVisible(this.unlockPrivateDealsViewsGroup, unlockPrivateDealsVisibility);
            TextViewBindings.setTextViewMovementMethod(this.unlockedPrivateDealsText, movementMethod);
        }
        if ((26 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.unlockedPrivateDealsText, priceDealsBadgeText);
        }
        if ((28 & dirtyFlags) != 0) {
            ViewUtils.setViewVisible(this.unlockedPrivateDealsViewsGroup, unlockedPrivateDealsVisibility);
        }
        // Runs the pending work of the included navigation binding on every pass, whatever the
        // bits.
        ViewDataBinding.executeBindingsOn(this.navigationControl);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // A clean state here still counts as pending if the included binding has unbound changes.
        return this.navigationControl.hasPendingBindings();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites the bits with 16 rather than ORing it in. Every view mask includes 16, so
            // the next pass rewrites all the views.
            this.mDirtyFlags = 16;
        }
        // The nested binding is invalidated too, because executeBindingsOn only runs work it
        // already has pending.
        this.navigationControl.invalidateAll();
        requestRebind();
    }

    private boolean onChangeNavigationControl(FlightsProvidersNavigationBinding navigationControl, int fieldId) {
        // Only field id 0 counts as a change; any other id is ignored and false is returned.
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelPriceDealsBadgeText(MutableLiveData<CharSequence> viewModelPriceDealsBadgeText, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelUnlockedPrivateDealsViewsGroupVisible(MutableLiveData<Boolean> viewModelUnlockedPrivateDealsViewsGroupVisible, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes by local field id: 0 is navigation, 1 is badge text, 2 is unlocked visibility,
        // and any other id returns false.
        if (localFieldId == 0) {
            return onChangeNavigationControl((FlightsProvidersNavigationBinding) object, fieldId);
        }
        if (localFieldId != 1) {
            return localFieldId != 2 ? false : onChangeViewModelUnlockedPrivateDealsViewsGroupVisible((MutableLiveData) object, fieldId);
        }
        return onChangeViewModelPriceDealsBadgeText((MutableLiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the owner on, so the included binding observes its LiveData under the same
        // lifecycle.
        this.navigationControl.setLifecycleOwner(lifecycleOwner);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel variable is accepted; false tells the caller this layout has no
        // variable with that id.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((FlightDetailsViewModel2) variable);
        return true;
    }

    @Override // com.pelratra.android.databinding.ProvidersBottomSheetModalBinding
    public void setViewModel(FlightDetailsViewModel2 viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 8 is part of every mask, so the next pass reads all view model values again and
            // registers both LiveData again.
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Forwards clicks on the close icon, with the clicked view, to the view model held in value.
     */
    public static class OnCloseUnlockedPrivateDealsClickListener implements View.OnClickListener {
        private FlightDetailsViewModel2 value;

        @Override // android.view.View.OnClickListener
        public void onClick(View arg0) {
            this.value.onCloseUnlockedPrivateDealsClicked(arg0);
        }

        public OnCloseUnlockedPrivateDealsClickListener setValue(FlightDetailsViewModel2 value) {
            this.value = value;
            // Returns null for a null model, so the view gets no listener rather than one whose
            // onClick would call into a null view model.
            return value == null ? null : this;
        }
    }
}
