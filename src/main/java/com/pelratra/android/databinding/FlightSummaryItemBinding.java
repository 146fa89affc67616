/*
 * Connects a recent-search row layout to a RecentSearchItem. On each rebind it reads plain getters
 * from the item and pushes text, visibility, icon, image URL and width into the views. One click
 * listener sends taps on the root to onItemClicked. Nothing is observed, so changes inside the
 * item show only after setViewModel (bit 0x1) or invalidateAll (bit 0x2). Either bit refreshes
 * every view, and only 0x2 attaches the listener.
 */
package com.pelratra.android.databinding;

import android.view.View;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class FlightSummaryItemBinding extends FlightSummaryItemBindingBase implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // divider and thumbnailGuideline carry no expressions and fill slots 9 and 10.
        sViewsWithIds.put(R.id.divider, 9);
        sViewsWithIds.put(R.id.thumbnailGuideline, 10);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Shows the thumbnail loaded from thumbnailUrl.
     */
    private final android.widget.ImageView mboundView1;
    // listeners
    private final android.view.View.OnClickListener mCallback230;

    public FlightSummaryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FlightSummaryItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable fields, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.view.View) bindings[9]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        this.dates.setTag(null);
        this.destAirport.setTag(null);
        this.flightType.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.multiCityLabel.setTag(null);
        this.originAirport.setTag(null);
        this.originDestinationContainer.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback230 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit. Because 0x3 includes it, all views are set and the
                // listener is attached.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.cheddar.RecentSearchItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.frontdoor.cheddar.RecentSearchItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 refreshes the views but does not re-attach the click listener.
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
        // These defaults reach the views when viewModel is null: texts and the URL become null,
        // the three visibility flags become false, and the icon, placeholder and width become 0.
        int viewModelThumbnailPlaceHolder = 0;
        boolean viewModelShouldPresentMultiCityLabel = false;
        java.lang.String viewModelOrigin = null;
        com.squareup.picasso.Transformation viewModelTransformation = null;
        boolean viewModelShouldPresentFlightInformation = false;
        java.lang.String viewModelDestination = null;
        java.lang.String viewModelThumbnailUrl = null;
        float viewModelDatesWidth = 0;
        com.pelratra.android.frontdoor.cheddar.RecentSearchItem viewModel = mViewModel;
        java.lang.String viewModelDates = null;
        java.lang.String viewModelTitle = null;
        boolean viewModelIsOriginOrDestinationVisible = false;

        int viewModelFlightTypeIcon = 0;
        java.util.List<java.lang.String> viewModelMulticities = null;

        // 0x3 matches either bit, so both a new item and a full refresh re-read every getter.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.thumbnailPlaceHolder
                    viewModelThumbnailPlaceHolder = viewModel.getThumbnailPlaceHolder();
                    // read viewModel.shouldPresentMultiCityLabel
                    viewModelShouldPresentMultiCityLabel = viewModel.getShouldPresentMultiCityLabel();
                    // read viewModel.origin
                    viewModelOrigin = viewModel.getOrigin();
                    // read viewModel.transformation
                    viewModelTransformation = viewModel.getTransformation();
                    // read viewModel.shouldPresentFlightInformation
                    viewModelShouldPresentFlightInformation = viewModel.getShouldPresentFlightInformation();
                    // read viewModel.destination
                    viewModelDestination = viewModel.getDestination();
                    // read viewModel.thumbnailUrl
                    viewModelThumbnailUrl = viewModel.getThumbnailUrl();
                    // read viewModel.datesWidth
                    viewModelDatesWidth = viewModel.getDatesWidth();
                    // read viewModel.dates
                    viewModelDates = viewModel.getDates();
                    // read viewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read viewModel.isOriginOrDestinationVisible
                    viewModelIsOriginOrDestinationVisible = viewModel.isOriginOrDestinationVisible();
                    // read viewModel.multicities
                    viewModelMulticities = viewModel.getMulticities();
                    // read viewModel.flightTypeIcon
                    viewModelFlightTypeIcon = viewModel.getFlightTypeIcon();
                }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dates, viewModelDates);
            // datesWidth is passed straight to setConstraintPercentWidth on the dates view.
            com.pelratra.android.appbase.view.ViewUtils.setConstraintPercentWidth(this.dates, viewModelDatesWidth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.destAirport, viewModelDestination);
            // shouldPresentFlightInformation controls destAirport, flightType and originAirport
            // together.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.destAirport, viewModelShouldPresentFlightInformation);
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.flightType, viewModelFlightTypeIcon);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.flightType, viewModelShouldPresentFlightInformation);
            // The same placeholder resource id fills two argument slots, the item's transformation
            // goes in its slot, and the remaining options are null.
            com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.mboundView1, viewModelThumbnailUrl, null, viewModelThumbnailPlaceHolder, null, viewModelThumbnailPlaceHolder, viewModelTransformation, null, null, null, null);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.multiCityLabel, viewModelShouldPresentMultiCityLabel);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.originAirport, viewModelOrigin);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.originAirport, viewModelShouldPresentFlightInformation);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.originDestinationContainer, viewModelIsOriginOrDestinationVisible);
            // The title text is set first, then multicities is passed to
            // abbreviateContentIntoTextView on the same view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelTitle);
            com.pelratra.android.appbase.view.TextViewBindings.abbreviateContentIntoTextView(this.title, viewModelMulticities);
        }
        // Only a full refresh attaches the listener. It never changes, so setViewModel does not
        // need to re-attach it.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback230);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelNotNull = false;
        // localize variables for thread safety
        com.pelratra.android.frontdoor.cheddar.RecentSearchItem viewModel = mViewModel;
        // viewModel != null
        viewModelNotNull = (viewModel) != (null);
        // A tap while no item is set is ignored.
        if (viewModelNotNull) {




            viewModel.onItemClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
