/*
 * Drives the hotel-chain preferences screen from a HotelChainsViewModel: three RecyclerView
 * adapters, the hint on the preferred-chains search view, click handling for both search views,
 * and the visibility of the loading layout and the suggested-chains section. The binding observes
 * three sources by local field id: the loading-visibility LiveData (0), the suggested-chains
 * visibility LiveData (1) and the view model itself (2), each setting its own dirty bit.
 * executeBindings turns those bits into masks so that a change rebinds only the views that depend
 * on it. A view-model change or a full rebind redoes everything and re-registers both LiveData
 * observers.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.profile.hotelchains.AvoidedHotelChainItemViewModel;
import com.pelratra.android.profile.hotelchains.HotelChainsViewModel;
import com.pelratra.android.profile.hotelchains.PreferredHotelChainItem;
import com.pelratra.android.profile.hotelchains.SuggestedHotelChainItem;
import com.pelratra.android.swoodoo.R;

public class HotelChainsPreferencesBinding extends HotelChainsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    // bits: 0x1 loading visibility, 0x2 suggested chains visibility, 0x4 view model, 0x8 full rebind
    private long mDirtyFlags = -1;
    /**
     * Reused across rebinds; executeBindings creates each one only once and points it at the
     * current view model.
     */
    private AvoidHotelChainsClickListener avoidHotelChainsListener;
    private PreferredHotelChainsClickListener preferredHotelChainsListener;

    public HotelChainsPreferencesBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings gathers 15 views; slots 8 to 14 are the id-carrying views listed in the
        // static block, and the private constructor casts each slot to its expected type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes,
                sViewsWithIds));
    }

    @NonNull
    private final NestedScrollView mboundView0;
    @NonNull
    private final LoadingLayout mboundView7;

    private HotelChainsPreferencesBinding(DataBindingComponent bindingComponent, View root,
                                          Object[] bindings) {
        // Local field count 3 reserves the observer slots 0 to 2 that onFieldChange dispatches on.
        super(bindingComponent, root, 3
                , (TextView) bindings[6]
                , (TextView) bindings[14]
                , (TextView) bindings[13]
                , (View) bindings[12]
                , (TextView) bindings[2]
                , (TextView) bindings[10]
                , (TextView) bindings[9]
                , (RecyclerView) bindings[5]
                , (RecyclerView) bindings[1]
                , (RecyclerView) bindings[4]
                , (Barrier) bindings[11]
                , (TextView) bindings[3]
                , (TextView) bindings[8]
        );
        this.avoidHotelChainsSearchView.setTag((String) null);
        this.mboundView0 = (NestedScrollView) bindings[0];
        this.mboundView0.setTag((String) null);
        this.mboundView7 = (LoadingLayout) bindings[7];
        this.mboundView7.setTag((String) null);
        this.preferredHotelChainsSearchView.setTag((String) null);
        this.rvAvoidedHotelChains.setTag((String) null);
        this.rvPreferredHotelChains.setTag((String) null);
        this.rvSuggestedHotelChains.setTag((String) null);
        this.suggestedHotelChainsTitle.setTag((String) null);
        setRootTag(root);
        // Runs after the field initializer, so the -1 set there is replaced by 0x8 and the first
        // pass is a full rebind.
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvPageDescription, 8);
        sViewsWithIds.put(R.id.preferredTitle, 9);
        sViewsWithIds.put(R.id.preferredSectionExplanation, 10);
        sViewsWithIds.put(R.id.suggestedHotelChainsBarrier, 11);
        sViewsWithIds.put(R.id.divider, 12);
        sViewsWithIds.put(R.id.avoidTitle, 13);
        sViewsWithIds.put(R.id.avoidSectionExplanation, 14);
    }


    /**
     * Forwards clicks on the preferred-chains search view to the view model stored at the last
     * rebind.
     */
    public static class PreferredHotelChainsClickListener implements View.OnClickListener {
        private HotelChainsViewModel value;

        public PreferredHotelChainsClickListener setValue(HotelChainsViewModel value) {
            this.value = value;
            // Returns null for a null view model, so executeBindings then attaches no listener at
            // all rather than one holding a null model.
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.preferredHotelChainsSearchViewClick(arg0);
        }
    }


    /**
     * Same scheme as PreferredHotelChainsClickListener, but it calls
     * avoidHotelChainsSearchViewClick.
     */
    public static class AvoidHotelChainsClickListener implements View.OnClickListener {
        private HotelChainsViewModel value;

        public AvoidHotelChainsClickListener setValue(HotelChainsViewModel value) {
            this.value = value;
            return (value == null) ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.avoidHotelChainsSearchViewClick(arg0);
        }
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object , int fieldId) {
        // Ids follow the updateLiveDataRegistration and updateRegistration calls: 0 and 1 are the
        // two visibility LiveData and 2 is the view model. Unknown ids return false and cause no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoadingViewVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelSuggestedHotelChainsVisibility((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModel((HotelChainsViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoadingViewVisibility(MutableLiveData<Boolean> ViewModelLoadingViewVisibility, int fieldId) {
        // Only a BR._all notification sets bit 0x1; any other field id returns false and leaves
        // the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSuggestedHotelChainsVisibility(MutableLiveData<Boolean> ViewModelSuggestedHotelChainsVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(HotelChainsViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // Only an all-properties notification sets 0x4; a notification for a single
                // property returns false and leaves the views as they are.
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: pending bits are replaced, which loses nothing because 0x8
                // is in every mask that executeBindings tests.
                mDirtyFlags = 0x8L;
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
    protected void executeBindings() {
        long dirtyFlags;
        // Flags are read and cleared under the lock, so a change arriving during this pass sets
        // fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HotelChainsPreferencesBinding.AvoidHotelChainsClickListener viewModelAvoidHotelChainsSearchViewClickAndroidViewViewAvoidHotelChainsListenerSetValueViewModel = null;
        String viewModelPreferredHotelChainsText = null;
        Boolean viewModelSuggestedHotelChainsVisibilityGetValue = null;
        ItemAdapter<PreferredHotelChainItem> viewModelPreferredHotelChainsAdapter = null;
        Boolean viewModelLoadingViewVisibilityGetValue = null;
        ItemAdapter<SuggestedHotelChainItem> viewModelSuggestedHotelChainsAdapter = null;
        HotelChainsPreferencesBinding.PreferredHotelChainsClickListener viewModelPreferredHotelChainsSearchViewClickAndroidViewViewPreferredHotelChainsListenerSetValueViewModel = null;
        MutableLiveData<Boolean> viewModelLoadingViewVisibility = null;
        ItemAdapter<AvoidedHotelChainItemViewModel> viewModelAvoidedHotelChainsAdapter = null;
        HotelChainsViewModel viewModel = mViewModel;
        MutableLiveData<Boolean> viewModelSuggestedHotelChainsVisibility = null;

        // 0xf is the union of all four bits; with none set, no values are read.
        if ((dirtyFlags & 0xfL) != 0) {

                // 0xc means view model (0x4) or full rebind (0x8): adapters, hint and listeners
                // change only when the model object is replaced, reports a change or is
                // invalidated.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.preferredHotelChainsText
                        viewModelPreferredHotelChainsText = viewModel.getPreferredHotelChainsText();
                        // read viewModel.preferredHotelChainsAdapter
                        viewModelPreferredHotelChainsAdapter = viewModel.getPreferredHotelChainsAdapter();

                        if (avoidHotelChainsListener == null){
                            avoidHotelChainsListener = new HotelChainsPreferencesBinding.AvoidHotelChainsClickListener();
                        }
                        viewModelAvoidHotelChainsSearchViewClickAndroidViewViewAvoidHotelChainsListenerSetValueViewModel = avoidHotelChainsListener.setValue(viewModel);

                        // read viewModel.avoidedHotelChainsAdapter
                        viewModelAvoidedHotelChainsAdapter = viewModel.getAvoidedHotelChainsAdapter();

                        if (preferredHotelChainsListener == null){
                            preferredHotelChainsListener = new HotelChainsPreferencesBinding.PreferredHotelChainsClickListener();
                        }
                        viewModelPreferredHotelChainsSearchViewClickAndroidViewViewPreferredHotelChainsListenerSetValueViewModel = preferredHotelChainsListener.setValue(viewModel);

                        // read viewModel.suggestedHotelChainsAdapter
                        viewModelSuggestedHotelChainsAdapter = viewModel.getSuggestedHotelChainsAdapter();
                    }
                }

                // 0xd adds the loading LiveData bit. Example: the LiveData gets a new value,
                // onFieldChange sets 0x1, and 0x1 & 0xd is nonzero while 0x1 & 0xc and 0x1 & 0xe
                // are 0, so only the loading layout's visibility is updated.
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loadingViewVisibility
                        viewModelLoadingViewVisibility = viewModel.getLoadingViewVisibility();
                    }
                    // Runs even when the model is null: registering null drops the observer on the
                    // previous LiveData, and a new LiveData replaces the old one in slot 0.
                    updateLiveDataRegistration(0, viewModelLoadingViewVisibility);

                    // A LiveData holding no value yields null here, and that null is passed
                    // straight to setViewVisible.
                    if (viewModelLoadingViewVisibility != null) {
                        // read viewModel.loadingViewVisibility.getValue()
                        viewModelLoadingViewVisibilityGetValue = viewModelLoadingViewVisibility.getValue();
                    }
                }

            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.suggestedHotelChainsVisibility
                    viewModelSuggestedHotelChainsVisibility = viewModel.getSuggestedHotelChainsVisibility();
                }
                // Same re-registration for slot 1, the suggested-chains visibility.
                updateLiveDataRegistration(1, viewModelSuggestedHotelChainsVisibility);

                if (viewModelSuggestedHotelChainsVisibility != null) {
                    // read viewModel.suggestedHotelChainsVisibility.getValue()
                    viewModelSuggestedHotelChainsVisibilityGetValue = viewModelSuggestedHotelChainsVisibility.getValue();
                }
            }
        }

        // With a null model these values are null, so both search views lose their click listeners
        // and all three lists lose their adapters.
        if ((dirtyFlags & 0xcL) != 0) {
            this.avoidHotelChainsSearchView.setOnClickListener(viewModelAvoidHotelChainsSearchViewClickAndroidViewViewAvoidHotelChainsListenerSetValueViewModel);
            this.preferredHotelChainsSearchView.setHint(viewModelPreferredHotelChainsText);
            this.preferredHotelChainsSearchView.setOnClickListener(viewModelPreferredHotelChainsSearchViewClickAndroidViewViewPreferredHotelChainsListenerSetValueViewModel);
            ViewUtils.setRecyclerViewAdapter(this.rvAvoidedHotelChains, viewModelAvoidedHotelChainsAdapter);
            ViewUtils.setRecyclerViewAdapter(this.rvPreferredHotelChains, viewModelPreferredHotelChainsAdapter);
            ViewUtils.setRecyclerViewAdapter(this.rvSuggestedHotelChains, viewModelSuggestedHotelChainsAdapter);
        }

        if ((dirtyFlags & 0xdL) != 0) {
            ViewUtils.setViewVisible(this.mboundView7, viewModelLoadingViewVisibilityGetValue);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            // The suggested list and its title share one visibility value, so they appear and hide
            // together.
            ViewUtils.setViewVisible(this.rvSuggestedHotelChains, viewModelSuggestedHotelChainsVisibilityGetValue);
            ViewUtils.setViewVisible(this.suggestedHotelChainsTitle, viewModelSuggestedHotelChainsVisibilityGetValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than BR.viewModel, so the caller can tell that the
        // variable is not part of this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HotelChainsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotelChainsViewModel ViewModel) {
        // Registers the model in observer slot 2 before storing it, so its property notifications
        // reach onChangeViewModel; any earlier model in that slot is unregistered.
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
                mDirtyFlags |= 0x4L;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

}
