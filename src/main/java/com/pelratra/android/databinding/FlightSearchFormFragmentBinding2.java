/*
 * Connects a flight search form layout to a FlightSearchFormViewModel in both directions. It keeps
 * the layout's views and copies seventeen observed LiveData values into them: visibility flags,
 * texts, the close icon, the scroll position and the selected tab. It also sends clicks and the
 * business trip switch back to the view model. All shared state is the bit mask mDirtyFlags: bits
 * 0x1 through 0x10000 each stand for one observed LiveData slot, 0x20000 means a new view model,
 * and 0x40000 means a full rebind. Setters and change callbacks set bits under the object lock and
 * ask for a rebind, and executeBindings later takes and clears the mask so it re-reads and
 * re-applies only what is marked.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.OnScrollChangedListener;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.CompoundCheckedListener;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.frontdoor.commands.FrontDoorTabLayouts;
import com.pelratra.android.frontdoor.commands.SearchPageSelectionListener;
import com.pelratra.android.swoodoo.R;

/**
 * Implements both callback interfaces so the listener objects built in the constructor can call
 * back into this binding with a source id, and the callback methods at the end route that id to a
 * view model method.
 */
public class FlightSearchFormFragmentBinding2 extends FlightSearchFormFragmentBinding implements CompoundCheckedListener.CompoundCheckedCallback, ViewClickListener.ViewClickCallback {
    /**
     * Null because the layout has no included sub-layouts to bind, so mapBindings only fills plain
     * view slots.
     */
    @Nullable private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes in the bindings array for views that have an id but no binding
     * expression. Here container lands in slot 17 and transitionTarget in slot 18, which the
     * private constructor passes on to the superclass.
     */
    @Nullable private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 17);
        sViewsWithIds.put(R.id.transitionTarget, 18);
    }
    // views
    @NonNull private final LinearLayout mboundView0;
    /**
     * Views without ids are kept under the slot index mapBindings gave them, so mboundView10 is
     * the view found in slot 10 of the bindings array; renumbering the layout changes which view
     * each field holds.
     */
    @NonNull private final TextView mboundView10;
    @NonNull private final FrameLayout mboundView15;
    @NonNull private final TextView mboundView16;
    @NonNull private final TextView mboundView2;
    @NonNull private final View mboundView5;
    @NonNull private final TextView mboundView6;
    @NonNull private final View mboundView9;
    // callbacks
    @Nullable private final android.widget.CompoundButton.OnCheckedChangeListener mCallback176;
    @Nullable private final android.view.View.OnClickListener mCallback180;
    @Nullable private final android.view.View.OnClickListener mCallback177;
    @Nullable private final android.view.View.OnClickListener mCallback181;
    @Nullable private final android.view.View.OnClickListener mCallback178;
    @Nullable private final android.view.View.OnClickListener mCallback174;
    @Nullable private final android.view.View.OnClickListener mCallback179;
    @Nullable private final android.view.View.OnClickListener mCallback175;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * Public entry point: mapBindings walks the view tree under root and fills a 19-element array
     * (slots 0 to 18), which the private constructor then unpacks by index.
     */
    public FlightSearchFormFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * The 17 passed to super is the number of observed local fields, which must match the slots 0
     * to 16 used by updateLiveDataRegistration and dispatched in onFieldChange.
     */
    private FlightSearchFormFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindingObjects) {
        // Each superclass view is taken from a fixed slot, for example scrollView from slot 3 and
        // tabs from slot 4, so the casts depend on the layout's slot order.
        super(bindingComponent, root, 17
            , (android.widget.TextView) bindingObjects[7]
            , (androidx.appcompat.widget.SwitchCompat) bindingObjects[8]
            , (android.widget.ImageView) bindingObjects[1]
            , (android.widget.LinearLayout) bindingObjects[17]
            , (android.widget.ScrollView) bindingObjects[3]
            , (android.widget.TextView) bindingObjects[13]
            , (android.widget.TextView) bindingObjects[12]
            , (android.widget.TextView) bindingObjects[14]
            , (android.widget.TextView) bindingObjects[11]
            , (com.google.android.material.tabs.TabLayout) bindingObjects[4]
            , (android.view.View) bindingObjects[18]
            );
        // Clearing the tag on each bound view removes the markers mapBindings used to find it,
        // leaving the tags free for other code; the same is done below for every view this binding
        // keeps.
        this.addFlight.setTag(null);
        this.businessTripSwitch.setTag(null);
        this.close.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindingObjects[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindingObjects[10];
        this.mboundView10.setTag(null);
        this.mboundView15 = (android.widget.FrameLayout) bindingObjects[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindingObjects[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindingObjects[2];
        this.mboundView2.setTag(null);
        this.mboundView5 = (android.view.View) bindingObjects[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindingObjects[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.view.View) bindingObjects[9];
        this.mboundView9.setTag(null);
        this.scrollView.setTag(null);
        this.searchOptionBags.setTag(null);
        this.searchOptionCabinClass.setTag(null);
        this.searchOptionStops.setTag(null);
        this.searchOptionTravelers.setTag(null);
        this.tabs.setTag(null);
        // Links this binding to its root view, so the binding can later be found again from that
        // view.
        setRootTag(root);
        // listeners
        mCallback176 = new com.pelratra.android.listeners.CompoundCheckedListener(this, 3);
        // The second argument is the source id that ViewClickListener hands back to
        // _internalCallbackOnClick; id 7 here leads to onStopsClick and is set on
        // searchOptionStops in executeBindings.
        mCallback180 = new com.pelratra.android.listeners.ViewClickListener(this, 7);
        mCallback177 = new com.pelratra.android.listeners.ViewClickListener(this, 4);
        mCallback181 = new com.pelratra.android.listeners.ViewClickListener(this, 8);
        mCallback178 = new com.pelratra.android.listeners.ViewClickListener(this, 5);
        mCallback174 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        mCallback179 = new com.pelratra.android.listeners.ViewClickListener(this, 6);
        mCallback175 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
        // Marks everything dirty and schedules the first pass, so executeBindings wires the
        // listeners and reads every LiveData before the view is first drawn.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs 0x40000. Every condition mask in executeBindings contains that bit
     * (for example 0x60001 = 0x40000 | 0x20000 | 0x1), so this single bit is enough to rerun every
     * read and apply step, including the one-time listener wiring.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40000L;
        }
        requestRebind();
    }

    /**
     * Reports true while any dirty bit is still set, that is, between a setter or change callback
     * and the next executeBindings, which clears the mask.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only BR.viewModel. For any other id it returns false and changes nothing. A value of
     * the wrong type fails the cast with a ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Storing the model and setting bit 0x20000 makes the next pass re-read every property and
     * re-register every LiveData slot against this model, but not re-wire the click listeners,
     * which only the 0x40000 bit does. A null model is allowed: all reads are skipped and the
     * views receive null or default values.
     */
    @Override
    public void setViewModel(@Nullable com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20000L;
        }
        // Tells observers of this binding's own variables that viewModel changed, then queues the
        // rebind that applies the new model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot number given to updateLiveDataRegistration, and slot n always maps
     * to dirty bit 1 << n; for example scrollY is slot 6 and sets 0x40. A true return makes the
     * base class schedule a rebind, while an unknown slot returns false and nothing is rebound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLivePageType((androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.params.FlightSearchTab>) object, fieldId);
            case 1 :
                return onChangeViewModelDividerVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCloseIcon((androidx.lifecycle.MutableLiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat>) object, fieldId);
            case 3 :
                return onChangeViewModelBagsCountText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelTabsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelAddButtonVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelScrollY((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelBusinessTripVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeViewModelTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeViewModelStopsFilterText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelParamsVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelBagsParamVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelPtcParamsVisible((androidx.lifecycle.MediatorLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelBusinessTripEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeViewModelErrorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 15 :
                return onChangeViewModelTravelersText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeViewModelCabinClassText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the slot dirty only for BR._all, which is the id a LiveData change reports. Returning
     * true is what triggers the rebind, so a change to livePageType ends up rerunning just the tab
     * layout step in executeBindings.
     */
    private boolean onChangeViewModelLivePageType(androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.params.FlightSearchTab> ViewModelLivePageType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, bit 0x2; it drives only the visibility of mboundView9.
     */
    private boolean onChangeViewModelDividerVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelDividerVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, bit 0x4; a new drawable value is applied to the close button.
     */
    private boolean onChangeViewModelCloseIcon(androidx.lifecycle.MutableLiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> ViewModelCloseIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBagsCountText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelBagsCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTabsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelTabsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAddButtonVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelAddButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6, bit 0x40; after the change the ScrollView is moved to the new value, unboxed to 0
     * when null.
     */
    private boolean onChangeViewModelScrollY(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelScrollY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusinessTripVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBusinessTripVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStopsFilterText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelStopsFilterText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelParamsVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelParamsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBagsParamVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBagsParamVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * ptcParamsVisible is a MediatorLiveData, but it is observed and marked (bit 0x1000) exactly
     * like the MutableLiveData slots.
     */
    private boolean onChangeViewModelPtcParamsVisible(androidx.lifecycle.MediatorLiveData<java.lang.Boolean> ViewModelPtcParamsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusinessTripEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelBusinessTripEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelErrorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelErrorVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTravelersText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTravelersText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 and bit 0x10000 are the highest observed slot; the two bits above it, 0x20000 and
     * 0x40000, belong to the view model and to the full rebind.
     */
    private boolean onChangeViewModelCabinClassText(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelCabinClassText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in two phases: it first reads the marked LiveData values into locals, then pushes them
     * into the views, with each apply step guarded by the same mask as the read that feeds it.
     */
    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock, so a change that arrives while the views
        // are being updated sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts null (or 0 and false for the unboxed ones). When the view model is
        // null, each view therefore receives a null value or that default.
        androidx.lifecycle.MutableLiveData<com.pelratra.android.streamingsearch.params.FlightSearchTab> viewModelLivePageType = null;
        java.lang.Boolean viewModelErrorVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelParamsVisible = null;
        java.lang.String viewModelBagsCountTextGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelAddButtonVisible = null;
        java.lang.Integer viewModelScrollYGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelScrollY = null;
        java.lang.String viewModelStopsFilterTextGetValue = null;
        androidx.lifecycle.MediatorLiveData<java.lang.Boolean> viewModelPtcParamsVisible = null;
        java.lang.Boolean viewModelPtcParamsVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelCabinClassText = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;
        java.lang.String viewModelTitleGetValue = null;
        OnScrollChangedListener viewModelScrollListener = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTravelersText = null;
        java.lang.String viewModelCabinClassTextGetValue = null;
        java.lang.Boolean viewModelParamsVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat> viewModelCloseIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelBagsCountText = null;
        java.lang.String viewModelTravelersTextGetValue = null;
        java.lang.Boolean viewModelAddButtonVisibleGetValue = null;
        java.lang.Boolean viewModelBagsParamVisibleGetValue = null;
        // The view model is read once, so one pass uses a single model even if setViewModel runs
        // meanwhile.
        com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStopsFilterText = null;
        java.lang.Boolean viewModelTabsVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelErrorVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBusinessTripVisible = null;
        java.lang.Boolean viewModelBusinessTripVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBagsParamVisible = null;
        androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat viewModelCloseIconGetValue = null;
        java.lang.Boolean viewModelDividerVisibleGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDividerVisible = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelBusinessTripEnabled = null;
        com.pelratra.android.streamingsearch.params.FlightSearchTab viewModelLivePageTypeGetValue = null;
        SearchPageSelectionListener viewModelPageChangeListener = null;
        // Default used when scrollY is not read in this pass; it is only applied when its own
        // block ran, since both share mask 0x60040.
        int viewModelScrollYSafeUnbox = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTabsVisible = null;
        java.lang.Boolean viewModelBusinessTripEnabledGetValue = null;
        boolean viewModelBusinessTripEnabledSafeUnbox = false;

        // 0x7ffff covers all 19 bits, so any pending change enters the read phase.
        if ((dirtyFlags & 0x7ffffL) != 0) {


            // Example: if only livePageType changed, the mask is 0x1, so this block and the tab
            // layout step near the end run while all other reads and views are skipped.
            if ((dirtyFlags & 0x60001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.livePageType
                        viewModelLivePageType = viewModel.getLivePageType();
                        // read viewModel.pageChangeListener
                        viewModelPageChangeListener = viewModel.getPageChangeListener();
                    }
                    // Points observer slot 0 at the current model's LiveData, so after a model
                    // swap changes from the old model's LiveData no longer reach this binding;
                    // with a null model the slot is left with nothing to observe.
                    updateLiveDataRegistration(0, viewModelLivePageType);


                    if (viewModelLivePageType != null) {
                        // read viewModel.livePageType.getValue()
                        viewModelLivePageTypeGetValue = viewModelLivePageType.getValue();
                    }
            }
            // Each block below follows the same pattern: fetch the LiveData from the model,
            // re-register its slot, then take its current value if the LiveData exists.
            if ((dirtyFlags & 0x60002L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.dividerVisible
                        viewModelDividerVisible = viewModel.getDividerVisible();
                    }
                    updateLiveDataRegistration(1, viewModelDividerVisible);


                    if (viewModelDividerVisible != null) {
                        // read viewModel.dividerVisible.getValue()
                        viewModelDividerVisibleGetValue = viewModelDividerVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x60004L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.closeIcon
                        viewModelCloseIcon = viewModel.getCloseIcon();
                    }
                    updateLiveDataRegistration(2, viewModelCloseIcon);


                    if (viewModelCloseIcon != null) {
                        // read viewModel.closeIcon.getValue()
                        viewModelCloseIconGetValue = viewModelCloseIcon.getValue();
                    }
            }
            // scrollListener is a plain property, not LiveData, so it has no slot and is only
            // refreshed on a new model or a full rebind (bits 0x60000).
            if ((dirtyFlags & 0x60000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.scrollListener
                        viewModelScrollListener = viewModel.getScrollListener();
                    }
            }
            // bagsCountText feeds the text of searchOptionBags, while that view's visibility comes
            // from a separate slot, bagsParamVisible (bit 0x800).
            if ((dirtyFlags & 0x60008L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bagsCountText
                        viewModelBagsCountText = viewModel.getBagsCountText();
                    }
                    updateLiveDataRegistration(3, viewModelBagsCountText);


                    if (viewModelBagsCountText != null) {
                        // read viewModel.bagsCountText.getValue()
                        viewModelBagsCountTextGetValue = viewModelBagsCountText.getValue();
                    }
            }
            if ((dirtyFlags & 0x60010L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.tabsVisible
                        viewModelTabsVisible = viewModel.getTabsVisible();
                    }
                    updateLiveDataRegistration(4, viewModelTabsVisible);


                    if (viewModelTabsVisible != null) {
                        // read viewModel.tabsVisible.getValue()
                        viewModelTabsVisibleGetValue = viewModelTabsVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x60020L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.addButtonVisible
                        viewModelAddButtonVisible = viewModel.getAddButtonVisible();
                    }
                    updateLiveDataRegistration(5, viewModelAddButtonVisible);


                    if (viewModelAddButtonVisible != null) {
                        // read viewModel.addButtonVisible.getValue()
                        viewModelAddButtonVisibleGetValue = viewModelAddButtonVisible.getValue();
                    }
            }
            // Example: if scrollY holds null or the model is null, safeUnbox below yields 0 and
            // the ScrollView is moved to the top.
            if ((dirtyFlags & 0x60040L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.scrollY
                        viewModelScrollY = viewModel.getScrollY();
                    }
                    updateLiveDataRegistration(6, viewModelScrollY);


                    if (viewModelScrollY != null) {
                        // read viewModel.scrollY.getValue()
                        viewModelScrollYGetValue = viewModelScrollY.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.scrollY.getValue())
                    viewModelScrollYSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelScrollYGetValue);
            }
            if ((dirtyFlags & 0x60080L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.businessTripVisible
                        viewModelBusinessTripVisible = viewModel.getBusinessTripVisible();
                    }
                    updateLiveDataRegistration(7, viewModelBusinessTripVisible);


                    if (viewModelBusinessTripVisible != null) {
                        // read viewModel.businessTripVisible.getValue()
                        viewModelBusinessTripVisibleGetValue = viewModelBusinessTripVisible.getValue();
                    }
            }
            // The title value is later written as the text of mboundView2.
            if ((dirtyFlags & 0x60100L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
                    updateLiveDataRegistration(8, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.getValue()
                        viewModelTitleGetValue = viewModelTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x60200L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.stopsFilterText
                        viewModelStopsFilterText = viewModel.getStopsFilterText();
                    }
                    updateLiveDataRegistration(9, viewModelStopsFilterText);


                    if (viewModelStopsFilterText != null) {
                        // read viewModel.stopsFilterText.getValue()
                        viewModelStopsFilterTextGetValue = viewModelStopsFilterText.getValue();
                    }
            }
            // paramsVisible drives four views at once in the apply phase, so this single read
            // controls all of them.
            if ((dirtyFlags & 0x60400L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.paramsVisible
                        viewModelParamsVisible = viewModel.getParamsVisible();
                    }
                    updateLiveDataRegistration(10, viewModelParamsVisible);


                    if (viewModelParamsVisible != null) {
                        // read viewModel.paramsVisible.getValue()
                        viewModelParamsVisibleGetValue = viewModelParamsVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x60800L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bagsParamVisible
                        viewModelBagsParamVisible = viewModel.getBagsParamVisible();
                    }
                    updateLiveDataRegistration(11, viewModelBagsParamVisible);


                    if (viewModelBagsParamVisible != null) {
                        // read viewModel.bagsParamVisible.getValue()
                        viewModelBagsParamVisibleGetValue = viewModelBagsParamVisible.getValue();
                    }
            }
            // ptcParamsVisible sets the visibility of searchOptionTravelers, while that view's
            // text comes from travelersText (bit 0x8000).
            if ((dirtyFlags & 0x61000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ptcParamsVisible
                        viewModelPtcParamsVisible = viewModel.getPtcParamsVisible();
                    }
                    updateLiveDataRegistration(12, viewModelPtcParamsVisible);


                    if (viewModelPtcParamsVisible != null) {
                        // read viewModel.ptcParamsVisible.getValue()
                        viewModelPtcParamsVisibleGetValue = viewModelPtcParamsVisible.getValue();
                    }
            }
            // With a null value or a null model, safeUnbox gives false, so the switch is shown
            // unchecked.
            if ((dirtyFlags & 0x62000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.businessTripEnabled
                        viewModelBusinessTripEnabled = viewModel.getBusinessTripEnabled();
                    }
                    updateLiveDataRegistration(13, viewModelBusinessTripEnabled);


                    if (viewModelBusinessTripEnabled != null) {
                        // read viewModel.businessTripEnabled.getValue()
                        viewModelBusinessTripEnabledGetValue = viewModelBusinessTripEnabled.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.businessTripEnabled.getValue())
                    viewModelBusinessTripEnabledSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelBusinessTripEnabledGetValue);
            }
            if ((dirtyFlags & 0x64000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.errorVisible
                        viewModelErrorVisible = viewModel.getErrorVisible();
                    }
                    updateLiveDataRegistration(14, viewModelErrorVisible);


                    if (viewModelErrorVisible != null) {
                        // read viewModel.errorVisible.getValue()
                        viewModelErrorVisibleGetValue = viewModelErrorVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x68000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.travelersText
                        viewModelTravelersText = viewModel.getTravelersText();
                    }
                    updateLiveDataRegistration(15, viewModelTravelersText);


                    if (viewModelTravelersText != null) {
                        // read viewModel.travelersText.getValue()
                        viewModelTravelersTextGetValue = viewModelTravelersText.getValue();
                    }
            }
            // cabinClassText supplies the label of searchOptionCabinClass; its visibility is tied
            // to paramsVisible, not to this slot.
            if ((dirtyFlags & 0x70000L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.cabinClassText
                        viewModelCabinClassText = viewModel.getCabinClassText();
                    }
                    updateLiveDataRegistration(16, viewModelCabinClassText);


                    if (viewModelCabinClassText != null) {
                        // read viewModel.cabinClassText.getValue()
                        viewModelCabinClassTextGetValue = viewModelCabinClassText.getValue();
                    }
            }
        }
        // batch finished

        if ((dirtyFlags & 0x60400L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.mboundView10, viewModelParamsVisibleGetValue);
            // Along with mboundView10 above, the same paramsVisible value also sets mboundView15,
            // searchOptionCabinClass and searchOptionStops, so all four always share one
            // visibility state.
            ViewUtils.setViewVisible(this.mboundView15, viewModelParamsVisibleGetValue);
            ViewUtils.setViewVisible(this.searchOptionCabinClass, viewModelParamsVisibleGetValue);
            ViewUtils.setViewVisible(this.searchOptionStops, viewModelParamsVisibleGetValue);
        }
        // Runs only on a full rebind (0x40000), so listeners and the bags icon are set once. They
        // do not need redoing after a model swap, because each callback reads mViewModel at the
        // moment it fires.
        if ((dirtyFlags & 0x40000L) != 0) {
            // api target 1

            this.addFlight.setOnClickListener(mCallback175);
            // The third argument is null, so no attribute-change listener is registered and
            // toggling the switch does not write back into businessTripEnabled; the user's change
            // reaches the model only through source id 3 and onBusinessTripSwitcherCheckedChanged.
            CompoundButtonBindingAdapter.setListeners(this.businessTripSwitch, (android.widget.CompoundButton.OnCheckedChangeListener)mCallback176, null);
            this.close.setOnClickListener(mCallback174);
            this.mboundView16.setOnClickListener(mCallback181);
            // The start drawable is loaded through AppCompatResources with the view's own context,
            // so it is resolved against that view's theme.
            TextViewBindingAdapter.setDrawableStart(this.searchOptionBags, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.searchOptionBags.getContext(), R.drawable.ic_bag_carryon));
            this.searchOptionBags.setOnClickListener(mCallback179);
            this.searchOptionCabinClass.setOnClickListener(mCallback178);
            this.searchOptionStops.setOnClickListener(mCallback180);
            this.searchOptionTravelers.setOnClickListener(mCallback177);
        }
        // addButtonVisible alone controls the add flight button, which was given source id 2
        // (onAddFlightClick) in the listener step above.
        if ((dirtyFlags & 0x60020L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.addFlight, viewModelAddButtonVisibleGetValue);
        }
        // Because the checked listener was installed in the earlier full-rebind step, a value from
        // businessTripEnabled that flips the switch here also fires that listener and calls
        // onBusinessTripSwitcherCheckedChanged with the new state.
        if ((dirtyFlags & 0x62000L) != 0) {
            // api target 1

            CompoundButtonBindingAdapter.setChecked(this.businessTripSwitch, viewModelBusinessTripEnabledSafeUnbox);
        }
        // Visibility and checked state of the switch come from two separate slots (bits 0x80 and
        // 0x2000), so each can change without the other.
        if ((dirtyFlags & 0x60080L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.businessTripSwitch, viewModelBusinessTripVisibleGetValue);
        }
        // The close button takes the drawable straight from closeIcon, which is null when the
        // model or its LiveData is missing.
        if ((dirtyFlags & 0x60004L) != 0) {
            // api target 1

            ImageViewBindings.setImageDrawable(this.close, viewModelCloseIconGetValue);
        }
        // mboundView2 has no id and only gets its text here, from title.
        if ((dirtyFlags & 0x60100L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleGetValue);
        }
        // One tabsVisible value shows or hides both mboundView5 and the tab layout together.
        if ((dirtyFlags & 0x60010L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.mboundView5, viewModelTabsVisibleGetValue);
            ViewUtils.setViewVisible(this.tabs, viewModelTabsVisibleGetValue);
        }
        // errorVisible controls only mboundView6.
        if ((dirtyFlags & 0x64000L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.mboundView6, viewModelErrorVisibleGetValue);
        }
        // dividerVisible controls only mboundView9.
        if ((dirtyFlags & 0x60002L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.mboundView9, viewModelDividerVisibleGetValue);
        }
        // Installed on a new model or full rebind only; replacing the model swaps the ScrollView's
        // listener for the new model's one.
        if ((dirtyFlags & 0x60000L) != 0) {
            // api target 1

            ViewUtils.setGenericViewOnScrollListener(this.scrollView, viewModelScrollListener);
        }
        // View.setScrollY exists from API 14, so on older platforms the stored scroll position is
        // ignored.
        if ((dirtyFlags & 0x60040L) != 0) {
            // api target 1

            if(getBuildSdkInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Example: scrollY holding 240 moves the content to 240 pixels; a null value moves
                // it to 0.
                this.scrollView.setScrollY(viewModelScrollYSafeUnbox);
            }
        }
        // Writes the bag count text into searchOptionBags, the same view that received the
        // carry-on start icon in the full-rebind step.
        if ((dirtyFlags & 0x60008L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.searchOptionBags, viewModelBagsCountTextGetValue);
        }
        // Hides or shows searchOptionBags independently of its text, based on bagsParamVisible.
        if ((dirtyFlags & 0x60800L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.searchOptionBags, viewModelBagsParamVisibleGetValue);
        }
        // Keyed on bit 0x10000 (slot 16), the highest single-field bit.
        if ((dirtyFlags & 0x70000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.searchOptionCabinClass, viewModelCabinClassTextGetValue);
        }
        if ((dirtyFlags & 0x60200L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.searchOptionStops, viewModelStopsFilterTextGetValue);
        }
        // Text for searchOptionTravelers; clicks on it call onTravelersClick through source id 4.
        if ((dirtyFlags & 0x68000L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.searchOptionTravelers, viewModelTravelersTextGetValue);
        }
        // Visibility of the travelers option comes from the ptcParamsVisible MediatorLiveData, not
        // from paramsVisible like the other options.
        if ((dirtyFlags & 0x61000L) != 0) {
            // api target 1

            ViewUtils.setViewVisible(this.searchOptionTravelers, viewModelPtcParamsVisibleGetValue);
        }
        // Receives both the current page type and the page change listener. Both are read in the
        // same block at mask 0x60001, so a page type change re-runs this step with the listener of
        // the current model.
        if ((dirtyFlags & 0x60001L) != 0) {
            // api target 1

            FrontDoorTabLayouts.configureFlightTabLayout(this.tabs, viewModelLivePageTypeGetValue, viewModelPageChangeListener);
        }
    }

    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId , android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel viewModel = mViewModel;
        // Takes a local copy of mViewModel so a concurrent setViewModel cannot swap it between the
        // null check and the call.
        boolean javaLangObjectNull = false;



        javaLangObjectNull = (viewModel) != (null);
        if (javaLangObjectNull) {


            // Only the new checked state is forwarded; the button argument and sourceId (always 3
            // here) are not used.
            viewModel.onBusinessTripSwitcherCheckedChanged(callbackArg_1);
        }
    }
    /**
     * Receives clicks from all seven ViewClickListener instances and routes them by the source id
     * given in the constructor; a click with no view model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelratra.android.frontdoor.searchforms.flight.FlightSearchFormViewModel viewModel = mViewModel;
        boolean javaLangObjectNull = false;



        // Source ids map to views as 1 close, 2 addFlight, 4 searchOptionTravelers, 5
        // searchOptionCabinClass, 6 searchOptionBags, 7 searchOptionStops and 8 mboundView16. Id 3
        // belongs to the switch's checked listener, and any id without a case falls through doing
        // nothing.
        switch(sourceId) {
            // Set on searchOptionStops.
            case 7: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onStopsClick();
                }
                break;
            }
            case 4: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onTravelersClick();
                }
                break;
            }
            // Source id 8 is the listener set on mboundView16, so a tap on that view starts the
            // search.
            case 8: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onStartSearchClick();
                }
                break;
            }
            case 5: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onCabinClick();
                }
                break;
            }
            // Source id 1 is the close ImageView, whose drawable comes from closeIcon.
            case 1: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onCloseClick();
                }
                break;
            }
            case 6: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onBagsClick();
                }
                break;
            }
            // Source id 2 is addFlight, whose visibility follows addButtonVisible.
            case 2: {

                javaLangObjectNull = (viewModel) != (null);
                if (javaLangObjectNull) {


                    viewModel.onAddFlightClick();
                }
                break;
            }
        }
    }
}
