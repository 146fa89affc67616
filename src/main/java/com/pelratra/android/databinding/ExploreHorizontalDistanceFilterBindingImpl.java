/*
 * Binds a distance filter panel to the distance filter model held by a FilterPanelViewModel. It
 * drives a flight duration slider and its text, a stops view with its title and divider, and an
 * apply button. Seven LiveData fields each own one dirty bit, with bit 7 for a new viewModel and
 * bit 8 for a full refresh. Changes only set bits and request a rebind. executeBindings then takes
 * and clears the mask, re-reads and re-observes the dirty fields, and updates the affected views.
 * The single click listener forwards to the model's apply handler.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.common.uicomponents.slider.HorizontalSlider;
import com.pelratra.android.explore.filter.dates.FilterPanelViewModel;
import com.pelratra.android.explore.filters.views.ExploreHorizontalFlightStopsView;
import com.pelratra.android.swoodoo.R;

/**
 * Implementing ViewClickCallback lets the ViewClickListener with id 1 call back into
 * _internalCallbackOnClick.
 */
public class ExploreHorizontalDistanceFilterBindingImpl extends ExploreHorizontalDistanceFilterBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts distanceFilterView in slot 7, the last of eight slots, which the superclass stores as a
    // ConstraintLayout.
    sViewsWithIds.put(R.id.distanceFilterView, 7);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Slot 2 has no id and is bound only for its click listener.
   */
  @NonNull
  private final TextView mboundView2;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback1;

  public ExploreHorizontalDistanceFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills an eight-element array (slots 0 to 7) with the views used here.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private ExploreHorizontalDistanceFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 7 is the count of observable local fields, which must match slots 0 to 6 in
    // onFieldChange and updateLiveDataRegistration.
    super(bindingComponent,
        root,
        7,
        (ConstraintLayout) bindings[7],
        (View) bindings[4],
        (HorizontalSlider) bindings[3],
        (ExploreHorizontalFlightStopsView) bindings[6],
        (TextView) bindings[1],
        (TextView) bindings[5]);
    this.distanceLayoutDivider.setTag(null);
    this.flightDurationFilterSlider.setTag(null);
    this.flightStopsLayout.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.tvFlightDuration.setTag(null);
    this.tvStopsTitle.setTag(null);
    // Stores this binding on the root view so it can be looked up from that view.
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
    // Schedules the first pass, which sets every view and the apply listener.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x100L;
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((FilterPanelViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FilterPanelViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x1L); // flightDurationText
      case 1 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x2L); // flightDurationVisibility
      case 2 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x4L); // minFlightDuration
      case 3 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x8L); // maxFlightDuration
      case 4 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x10L); // selectedMaxFlightDuration
      case 5 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x20L); // stopsFilterVisible
      case 6 :
        return onChangeViewModelDistanceFilterModel(fieldId, 0x40L); // uiSelectedStopsSelection
    }
    return false;
  }
  /**
   * Only a BR._all notification sets the bit and returns true.
   */
  private boolean onChangeViewModelDistanceFilterModel(int fieldId, long flag) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= flag;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDistanceFilterModelFlightDurationText = null;
    java.lang.String viewModelDistanceFilterModelFlightDurationTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDistanceFilterModelFlightDurationVisibility = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelFlightDurationVisibilityGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDistanceFilterModelMinFlightDuration = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMinFlightDurationGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDistanceFilterModelMaxFlightDuration = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMaxFlightDurationGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDistanceFilterModelSelectedMaxFlightDuration = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelSelectedMaxFlightDurationGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelDistanceFilterModelStopsFilterVisible = null;
    java.lang.Boolean viewModelDistanceFilterModelStopsFilterVisibleGetValue = null;
    // viewModel.distanceFilterModel.uiSelectedStopsSelection, handed to the stops view as it is
    androidx.lifecycle.MutableLiveData<com.pelratra.android.explore.model.ExploreStopsOption> viewModelDistanceFilterModelUiSelectedStopsSelection = null;
    // viewModel.distanceFilterModel.onFlightDurationFilterChangeListener
    HorizontalSlider.OnProgressChangeListener viewModelDistanceFilterModelOnFlightDurationFilterChangeListener = null;
    com.pelratra.android.explore.filter.dates.DistanceFilterModel viewModelDistanceFilterModel = null;
    FilterPanelViewModel viewModel = mViewModel;

    // 0x1ff covers bits 0 to 8.
    if ((dirtyFlags & 0x1ffL) != 0) {

      if (viewModel != null) {
        // read viewModel.distanceFilterModel
        viewModelDistanceFilterModel = viewModel.getDistanceFilterModel();
      }
      // Each test joins one field bit with 0x180. For example, a mask of 0x4 re-reads only the
      // minimum duration, which then updates both the slider's minimum and its lower thumb.
      if ((dirtyFlags & 0x181L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelFlightDurationText = viewModelDistanceFilterModel.getFlightDurationText();
        }
        updateLiveDataRegistration(0, viewModelDistanceFilterModelFlightDurationText);
        if (viewModelDistanceFilterModelFlightDurationText != null) {
          viewModelDistanceFilterModelFlightDurationTextGetValue = viewModelDistanceFilterModelFlightDurationText.getValue();
        }
      }
      if ((dirtyFlags & 0x182L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelFlightDurationVisibility = viewModelDistanceFilterModel.getFlightDurationVisibility();
        }
        updateLiveDataRegistration(1, viewModelDistanceFilterModelFlightDurationVisibility);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelFlightDurationVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceFilterModelFlightDurationVisibility != null ? viewModelDistanceFilterModelFlightDurationVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0x184L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelMinFlightDuration = viewModelDistanceFilterModel.getMinFlightDuration();
        }
        updateLiveDataRegistration(2, viewModelDistanceFilterModelMinFlightDuration);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMinFlightDurationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceFilterModelMinFlightDuration != null ? viewModelDistanceFilterModelMinFlightDuration.getValue() : null);
      }
      if ((dirtyFlags & 0x188L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelMaxFlightDuration = viewModelDistanceFilterModel.getMaxFlightDuration();
        }
        updateLiveDataRegistration(3, viewModelDistanceFilterModelMaxFlightDuration);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMaxFlightDurationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceFilterModelMaxFlightDuration != null ? viewModelDistanceFilterModelMaxFlightDuration.getValue() : null);
      }
      if ((dirtyFlags & 0x190L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelSelectedMaxFlightDuration = viewModelDistanceFilterModel.getSelectedMaxFlightDuration();
        }
        updateLiveDataRegistration(4, viewModelDistanceFilterModelSelectedMaxFlightDuration);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelSelectedMaxFlightDurationGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDistanceFilterModelSelectedMaxFlightDuration != null ? viewModelDistanceFilterModelSelectedMaxFlightDuration.getValue() : null);
      }
      if ((dirtyFlags & 0x1a0L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelStopsFilterVisible = viewModelDistanceFilterModel.getStopsFilterVisible();
        }
        // The Boolean is kept boxed and may be null when the LiveData or its value is missing.
        updateLiveDataRegistration(5, viewModelDistanceFilterModelStopsFilterVisible);
        if (viewModelDistanceFilterModelStopsFilterVisible != null) {
          viewModelDistanceFilterModelStopsFilterVisibleGetValue = viewModelDistanceFilterModelStopsFilterVisible.getValue();
        }
      }
      if ((dirtyFlags & 0x1c0L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelUiSelectedStopsSelection = viewModelDistanceFilterModel.getUiSelectedStopsSelection();
        }
        // Only the observer is updated here. The LiveData object itself, not its value, goes to
        // the stops view.
        updateLiveDataRegistration(6, viewModelDistanceFilterModelUiSelectedStopsSelection);
      }
      // The duration listener has no field bit. It changes only with a new viewModel or a full
      // refresh.
      if ((dirtyFlags & 0x180L) != 0) {
        if (viewModelDistanceFilterModel != null) {
          viewModelDistanceFilterModelOnFlightDurationFilterChangeListener = viewModelDistanceFilterModel.getOnFlightDurationFilterChangeListener();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x1a0L) != 0) {
      // One Boolean sets the visibility of the divider, the stops view and its title together.
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.distanceLayoutDivider, viewModelDistanceFilterModelStopsFilterVisibleGetValue);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.flightStopsLayout, viewModelDistanceFilterModelStopsFilterVisibleGetValue);
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.tvStopsTitle, viewModelDistanceFilterModelStopsFilterVisibleGetValue);
    }
    if ((dirtyFlags & 0x182L) != 0) {
      // One int visibility is applied to both the slider and its duration text.
      this.flightDurationFilterSlider.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelFlightDurationVisibilityGetValue);
      this.tvFlightDuration.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelFlightDurationVisibilityGetValue);
    }
    // the bounds before the selection, which the slider keeps within them
    if ((dirtyFlags & 0x184L) != 0) {
      // Bit 2 also drives setSelectedMinValue below, so any change to the minimum moves both the
      // bound and the lower thumb.
      this.flightDurationFilterSlider.setMinValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMinFlightDurationGetValue);
    }
    if ((dirtyFlags & 0x188L) != 0) {
      this.flightDurationFilterSlider.setMaxValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMaxFlightDurationGetValue);
    }
    // a longest flight has no lower end: the lower thumb stays at the shortest duration
    if ((dirtyFlags & 0x184L) != 0) {
      this.flightDurationFilterSlider.setSelectedMinValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelMinFlightDurationGetValue);
    }
    if ((dirtyFlags & 0x190L) != 0) {
      this.flightDurationFilterSlider.setSelectedMaxValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDistanceFilterModelSelectedMaxFlightDurationGetValue);
    }
    if ((dirtyFlags & 0x180L) != 0) {
      this.flightDurationFilterSlider.setOnProgressChangeListener(viewModelDistanceFilterModelOnFlightDurationFilterChangeListener);
    }
    // Skipped when there is no selection LiveData, so the stops view keeps whatever it last
    // received.
    if ((dirtyFlags & 0x1c0L) != 0 && viewModelDistanceFilterModelUiSelectedStopsSelection != null) {
      com.pelratra.android.explore.filters.views.FlightStopsBindingAdapter.setFlightStops(this.flightStopsLayout, viewModelDistanceFilterModelUiSelectedStopsSelection);
    }
    if ((dirtyFlags & 0x100L) != 0) {
      // Set only on a full refresh, because the callback reads mViewModel when the click happens.
      this.mboundView2.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x181L) != 0) {
      // Changes to the duration text alone, or a new model, update this view.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFlightDuration, viewModelDistanceFilterModelFlightDurationTextGetValue);
    }
  }
  // callback impl
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    FilterPanelViewModel viewModel = mViewModel;
    // viewModel.distanceFilterModel
    com.pelratra.android.explore.filter.dates.DistanceFilterModel viewModelDistanceFilterModel = null;
    // The apply handler runs only when both the viewModel and its distance model are present;
    // otherwise the click is ignored.
    if (viewModel != null) {
      viewModelDistanceFilterModel = viewModel.getDistanceFilterModel();
      if (viewModelDistanceFilterModel != null) {
        viewModelDistanceFilterModel.onApplyButtonClicked();
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.distanceFilterModel.flightDurationText
      flag 1 (0x2L): viewModel.distanceFilterModel.flightDurationVisibility
      flag 2 (0x4L): viewModel.distanceFilterModel.minFlightDuration
      flag 3 (0x8L): viewModel.distanceFilterModel.maxFlightDuration
      flag 4 (0x10L): viewModel.distanceFilterModel.selectedMaxFlightDuration
      flag 5 (0x20L): viewModel.distanceFilterModel.stopsFilterVisible
      flag 6 (0x40L): viewModel.distanceFilterModel.uiSelectedStopsSelection
      flag 7 (0x80L): viewModel
      flag 8 (0x100L): invalidate all
  flag mapping end*/
}
