/*
 * Binds an explore screen layout made of a root constraint layout, a coordinator layout that
 * includes a bottom-sheet layout, and further views found by id. Eleven view-model variables are
 * kept by setters; each setter flips one bit in mDirtyFlags and asks for a rebind. executeBindings
 * later reads and clears those bits, forwards ten of the models to the included bottom-sheet
 * binding, and writes the toggle model's button text into toggleText. Only the toggle model and
 * its page toggle text LiveData are observed, as local field ids 2 and 1, so their changes return
 * through onFieldChange as dirty bits. The included binding shares this binding's lifecycle owner
 * and is rebound in the same pass.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class ExploreResultsBinding extends FragmentExploreBinding  {

    /**
     * Describes the single included layout: parent slot 1 holds the layout named
     * explore_map_bottom_sheet_view, and the binding for that layout is placed in slot 3 of the
     * 13-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1,
            new String[] {"explore_map_bottom_sheet_view"},
            new int[] {3},
            new int[] { R.layout.explore_map_bottom_sheet_view});
        // Maps view ids to slots 4 through 12 of the bindings array, so the constructor can cast
        // each view by slot number; slots 0 to 2 are not in this table.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.listViewFragment, 5);
        sViewsWithIds.put(R.id.noResultsMessage, 6);
        sViewsWithIds.put(R.id.filtersFragment, 7);
        sViewsWithIds.put(R.id.originDetailLayout, 8);
        sViewsWithIds.put(R.id.airportCardsList, 9);
        sViewsWithIds.put(R.id.pageToggleButton, 10);
        sViewsWithIds.put(R.id.toggleIcon, 11);
        sViewsWithIds.put(R.id.pageToggleBarrier, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * mapBindings walks the root view tree and fills a 13-slot array using the include and id
     * tables above; the private constructor then casts each slot to its view type.
     */
    public ExploreResultsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    /**
     * The 3 passed up is the number of local observable field ids, 0 to 2, that onFieldChange
     * dispatches on. Slot numbers must agree with the tables above, because a view of the wrong
     * type in a slot throws ClassCastException at these casts.
     */
    private ExploreResultsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (com.pelratra.android.explore.ExploreResultsRecyclerView) bindings[9]
            , (com.pelratra.android.databinding.ExploreMapBottomSheetViewBinding) bindings[3]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[1]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (com.pelratra.android.explore.ExploreOriginDetailLayout) bindings[8]
            , (androidx.constraintlayout.widget.Barrier) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (com.pelratra.android.appbase.ui.component.R9Toolbar) bindings[4]
            );
        // Registers the included bottom-sheet binding as a child of this binding.
        setContainedBinding(this.cityDetailsBottomSheet);
        // Clears the tags that were used to locate these views during mapping.
        this.generalContent.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toggleText.setTag(null);
        // Links the root view back to this binding.
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings pushes every variable into the
        // views, including the ones that are still null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns only bit 13 rather than ORing it in; every test mask in executeBindings
        // includes 0x2000, so this one bit is enough to run all of its branches.
        synchronized(this) {
                mDirtyFlags = 0x2000L;
        }
        // The included binding is invalidated as well, so its own views are fully refreshed when
        // it is rebound.
        cityDetailsBottomSheet.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if any own dirty bit is set or if the included binding still has work
     * of its own; the lock only guards the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (cityDetailsBottomSheet.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable by its BR id to the matching typed setter. A value of the wrong type
     * throws ClassCastException at the cast, while null passes the cast and clears the variable.
     * An unknown id stores nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.covidInfoViewModel == variableId) {
            setCovidInfoViewModel((com.pelratra.android.explore.details.CovidInfoViewModel) variable);
        }
        else if (BR.topCardViewModel == variableId) {
            setTopCardViewModel((com.pelratra.android.explore.ExploreCardViewModel) variable);
        }
        else if (BR.photoGalleryViewModel == variableId) {
            setPhotoGalleryViewModel((com.pelratra.android.explore.details.CityImagesViewModel) variable);
        }
        else if (BR.weatherViewModel == variableId) {
            setWeatherViewModel((com.pelratra.android.explore.details.WeatherGraphViewModel) variable);
        }
        else if (BR.upcomingDeparturesViewModel == variableId) {
            setUpcomingDeparturesViewModel((com.pelratra.android.explore.details.UpcomingDeparturesViewModel) variable);
        }
        else if (BR.priceAlertViewModel == variableId) {
            setPriceAlertViewModel((com.pelratra.android.explore.details.ExplorePriceAlertViewModel) variable);
        }
        else if (BR.cheapestDatesViewModel == variableId) {
            setCheapestDatesViewModel((com.pelratra.android.explore.details.CheapestDatesViewModel) variable);
        }
        else if (BR.scheduleInfoViewModel == variableId) {
            setScheduleInfoViewModel((com.pelratra.android.explore.details.ScheduleGraphViewModel) variable);
        }
        else if (BR.priceChangeViewModel == variableId) {
            setPriceChangeViewModel((com.pelratra.android.explore.details.FlightPriceGraphViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.explore.destinations.ExploreToggleViewModel) variable);
        }
        else if (BR.hotelsViewModel == variableId) {
            setHotelsViewModel((com.pelratra.android.explore.details.ExploreCityHotelsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each plain setter stores the model, sets its own bit under the lock (here bit 3, 0x8),
     * notifies listeners of this property, and schedules a rebind. Nothing in these setters
     * registers the model for change callbacks.
     */
    @Override
    public void setCovidInfoViewModel(@Nullable com.pelratra.android.explore.details.CovidInfoViewModel CovidInfoViewModel) {
        this.mCovidInfoViewModel = CovidInfoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.covidInfoViewModel);
        super.requestRebind();
    }
    /**
     * Sets bit 4 (0x10), which executeBindings tests with the mask 0x2010 before forwarding this
     * model to the bottom sheet.
     */
    @Override
    public void setTopCardViewModel(@Nullable com.pelratra.android.explore.ExploreCardViewModel TopCardViewModel) {
        this.mTopCardViewModel = TopCardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.topCardViewModel);
        super.requestRebind();
    }
    @Override
    public void setPhotoGalleryViewModel(@Nullable com.pelratra.android.explore.details.CityImagesViewModel PhotoGalleryViewModel) {
        this.mPhotoGalleryViewModel = PhotoGalleryViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.photoGalleryViewModel);
        super.requestRebind();
    }
    @Override
    public void setWeatherViewModel(@Nullable com.pelratra.android.explore.details.WeatherGraphViewModel WeatherViewModel) {
        this.mWeatherViewModel = WeatherViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.weatherViewModel);
        super.requestRebind();
    }
    @Override
    public void setUpcomingDeparturesViewModel(@Nullable com.pelratra.android.explore.details.UpcomingDeparturesViewModel UpcomingDeparturesViewModel) {
        this.mUpcomingDeparturesViewModel = UpcomingDeparturesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.upcomingDeparturesViewModel);
        super.requestRebind();
    }
    @Override
    public void setPriceAlertViewModel(@Nullable com.pelratra.android.explore.details.ExplorePriceAlertViewModel PriceAlertViewModel) {
        this.mPriceAlertViewModel = PriceAlertViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.priceAlertViewModel);
        super.requestRebind();
    }
    @Override
    public void setCheapestDatesViewModel(@Nullable com.pelratra.android.explore.details.CheapestDatesViewModel CheapestDatesViewModel) {
        this.mCheapestDatesViewModel = CheapestDatesViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.cheapestDatesViewModel);
        super.requestRebind();
    }
    @Override
    public void setScheduleInfoViewModel(@Nullable com.pelratra.android.explore.details.ScheduleGraphViewModel ScheduleInfoViewModel) {
        this.mScheduleInfoViewModel = ScheduleInfoViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(BR.scheduleInfoViewModel);
        super.requestRebind();
    }
    @Override
    public void setPriceChangeViewModel(@Nullable com.pelratra.android.explore.details.FlightPriceGraphViewModel PriceChangeViewModel) {
        this.mPriceChangeViewModel = PriceChangeViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(BR.priceChangeViewModel);
        super.requestRebind();
    }
    /**
     * Unlike the other setters, this one first registers the model as local field 2, so its change
     * events reach onChangeViewModel and set bit 2 again. Registering a new model replaces the
     * earlier registration, and registering null removes it.
     */
    @Override
    public void setViewModel(@Nullable com.pelratra.android.explore.destinations.ExploreToggleViewModel ViewModel) {
        updateRegistration(2, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setHotelsViewModel(@Nullable com.pelratra.android.explore.details.ExploreCityHotelsViewModel HotelsViewModel) {
        this.mHotelsViewModel = HotelsViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(BR.hotelsViewModel);
        super.requestRebind();
    }

    /**
     * Gives the included binding the same owner, so its LiveData-driven bindings follow the same
     * lifecycle as this binding's.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        cityDetailsBottomSheet.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when a registered observable changes; localFieldId is the id it was registered under:
     * 0 for the bottom-sheet binding, 1 for the page toggle text LiveData, 2 for the toggle model.
     * Any other id returns false, and no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCityDetailsBottomSheet((com.pelratra.android.databinding.ExploreMapBottomSheetViewBinding) object, fieldId);
            case 1 :
                return onChangeViewModelPageToggleButtonText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModel((com.pelratra.android.explore.destinations.ExploreToggleViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) sets bit 0 and returns true; a change to a single field
     * returns false and is ignored. The two handlers below follow the same rule.
     */
    private boolean onChangeCityDetailsBottomSheet(com.pelratra.android.databinding.ExploreMapBottomSheetViewBinding CityDetailsBottomSheet, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * LiveData value changes arrive as BR._all, so each new text value sets bit 1, which the
     * 0x2006 mask in executeBindings picks up.
     */
    private boolean onChangeViewModelPageToggleButtonText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPageToggleButtonText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 is the same bit that setViewModel sets, so both swapping the model and a whole-object
     * change on it refresh the toggle text.
     */
    private boolean onChangeViewModel(com.pelratra.android.explore.destinations.ExploreToggleViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Reads and resets the dirty bits in one locked step, so a setter that runs during this
        // pass sets bits for the next pass instead of having them lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals so that every branch below works from one consistent
        // set of values.
        com.pelratra.android.explore.details.CovidInfoViewModel covidInfoViewModel = mCovidInfoViewModel;
        com.pelratra.android.explore.ExploreCardViewModel topCardViewModel = mTopCardViewModel;
        com.pelratra.android.explore.details.CityImagesViewModel photoGalleryViewModel = mPhotoGalleryViewModel;
        com.pelratra.android.explore.details.WeatherGraphViewModel weatherViewModel = mWeatherViewModel;
        com.pelratra.android.explore.details.UpcomingDeparturesViewModel upcomingDeparturesViewModel = mUpcomingDeparturesViewModel;
        com.pelratra.android.explore.details.ExplorePriceAlertViewModel priceAlertViewModel = mPriceAlertViewModel;
        com.pelratra.android.explore.details.CheapestDatesViewModel cheapestDatesViewModel = mCheapestDatesViewModel;
        com.pelratra.android.explore.details.ScheduleGraphViewModel scheduleInfoViewModel = mScheduleInfoViewModel;
        com.pelratra.android.explore.details.FlightPriceGraphViewModel priceChangeViewModel = mPriceChangeViewModel;
        com.pelratra.android.explore.destinations.ExploreToggleViewModel viewModel = mViewModel;
        com.pelratra.android.explore.details.ExploreCityHotelsViewModel hotelsViewModel = mHotelsViewModel;

        androidx.lifecycle.LiveData<java.lang.String> viewModelPageToggleButtonText = null;
        java.lang.String viewModelPageToggleButtonTextGetValue = null;

        // The mask 0x2006 covers bit 1 (the text LiveData), bit 2 (viewModel) and bit 13
        // (invalidateAll).
        if ((dirtyFlags & 0x2006L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pageToggleButtonText
                    viewModelPageToggleButtonText = viewModel.getPageToggleButtonText();
                }
                // Registers field 1 on the current LiveData, or on null when there is no model,
                // which drops any earlier registration. Without this step after a model swap, the
                // text would keep following the old model's LiveData.
                updateLiveDataRegistration(1, viewModelPageToggleButtonText);


                // With no model or no LiveData the value stays null, and toggleText is given null
                // below.
                if (viewModelPageToggleButtonText != null) {
                    // read viewModel.pageToggleButtonText.getValue()
                    viewModelPageToggleButtonTextGetValue = viewModelPageToggleButtonText.getValue();
                }
        }
        // Each mask pairs one model's bit with bit 13, so a model is forwarded only when it was
        // set again or everything was invalidated.
        if ((dirtyFlags & 0x2200L) != 0) {

            this.cityDetailsBottomSheet.setCheapestDatesViewModel(cheapestDatesViewModel);
        }
        // Worked case: after setHotelsViewModel alone, dirtyFlags is 0x1000. Here 0x3000 & 0x1000
        // is nonzero, so the hotels model is forwarded, while the earlier check 0x2200 & 0x1000
        // was zero, so the cheapest-dates model was not forwarded again.
        if ((dirtyFlags & 0x3000L) != 0) {

            this.cityDetailsBottomSheet.setHotelsViewModel(hotelsViewModel);
        }
        if ((dirtyFlags & 0x2020L) != 0) {

            this.cityDetailsBottomSheet.setPhotoGalleryViewModel(photoGalleryViewModel);
        }
        if ((dirtyFlags & 0x2008L) != 0) {

            this.cityDetailsBottomSheet.setCovidInfoViewModel(covidInfoViewModel);
        }
        if ((dirtyFlags & 0x2800L) != 0) {

            this.cityDetailsBottomSheet.setPriceChangeViewModel(priceChangeViewModel);
        }
        if ((dirtyFlags & 0x2010L) != 0) {

            this.cityDetailsBottomSheet.setTopCardViewModel(topCardViewModel);
        }
        if ((dirtyFlags & 0x2040L) != 0) {

            this.cityDetailsBottomSheet.setWeatherViewModel(weatherViewModel);
        }
        if ((dirtyFlags & 0x2400L) != 0) {

            this.cityDetailsBottomSheet.setScheduleInfoViewModel(scheduleInfoViewModel);
        }
        if ((dirtyFlags & 0x2080L) != 0) {

            this.cityDetailsBottomSheet.setUpcomingDeparturesViewModel(upcomingDeparturesViewModel);
        }
        if ((dirtyFlags & 0x2100L) != 0) {

            this.cityDetailsBottomSheet.setPriceAlertViewModel(priceAlertViewModel);
        }
        // This repeats the test from the top, so the text read there is written only when the
        // toggle model, its LiveData or invalidateAll marked it.
        if ((dirtyFlags & 0x2006L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.toggleText, viewModelPageToggleButtonTextGetValue);
        }
        // Runs the included binding's pending work right away, so the models forwarded above reach
        // its views in this same pass instead of waiting for a later rebind.
        executeBindingsOn(cityDetailsBottomSheet);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cityDetailsBottomSheet
        flag 1 (0x2L): viewModel.pageToggleButtonText
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): covidInfoViewModel
        flag 4 (0x10L): topCardViewModel
        flag 5 (0x20L): photoGalleryViewModel
        flag 6 (0x40L): weatherViewModel
        flag 7 (0x80L): upcomingDeparturesViewModel
        flag 8 (0x100L): priceAlertViewModel
        flag 9 (0x200L): cheapestDatesViewModel
        flag 10 (0x400L): scheduleInfoViewModel
        flag 11 (0x800L): priceChangeViewModel
        flag 12 (0x1000L): hotelsViewModel
        flag 13 (0x2000L): invalidateAll
    flag mapping end*/
}
