/*
 * Binds a trip card from a FrontDoorTripItem: an image with an error fallback, the trip name, the
 * dates, a business badge, and a warning text whose background, colour, text and visibility all
 * come from the item. Clicks on the card's root go through one TripCardClickListener per binding.
 * It is created on the first bind with a non-null item and pointed at the current item on each
 * later bind. setViewModel sets dirty bit 0x1 and requests a rebind, and executeBindings clears
 * the bits under the lock and applies every value. The item is not observed, so inner changes
 * appear only after setViewModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class TripCardBinding extends FrontDoorTripsAdapterItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The CardView has an id but no binding expression, so it is mapped by id into slot 6.
        sViewsWithIds.put(R.id.image, 6);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final android.widget.ImageView mboundView1;
    private final android.widget.TextView mboundView5;
    // variables
    private TripCardClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    /**
     * Holds all changed fields: Each bit is a flag starting from the lowest bit.
     * The first bit represents field at index 0. Only need enough longs/ints to
     * cover all fields.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public TripCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private TripCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.businessBadge.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.tripName.setTag(null);
        this.tripWarnings.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full invalidation and 0x1 a new view model. Both lead to a full
                // reread through mask 0x3.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.trips.FrontDoorTripItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.frontdoor.trips.FrontDoorTripItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean tripWarningsVisible = false;
        int errorImageRes = 0;
        boolean businessTripBadgeVisible = false;
        // Kept boxed so that a null from the item can become 0 through safeUnbox below.
        java.lang.Integer viewModelWarningTextColorResId = null;
        com.pelratra.android.frontdoor.trips.FrontDoorTripItem viewModel = mViewModel;
        java.lang.String tripName = null;
        int androidXmlDataBindingGetSafeUnboxViewModelWarningTextColorResId = 0;
        TripCardClickListener viewModelOnClickAndroidViewViewOnClickListener = null;
        java.lang.String tripDates = null;
        java.lang.String tripImageUrl = null;
        java.lang.String tripWarning = null;
        android.graphics.drawable.Drawable viewModelWaringBackgroundDrawableId = null;

        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.tripWarningsVisible
                    tripWarningsVisible = viewModel.getTripWarningsVisible();
                    // read viewModel.errorImageRes
                    errorImageRes = viewModel.getErrorImageRes();
                    // read viewModel.getWarningTextColorResId()
                    viewModelWarningTextColorResId = viewModel.getWarningTextColorResId();
                    // Creates the stub only on the first bind with a non-null item, then keeps it,
                    // so later binds reuse the same listener object.
                    if ((viewModelOnClickAndroidViewViewOnClickListener = mViewModelOnClickAndroidViewViewOnClickListener) == (null)) {
                        viewModelOnClickAndroidViewViewOnClickListener = new TripCardClickListener();
                        mViewModelOnClickAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewOnClickListener;
                    }
                    // For a non-null item, setValue returns the stub itself. It would return null
                    // for a null item, but this branch runs only when viewModel is non-null.
                    viewModelOnClickAndroidViewViewOnClickListener = viewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read viewModel.businessTripBadgeVisible
                    businessTripBadgeVisible = viewModel.getBusinessTripBadgeVisible();
                    // read viewModel.tripName
                    tripName = viewModel.getTripName();
                    // read viewModel.tripImageUrl
                    tripImageUrl = viewModel.getTripImageUrl();
                    // read viewModel.tripWarning
                    tripWarning = viewModel.getTripWarning();
                    // read viewModel.waringBackgroundDrawableId
                    viewModelWaringBackgroundDrawableId = viewModel.getWaringBackgroundDrawableId();
                    // read viewModel.tripDates
                    tripDates = viewModel.getTripDates();
                }

                // A null colour resource id, or a null view model, becomes 0 here before it
                // reaches setTextColorId.
                androidXmlDataBindingGetSafeUnboxViewModelWarningTextColorResId = androidx.databinding.ViewDataBinding.safeUnbox(viewModelWarningTextColorResId);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.businessBadge, businessTripBadgeVisible);
            // With a null view model this local is still null, so the root's click listener is
            // cleared.
            this.mboundView0.setOnClickListener(viewModelOnClickAndroidViewViewOnClickListener);
            // Only the image URL and the error image resource are supplied, and every other image
            // option is null. errorImageRes is 0 when the view model is null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, tripImageUrl, null, errorImageRes, null, null, null, null, null, null, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, tripDates);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripName, tripName);
            // With a null view model, the drawable is null and is passed on as null.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tripWarnings, viewModelWaringBackgroundDrawableId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tripWarnings, tripWarning);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.tripWarnings, androidXmlDataBindingGetSafeUnboxViewModelWarningTextColorResId);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tripWarnings, tripWarningsVisible);
        }
    }
    // Listener Stub Implementations
    public static class TripCardClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.frontdoor.trips.FrontDoorTripItem value;
        /**
         * Stores the item that onClick will forward to. It returns this stub for a non-null item
         * and null otherwise, so a caller can pass the result straight to setOnClickListener.
         */
        public TripCardClickListener setValue(com.pelratra.android.frontdoor.trips.FrontDoorTripItem value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the clicked view to the item last given to setValue.
            this.value.onClick(arg0);        }
    }

}
