/*
 * Binds the explore filter panel layout to a FilterPanelViewModel: it finds the layout's views,
 * watches fourteen observable sources, and pushes their values into four
 * ExploreHorizontalFilterStatesView views, a switch, a disclaimer, a shadow and the covid info
 * area. Changes flow in through onFieldChange, which only sets bits in mDirtyFlags and returns
 * true; executeBindings later snapshots those bits and updates just the views whose masks match.
 * Clicks and switch toggles flow the other way, through listeners that call back into
 * _internalCallbackOnClick and _internalCallbackOnCheckedChanged1, which forward them to the
 * current view model. The four included layouts get the same invalidation, lifecycle owner and
 * execution passes as this binding.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Acts as the click and checked-change callback target for its own listeners, so every user action
 * goes through one switch on a numeric source id before it reaches the view model. The view model
 * reference lives in mViewModel, declared in ExploreFiltersBindingBase, and is read fresh on each
 * callback and on each binding pass.
 */
public class ExploreFiltersBinding extends ExploreFiltersBindingBase implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback, com.pelratra.android.listeners.CompoundCheckedListener.CompoundCheckedCallback {
    /**
     * Describes the four layouts included inside the container view, so that mapBindings builds a
     * child binding for each of them instead of treating their views as plain children.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that are reached by id only; none of them has a
     * binding expression in executeBindings.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 18 is the total slot count of the bindings array: slots 0 to 10 are tagged views of this
        // layout, 11 to 14 the included bindings and 15 to 17 the id-only views. It must equal the
        // count passed to mapBindings in the constructor.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        // Index 9 is the container FrameLayout. Each name in the string array lines up by position
        // with a slot (11 to 14) and a layout resource, so the three arrays must keep the same
        // length and order; reordering one array alone would make the constructor cast a slot to
        // the wrong binding type.
        sIncludes.setIncludes(9,
            new String[] {"explore_horizontal_price_filter", "explore_horizontal_dates_filter", "explore_horizontal_distance_filter", "explore_horizontal_themes_filter"},
            new int[] {11, 12, 13, 14},
            new int[] {R.layout.explore_horizontal_price_filter, R.layout.explore_horizontal_dates_filter, R.layout.explore_horizontal_distance_filter, R.layout.explore_horizontal_themes_filter});
        // Slots 15 to 17 feed the base-class constructor as the sliding layout, the subtitle and
        // the scroll view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.filtersSlidingLayout, 15);
        sViewsWithIds.put(R.id.subtitle, 16);
        sViewsWithIds.put(R.id.filtersScrollView, 17);
    }
    /**
     * Each bit marks one source as stale: bits 0x1 to 0x2000 match local field ids 0 to 13 (0x1 <<
     * id), and 0x4000 means rebind everything. Starting at -1 sets every bit until the
     * constructor's invalidateAll replaces the value with 0x4000. Every access is guarded by
     * synchronized(this), so a bit set while executeBindings runs is not lost between its read and
     * its reset.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView priceFilterView;
    @NonNull
    private final android.view.View bottomShadowView;
    @NonNull
    private final com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView datesFilterView;
    @NonNull
    private final com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView distanceFilterView;
    @NonNull
    private final com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView themesFilterView;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat covidSwitch;
    @NonNull
    private final android.widget.TextView priceDisclaimerText;
    @NonNull
    private final android.widget.FrameLayout containerLayout;
    /**
     * The four included layout bindings. This binding forwards invalidation, the lifecycle owner
     * and execution to each of them; mboundView91 to mboundView93 are also given the view model in
     * executeBindings.
     */
    @NonNull
    private final com.pelratra.android.databinding.ExploreHorizontalPriceFilterBinding mboundView91;
    @NonNull
    private final com.pelratra.android.databinding.ExploreHorizontalDatesFilterBinding mboundView92;
    @NonNull
    private final com.pelratra.android.databinding.ExploreHorizontalDistanceFilterBinding mboundView93;
    @NonNull
    private final com.pelratra.android.databinding.ExploreHorizontalThemesFilterBinding mboundView94;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback4;
    /**
     * mCallback5 is attached to the title view, yet its source id 5 reaches onCovidInfoClicked, so
     * a tap on the title calls that view model method.
     */
    @NonNull
    private final android.view.View.OnClickListener mCallback5;
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;
    /**
     * mCallback6 is the only checked-change listener; it carries the switch and its new checked
     * state to onCovidSwitchStateChanged.
     */
    @NonNull
    private final android.widget.CompoundButton.OnCheckedChangeListener mCallback6;
    @NonNull
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the inflated root once, using the tag and id tables above, and fills an
     * 18-slot array that the private constructor casts into typed fields.
     */
    public ExploreFiltersBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Slot indexes here must agree with the layout's tags; a cast on the wrong slot fails at
     * construction with a ClassCastException rather than later.
     */
    private ExploreFiltersBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observable fields, ids 0 to 13, that onFieldChange handles.
        // Slots 5, 17, 15, 16 and 6 become the base class's covidInfo, a ScrollView, a
        // SlidingOptionsSelectorFrameLayout, a TextView and title.
        super(bindingComponent, root, 14
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ScrollView) bindings[17]
            , (com.pelratra.android.streamingsearch.params.view.SlidingOptionsSelectorFrameLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[6]
            );
        // Tags are needed only to locate views during mapBindings, so each bound view's tag is
        // cleared once the view is stored.
        this.covidInfo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.priceFilterView = (com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView) bindings[1];
        this.priceFilterView.setTag(null);
        this.bottomShadowView = (android.view.View) bindings[10];
        this.bottomShadowView.setTag(null);
        this.datesFilterView = (com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView) bindings[2];
        this.datesFilterView.setTag(null);
        this.distanceFilterView = (com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView) bindings[3];
        this.distanceFilterView.setTag(null);
        this.themesFilterView = (com.pelratra.android.explore.filters.views.ExploreHorizontalFilterStatesView) bindings[4];
        this.themesFilterView.setTag(null);
        this.covidSwitch = (androidx.appcompat.widget.SwitchCompat) bindings[7];
        this.covidSwitch.setTag(null);
        this.priceDisclaimerText = (android.widget.TextView) bindings[8];
        this.priceDisclaimerText.setTag(null);
        this.containerLayout = (android.widget.FrameLayout) bindings[9];
        this.containerLayout.setTag(null);
        // setContainedBinding registers each include as a child of this binding; mapBindings has
        // already created the include objects from sIncludes.
        this.mboundView91 = (com.pelratra.android.databinding.ExploreHorizontalPriceFilterBinding) bindings[11];
        setContainedBinding(this.mboundView91);
        this.mboundView92 = (com.pelratra.android.databinding.ExploreHorizontalDatesFilterBinding) bindings[12];
        setContainedBinding(this.mboundView92);
        this.mboundView93 = (com.pelratra.android.databinding.ExploreHorizontalDistanceFilterBinding) bindings[13];
        setContainedBinding(this.mboundView93);
        this.mboundView94 = (com.pelratra.android.databinding.ExploreHorizontalThemesFilterBinding) bindings[14];
        setContainedBinding(this.mboundView94);
        this.title.setTag(null);
        // setRootTag stores this binding on the root view so it can be looked up from that view
        // later.
        setRootTag(root);
        // listeners
        this.mCallback4 = new com.pelratra.android.listeners.ViewClickListener(this, 4);
        this.mCallback5 = new com.pelratra.android.listeners.ViewClickListener(this, 5);
        this.mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        this.mCallback2 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        this.mCallback6 = new com.pelratra.android.listeners.CompoundCheckedListener(this, 6);
        this.mCallback3 = new com.pelratra.android.listeners.ViewClickListener(this, 3);
        // Called last so that every field, the listeners included, exists before the first rebind
        // is requested.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x4000 alone rather than ORing it in. Every mask in
     * executeBindings includes 0x4000, so that single bit forces every read, every view update and
     * the listener wiring.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        // The includes are invalidated too, so their next executeBindingsOn call redoes their full
        // pass rather than only their own dirty bits.
        mboundView91.invalidateAll();
        mboundView92.invalidateAll();
        mboundView93.invalidateAll();
        mboundView94.invalidateAll();
        // requestRebind schedules executeBindings instead of running it inline; several requests
        // made before it runs lead to one pass.
        requestRebind();
    }

    /**
     * Returns true as soon as a stale bit is found, checking this binding first under the lock and
     * then the includes in slot order; false needs all five to be clean.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView91.hasPendingBindings()) {
            return true;
        }
        if (mboundView92.hasPendingBindings()) {
            return true;
        }
        if (mboundView93.hasPendingBindings()) {
            return true;
        }
        if (mboundView94.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than BR.viewModel, so a caller setting variables generically
     * can tell which ones this layout declares. A value of the wrong type fails with a
     * ClassCastException in the cast below.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.explore.filter.dates.FilterPanelViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * updateRegistration under local id 12 moves the observer from the previous view model to the
     * new one, so whole-object change notices from it reach onFieldChange case 12. Passing null
     * drops the observer and leaves every read in executeBindings at its default.
     */
    @Override
    public void setViewModel(@Nullable com.pelratra.android.explore.filter.dates.FilterPanelViewModel ViewModel) {
        updateRegistration(12, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1000 is in every data mask of executeBindings, so a new view model rereads all
            // sources and re-registers each LiveData. The listener wiring, gated by 0x4000 alone,
            // is left as it is.
            mDirtyFlags |= 0x1000L;
        }
        // notifyPropertyChanged tells observers of this binding object that viewModel changed; it
        // is separate from the dirty bit set above.
        notifyPropertyChanged(BR.viewModel);
        // Schedules the pass that applies the 0x1000 bit.
        super.requestRebind();
    }

    /**
     * LiveData registered through updateLiveDataRegistration is observed through a lifecycle
     * owner. Without one, values are still read on each pass but their changes do not trigger
     * rebinds. Forwarding the owner keeps each include's LiveData on the same owner as this
     * binding.
     */
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView91.setLifecycleOwner(lifecycleOwner);
        mboundView92.setLifecycleOwner(lifecycleOwner);
        mboundView93.setLifecycleOwner(lifecycleOwner);
        mboundView94.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId is the index given to updateRegistration or updateLiveDataRegistration, so each
     * case casts the object to the type registered under that index; a mismatch between the two
     * sides would fail here with a ClassCastException. A true result makes the base class schedule
     * a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPriceDisclaimerVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDatesFilterModelIsDatesFilterSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPriceFilterModelIsPriceFilterChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelDistanceFilterModelIsDistanceFilterChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelPriceFilterModelPriceFilterVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeViewModelThemesFilterModelIsThemesFilterSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelDatesFilterModelIsDatesFilterChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeViewModelDistanceFilterModelIsDistanceFilterSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelCovidSwitchChecked((com.pelratra.android.core.livedata.SingleLiveEvent<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelThemesFilterModelIsThemesFilterChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeViewModelBottomShadowVisibility((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelPriceFilterModelFilterNameText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 12 :
                return onChangeViewModel((com.pelratra.android.explore.filter.dates.FilterPanelViewModel) object, fieldId);
            case 13 :
                return onChangeViewModelPriceFilterModelIsPriceFilterSelected((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Unknown ids return false and cause no rebind.
        return false;
    }
    /**
     * All fourteen handlers follow this pattern: only a whole-object change reported as BR._all
     * sets the field's bit (here 0x1 for id 0), and any other field id returns false. The bit is
     * ORed in, so earlier pending bits survive until executeBindings clears them all together.
     */
    private boolean onChangeViewModelPriceDisclaimerVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPriceDisclaimerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true is what makes the base class schedule executeBindings; the bit alone
            // only records which reads to redo.
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDatesFilterModelIsDatesFilterSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDatesFilterModelIsDatesFilterSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceFilterModelIsPriceFilterChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPriceFilterModelIsPriceFilterChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceFilterModelIsDistanceFilterChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDistanceFilterModelIsDistanceFilterChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceFilterModelPriceFilterVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPriceFilterModelPriceFilterVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemesFilterModelIsThemesFilterSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelThemesFilterModelIsThemesFilterSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDatesFilterModelIsDatesFilterChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDatesFilterModelIsDatesFilterChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceFilterModelIsDistanceFilterSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDistanceFilterModelIsDistanceFilterSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCovidSwitchChecked(com.pelratra.android.core.livedata.SingleLiveEvent<java.lang.Boolean> ViewModelCovidSwitchChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelThemesFilterModelIsThemesFilterChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelThemesFilterModelIsThemesFilterChanged, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBottomShadowVisibility(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBottomShadowVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceFilterModelFilterNameText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPriceFilterModelFilterNameText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Case 12 sets the same bit as setViewModel, so a whole-object notice from the view model has
     * the same effect as reassigning it: a full data reread.
     */
    private boolean onChangeViewModel(com.pelratra.android.explore.filter.dates.FilterPanelViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPriceFilterModelIsPriceFilterSelected(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelPriceFilterModelIsPriceFilterSelected, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in three stages: take and clear the pending bits, read only the sources whose masks
     * match, then update only the views whose masks match, ending with the includes. Reads walk
     * the chain of view model, sub-model, LiveData and value, stopping at the first null, so any
     * missing link leaves the local at null, false or 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and reset happen under the lock, so a change that arrives during the pass
        // sets a fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts from a default, so a view updated in this pass still gets a defined
        // value when its source is null. Boxed values stay null, while their unboxed copies
        // default to false or 0.
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPriceDisclaimerVisibility = null;
        java.lang.Boolean viewModelPriceDisclaimerVisibilityGetValue = null;
        com.pelratra.android.explore.filter.dates.ExploreDatesFilterViewModel viewModelDatesFilterModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDatesFilterModelIsDatesFilterSelected = null;
        java.lang.Boolean viewModelDatesFilterModelIsDatesFilterSelectedGetValue = null;
        boolean viewModelDatesFilterModelIsDatesFilterSelectedBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDatesFilterModelIsDatesFilterChanged = null;
        java.lang.Boolean viewModelDatesFilterModelIsDatesFilterChangedGetValue = null;
        boolean viewModelDatesFilterModelIsDatesFilterChangedBoolean = false;
        com.pelratra.android.explore.filter.dates.DistanceFilterModel viewModelDistanceFilterModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDistanceFilterModelIsDistanceFilterChanged = null;
        java.lang.Boolean viewModelDistanceFilterModelIsDistanceFilterChangedGetValue = null;
        boolean viewModelDistanceFilterModelIsDistanceFilterChangedBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelDistanceFilterModelIsDistanceFilterSelected = null;
        java.lang.Boolean viewModelDistanceFilterModelIsDistanceFilterSelectedGetValue = null;
        boolean viewModelDistanceFilterModelIsDistanceFilterSelectedGetValueBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCovidSwitchChecked = null;
        java.lang.Boolean viewModelCovidSwitchCheckedGetValue = null;
        boolean viewModelCovidSwitchCheckedBoolean = false;
        com.pelratra.android.explore.filter.dates.PriceFilterModel viewModelPriceFilterModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPriceFilterModelIsPriceFilterChanged = null;
        java.lang.Boolean viewModelPriceFilterModelIsPriceFilterChangedGetValue = null;
        boolean viewModelPriceFilterModelIsPriceFilterChangedBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelPriceFilterModelPriceFilterVisibility = null;
        java.lang.Integer viewModelPriceFilterModelPriceFilterVisibilityGetValue = null;
        int viewModelPriceFilterModelPriceFilterVisibilityGetValueInt = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPriceFilterModelFilterNameText = null;
        java.lang.String viewModelPriceFilterModelFilterNameTextGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelPriceFilterModelIsPriceFilterSelected = null;
        java.lang.Boolean viewModelPriceFilterModelIsPriceFilterSelectedGetValue = null;
        boolean viewModelPriceFilterModelIsPriceFilterSelectedBoolean = false;
        com.pelratra.android.explore.filter.dates.ThemesFilterViewModel viewModelThemesFilterModel = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelThemesFilterModelIsThemesFilterSelected = null;
        java.lang.Boolean viewModelThemesFilterModelIsThemesFilterSelectedGetValue = null;
        boolean viewModelThemesFilterModelIsThemesFilterSelectedBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelThemesFilterModelIsThemesFilterChanged = null;
        java.lang.Boolean viewModelThemesFilterModelIsThemesFilterChangedGetValue = null;
        boolean viewModelThemesFilterModelIsThemesFilterChangedBoolean = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelBottomShadowVisibility = null;
        java.lang.Boolean viewModelBottomShadowVisibilityGetValue = null;
        boolean viewModelCovidSwitchVisible = false;
        // mViewModel is read once into a local, so the whole pass uses a single view model even if
        // setViewModel runs during it.
        com.pelratra.android.explore.filter.dates.FilterPanelViewModel viewModel = mViewModel;

        // 0x7fff covers bits 0x1 to 0x4000, so the read stage is skipped when no bit is set.
        // Example: if only isDistanceFilterSelected changed (id 7, bit 0x80), the masks 0x5088 and
        // 0x5080 match but 0x5008 does not, so only that LiveData is reread and, of the data
        // updates, only distanceFilterView.setFilterIsSelected runs below.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each mask is the source's own bit plus 0x1000 (view model) and 0x4000 (full rebind);
            // here 0x5001 = 0x4000 | 0x1000 | 0x1.
            if ((dirtyFlags & 0x5001L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.priceDisclaimerVisibility
                        viewModelPriceDisclaimerVisibility = viewModel.getPriceDisclaimerVisibility();
                    }
                    // updateLiveDataRegistration moves the observer under id 0 onto the current
                    // LiveData, or drops it when that is null, so later value changes arrive as
                    // onFieldChange case 0. It runs even when the view model is null, which
                    // detaches the old source.
                    updateLiveDataRegistration(0, viewModelPriceDisclaimerVisibility);


                    // The Boolean stays null when the LiveData is missing or holds no value; it is
                    // passed boxed to ViewUtils.setViewVisible below.
                    if (viewModelPriceDisclaimerVisibility != null) {
                        // read viewModel.priceDisclaimerVisibility.getValue()
                        viewModelPriceDisclaimerVisibilityGetValue = viewModelPriceDisclaimerVisibility.getValue();
                    }
            }
            // 0x5042 joins the two dates bits, 0x2 and 0x40, so the dates sub-model is fetched
            // once when either of its LiveData, the view model or a full rebind is dirty; each
            // inner block then checks its own bit.
            if ((dirtyFlags & 0x5042L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.datesFilterModel
                        viewModelDatesFilterModel = viewModel.getDatesFilterModel();
                    }


                    if ((dirtyFlags & 0x5002L) != 0) {

                            if (viewModelDatesFilterModel != null) {
                                // read viewModel.datesFilterModel.isDatesFilterSelected
                                viewModelDatesFilterModelIsDatesFilterSelected = viewModelDatesFilterModel.isDatesFilterSelected();
                            }
                            updateLiveDataRegistration(1, viewModelDatesFilterModelIsDatesFilterSelected);


                            // The safeUnbox call below turns a null Boolean into false, so a
                            // missing model or an unset value shows the dates filter as not
                            // selected.
                            if (viewModelDatesFilterModelIsDatesFilterSelected != null) {
                                // read viewModel.datesFilterModel.isDatesFilterSelected.getValue()
                                viewModelDatesFilterModelIsDatesFilterSelectedGetValue = viewModelDatesFilterModelIsDatesFilterSelected.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.datesFilterModel.isDatesFilterSelected.getValue())
                            viewModelDatesFilterModelIsDatesFilterSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelIsDatesFilterSelectedGetValue);
                    }
                    if ((dirtyFlags & 0x5040L) != 0) {

                            if (viewModelDatesFilterModel != null) {
                                // read viewModel.datesFilterModel.isDatesFilterChanged
                                viewModelDatesFilterModelIsDatesFilterChanged = viewModelDatesFilterModel.isDatesFilterChanged();
                            }
                            updateLiveDataRegistration(6, viewModelDatesFilterModelIsDatesFilterChanged);


                            if (viewModelDatesFilterModelIsDatesFilterChanged != null) {
                                // read viewModel.datesFilterModel.isDatesFilterChanged.getValue()
                                viewModelDatesFilterModelIsDatesFilterChangedGetValue = viewModelDatesFilterModelIsDatesFilterChanged.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.datesFilterModel.isDatesFilterChanged.getValue())
                            viewModelDatesFilterModelIsDatesFilterChangedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelIsDatesFilterChangedGetValue);
                    }
            }
            // The same two-level read for distance: 0x5088 covers bits 0x8 (changed, id 3) and
            // 0x80 (selected, id 7).
            if ((dirtyFlags & 0x5088L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceFilterModel
                        viewModelDistanceFilterModel = viewModel.getDistanceFilterModel();
                    }


                    if ((dirtyFlags & 0x5008L) != 0) {

                            if (viewModelDistanceFilterModel != null) {
                                // read viewModel.distanceFilterModel.isDistanceFilterChanged
                                viewModelDistanceFilterModelIsDistanceFilterChanged = viewModelDistanceFilterModel.isDistanceFilterChanged();
                            }
                            updateLiveDataRegistration(3, viewModelDistanceFilterModelIsDistanceFilterChanged);


                            if (viewModelDistanceFilterModelIsDistanceFilterChanged != null) {
                                // read viewModel.distanceFilterModel.isDistanceFilterChanged.getValue()
                                viewModelDistanceFilterModelIsDistanceFilterChangedGetValue = viewModelDistanceFilterModelIsDistanceFilterChanged.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.distanceFilterModel.isDistanceFilterChanged.getValue())
                            viewModelDistanceFilterModelIsDistanceFilterChangedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceFilterModelIsDistanceFilterChangedGetValue);
                    }
                    if ((dirtyFlags & 0x5080L) != 0) {

                            if (viewModelDistanceFilterModel != null) {
                                // read viewModel.distanceFilterModel.isDistanceFilterSelected
                                viewModelDistanceFilterModelIsDistanceFilterSelected = viewModelDistanceFilterModel.isDistanceFilterSelected();
                            }
                            updateLiveDataRegistration(7, viewModelDistanceFilterModelIsDistanceFilterSelected);


                            if (viewModelDistanceFilterModelIsDistanceFilterSelected != null) {
                                // read viewModel.distanceFilterModel.isDistanceFilterSelected.getValue()
                                viewModelDistanceFilterModelIsDistanceFilterSelectedGetValue = viewModelDistanceFilterModelIsDistanceFilterSelected.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.distanceFilterModel.isDistanceFilterSelected.getValue())
                            viewModelDistanceFilterModelIsDistanceFilterSelectedGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceFilterModelIsDistanceFilterSelectedGetValue);
                    }
            }
            // covidSwitchChecked is cast to SingleLiveEvent in onFieldChange but read here as
            // LiveData; its value is unboxed, so a null gives an unchecked switch.
            if ((dirtyFlags & 0x5100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.covidSwitchChecked
                        viewModelCovidSwitchChecked = viewModel.getCovidSwitchChecked();
                    }
                    updateLiveDataRegistration(8, viewModelCovidSwitchChecked);


                    if (viewModelCovidSwitchChecked != null) {
                        // read viewModel.covidSwitchChecked.getValue()
                        viewModelCovidSwitchCheckedGetValue = viewModelCovidSwitchChecked.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.covidSwitchChecked.getValue())
                    viewModelCovidSwitchCheckedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCovidSwitchCheckedGetValue);
            }
            // 0x7814 combines the four price bits, 0x4, 0x10, 0x800 and 0x2000, with 0x1000 and
            // 0x4000, so the price sub-model is fetched when any of them is dirty.
            if ((dirtyFlags & 0x7814L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.priceFilterModel
                        viewModelPriceFilterModel = viewModel.getPriceFilterModel();
                    }


                    if ((dirtyFlags & 0x5004L) != 0) {

                            if (viewModelPriceFilterModel != null) {
                                // read viewModel.priceFilterModel.isPriceFilterChanged
                                viewModelPriceFilterModelIsPriceFilterChanged = viewModelPriceFilterModel.isPriceFilterChanged();
                            }
                            updateLiveDataRegistration(2, viewModelPriceFilterModelIsPriceFilterChanged);


                            if (viewModelPriceFilterModelIsPriceFilterChanged != null) {
                                // read viewModel.priceFilterModel.isPriceFilterChanged.getValue()
                                viewModelPriceFilterModelIsPriceFilterChangedGetValue = viewModelPriceFilterModelIsPriceFilterChanged.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.priceFilterModel.isPriceFilterChanged.getValue())
                            viewModelPriceFilterModelIsPriceFilterChangedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceFilterModelIsPriceFilterChangedGetValue);
                    }
                    // A null visibility unboxes to 0, which is View.VISIBLE, so the price filter
                    // view is shown when the model or its value is missing.
                    if ((dirtyFlags & 0x5010L) != 0) {

                            if (viewModelPriceFilterModel != null) {
                                // read viewModel.priceFilterModel.priceFilterVisibility
                                viewModelPriceFilterModelPriceFilterVisibility = viewModelPriceFilterModel.getPriceFilterVisibility();
                            }
                            updateLiveDataRegistration(4, viewModelPriceFilterModelPriceFilterVisibility);


                            if (viewModelPriceFilterModelPriceFilterVisibility != null) {
                                // read viewModel.priceFilterModel.priceFilterVisibility.getValue()
                                viewModelPriceFilterModelPriceFilterVisibilityGetValue = viewModelPriceFilterModelPriceFilterVisibility.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.priceFilterModel.priceFilterVisibility.getValue())
                            viewModelPriceFilterModelPriceFilterVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceFilterModelPriceFilterVisibilityGetValue);
                    }
                    // The filter name LiveData is registered under id 11, so text changes trigger
                    // a rebind; the view below is given this MutableLiveData object itself, not
                    // its unwrapped string.
                    if ((dirtyFlags & 0x5800L) != 0) {

                            if (viewModelPriceFilterModel != null) {
                                // read viewModel.priceFilterModel.filterNameText
                                viewModelPriceFilterModelFilterNameText = viewModelPriceFilterModel.getFilterNameText();
                            }
                            updateLiveDataRegistration(11, viewModelPriceFilterModelFilterNameText);


                            if (viewModelPriceFilterModelFilterNameText != null) {
                                // read viewModel.priceFilterModel.filterNameText.getValue()
                                viewModelPriceFilterModelFilterNameTextGetValue = viewModelPriceFilterModelFilterNameText.getValue();
                            }
                    }
                    // Price selected uses id 13 and bit 0x2000, so its mask 0x7000 is that bit
                    // with 0x1000 and 0x4000.
                    if ((dirtyFlags & 0x7000L) != 0) {

                            if (viewModelPriceFilterModel != null) {
                                // read viewModel.priceFilterModel.isPriceFilterSelected
                                viewModelPriceFilterModelIsPriceFilterSelected = viewModelPriceFilterModel.isPriceFilterSelected();
                            }
                            updateLiveDataRegistration(13, viewModelPriceFilterModelIsPriceFilterSelected);


                            if (viewModelPriceFilterModelIsPriceFilterSelected != null) {
                                // read viewModel.priceFilterModel.isPriceFilterSelected.getValue()
                                viewModelPriceFilterModelIsPriceFilterSelectedGetValue = viewModelPriceFilterModelIsPriceFilterSelected.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.priceFilterModel.isPriceFilterSelected.getValue())
                            viewModelPriceFilterModelIsPriceFilterSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceFilterModelIsPriceFilterSelectedGetValue);
                    }
            }
            // Themes follow the same shape: 0x5220 covers 0x20 (selected, id 5) and 0x200
            // (changed, id 9).
            if ((dirtyFlags & 0x5220L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.themesFilterModel
                        viewModelThemesFilterModel = viewModel.getThemesFilterModel();
                    }


                    if ((dirtyFlags & 0x5020L) != 0) {

                            if (viewModelThemesFilterModel != null) {
                                // read viewModel.themesFilterModel.isThemesFilterSelected
                                viewModelThemesFilterModelIsThemesFilterSelected = viewModelThemesFilterModel.isThemesFilterSelected();
                            }
                            updateLiveDataRegistration(5, viewModelThemesFilterModelIsThemesFilterSelected);


                            if (viewModelThemesFilterModelIsThemesFilterSelected != null) {
                                // read viewModel.themesFilterModel.isThemesFilterSelected.getValue()
                                viewModelThemesFilterModelIsThemesFilterSelectedGetValue = viewModelThemesFilterModelIsThemesFilterSelected.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.themesFilterModel.isThemesFilterSelected.getValue())
                            viewModelThemesFilterModelIsThemesFilterSelectedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThemesFilterModelIsThemesFilterSelectedGetValue);
                    }
                    if ((dirtyFlags & 0x5200L) != 0) {

                            if (viewModelThemesFilterModel != null) {
                                // read viewModel.themesFilterModel.isThemesFilterChanged
                                viewModelThemesFilterModelIsThemesFilterChanged = viewModelThemesFilterModel.isThemesFilterChanged();
                            }
                            updateLiveDataRegistration(9, viewModelThemesFilterModelIsThemesFilterChanged);


                            if (viewModelThemesFilterModelIsThemesFilterChanged != null) {
                                // read viewModel.themesFilterModel.isThemesFilterChanged.getValue()
                                viewModelThemesFilterModelIsThemesFilterChangedGetValue = viewModelThemesFilterModelIsThemesFilterChanged.getValue();
                            }


                            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.themesFilterModel.isThemesFilterChanged.getValue())
                            viewModelThemesFilterModelIsThemesFilterChangedBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelThemesFilterModelIsThemesFilterChangedGetValue);
                    }
            }
            // Bottom shadow visibility stays boxed, like the disclaimer, and goes straight to
            // ViewUtils.setViewVisible.
            if ((dirtyFlags & 0x5400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bottomShadowVisibility
                        viewModelBottomShadowVisibility = viewModel.getBottomShadowVisibility();
                    }
                    updateLiveDataRegistration(10, viewModelBottomShadowVisibility);


                    if (viewModelBottomShadowVisibility != null) {
                        // read viewModel.bottomShadowVisibility.getValue()
                        viewModelBottomShadowVisibilityGetValue = viewModelBottomShadowVisibility.getValue();
                    }
            }
            // covidSwitchVisible comes from a plain getter with no observer, so it is refreshed
            // only when the view model is set or reports a whole change (0x1000) or on a full
            // rebind (0x4000), never on a LiveData change.
            if ((dirtyFlags & 0x5000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.covidSwitchVisible
                        viewModelCovidSwitchVisible = viewModel.getCovidSwitchVisible();
                    }
            }
        }
        // Runs on a new view model or a full rebind, so the covid info visibility and the include
        // view models change together.
        if ((dirtyFlags & 0x5000L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.covidInfo, viewModelCovidSwitchVisible);
            this.mboundView91.setViewModel(viewModel);
            this.mboundView92.setViewModel(viewModel);
            this.mboundView93.setViewModel(viewModel);
        }
        // Listeners are wired only when 0x4000 is set, as in the pass that the constructor's
        // invalidateAll requests. Each callback reads mViewModel when it fires, so a later view
        // model swap needs no rewiring.
        if ((dirtyFlags & 0x4000L) != 0) {

            this.priceFilterView.setOnClickListener(mCallback1);
            this.datesFilterView.setOnClickListener(mCallback2);
            this.distanceFilterView.setOnClickListener(mCallback3);
            this.themesFilterView.setOnClickListener(mCallback4);
            // The null third argument means no inverse-binding listener, so toggling the switch
            // does not write into covidSwitchChecked; the view model hears of the toggle only
            // through mCallback6.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.covidSwitch, mCallback6, null);
            this.title.setOnClickListener(mCallback5);
        }
        // Each view update below uses the same mask as its read above, so a value is pushed only
        // when it was read in this pass; otherwise the view keeps its last state.
        if ((dirtyFlags & 0x5010L) != 0) {

            this.priceFilterView.setVisibility(viewModelPriceFilterModelPriceFilterVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x5004L) != 0) {

            this.priceFilterView.setFilterIsChanged(viewModelPriceFilterModelIsPriceFilterChangedBoolean);
        }
        // The price view gets four separate updates (visibility, changed, selected and text), each
        // gated by its own source bit; this one's mask is the only view-update mask that includes
        // 0x2000.
        if ((dirtyFlags & 0x7000L) != 0) {

            this.priceFilterView.setFilterIsSelected(viewModelPriceFilterModelIsPriceFilterSelectedBoolean);
        }
        if ((dirtyFlags & 0x5800L) != 0) {

            this.priceFilterView.setFilterViewText(viewModelPriceFilterModelFilterNameText);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.bottomShadowView, viewModelBottomShadowVisibilityGetValue);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            this.datesFilterView.setFilterIsChanged(viewModelDatesFilterModelIsDatesFilterChangedBoolean);
        }
        if ((dirtyFlags & 0x5002L) != 0) {

            this.datesFilterView.setFilterIsSelected(viewModelDatesFilterModelIsDatesFilterSelectedBoolean);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            this.distanceFilterView.setFilterIsChanged(viewModelDistanceFilterModelIsDistanceFilterChangedBoolean);
        }
        if ((dirtyFlags & 0x5080L) != 0) {

            this.distanceFilterView.setFilterIsSelected(viewModelDistanceFilterModelIsDistanceFilterSelectedGetValueBoolean);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            this.themesFilterView.setFilterIsChanged(viewModelThemesFilterModelIsThemesFilterChangedBoolean);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            this.themesFilterView.setFilterIsSelected(viewModelThemesFilterModelIsThemesFilterSelectedBoolean);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            // The value comes from the unboxed read under 0x5100. Because mCallback6 is attached
            // in an earlier block of the same pass, a value that changes the switch's state also
            // fires onCovidSwitchStateChanged on the view model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.covidSwitch, viewModelCovidSwitchCheckedBoolean);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            // Uses the boxed Boolean read under 0x5001.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.priceDisclaimerText, viewModelPriceDisclaimerVisibilityGetValue);
        }
        // The includes run their own passes after this binding's updates, so the view model handed
        // to them above is in place before they read it.
        executeBindingsOn(mboundView91);
        executeBindingsOn(mboundView92);
        executeBindingsOn(mboundView93);
        executeBindingsOn(mboundView94);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.pelratra.android.explore.filter.dates.FilterPanelViewModel viewModel = mViewModel;
        // sourceId is the id given to each ViewClickListener in the constructor. Every case does
        // nothing when the captured view model is null, so clicks that arrive before setViewModel
        // are dropped.
        switch(sourceId) {
            case 4: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onThemesFilterClicked();
                }
                break;
            }
            // Case 5 comes from mCallback5 on the title view.
            case 5: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCovidInfoClicked();
                }
                break;
            }
            case 1: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onPriceFilterClicked();
                }
                break;
            }
            case 2: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDatesFilterClicked();
                }
                break;
            }
            case 3: {
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onDistanceFilterClicked();
                }
                break;
            }
        }
    }
    /**
     * Only one checked-change listener exists (id 6), so sourceId is not checked here.
     */
    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.explore.filter.dates.FilterPanelViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            // The switch and its new checked state are passed on unchanged; with a null view model
            // the toggle is dropped, though the switch itself still changes state.
            viewModel.onCovidSwitchStateChanged(callbackArg_0, callbackArg_1);
        }
    }
}
