/*
 * Concrete binding for the price filter panel. It reads the model's PriceFilterModel and mirrors
 * four LiveData values into the title TextView and the HorizontalSlider, along with the slider's
 * change listener. Each LiveData is registered in its own local slot, 0 to 3. A change arrives in
 * onFieldChange, sets that slot's dirty bit, and the next executeBindings reapplies only the views
 * that depend on that bit. A new model sets 0x10 and a full invalidation sets 0x20, and both
 * refresh everything model-derived. The done button gets mCallback1, built with this binding as
 * callback, and _internalCallbackOnClick forwards clicks to the current model.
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
import com.pelratra.android.swoodoo.R;

public class ExploreHorizontalPriceFilterBindingImpl extends ExploreHorizontalPriceFilterBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts the panel at index 4 of the mapped array, after the root, title, done button and slider
    // at indices 0 to 3.
    sViewsWithIds.put(R.id.priceFilterView, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Title text view at mapped index 1; the base class exposes no field for it.
   */
  @NonNull
  private final TextView mboundView1;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback1;

  public ExploreHorizontalPriceFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: indices 0 to 3 for the bound views and 4 for the panel listed in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private ExploreHorizontalPriceFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 4 provides slots 0 to 3, which updateLiveDataRegistration and
    // onFieldChange use for the four LiveData values.
    super(bindingComponent,
        root,
        4,
        (TextView) bindings[2],
        (HorizontalSlider) bindings[3],
        (ConstraintLayout) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    // Clears the tags mapBindings used to find these views.
    this.priceFilterDone.setTag(null);
    this.priceFilterSlider.setTag(null);
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Replaces the initial all-ones flags with 0x20 alone. Because 0x20 is inside every mask
      // tested in executeBindings, the first pass sets every view and attaches mCallback1.
      mDirtyFlags = 0x20L;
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
    // Only BR.viewModel is accepted; other ids return false.
    if (BR.viewModel == variableId) {
      setViewModel((FilterPanelViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FilterPanelViewModel viewModel) {
    // A non-FilterPanelViewModel object throws ClassCastException at the cast in setVariable. A
    // null model makes the next pass show defaults: an empty title, bounds and selection of 0, and
    // no change listener.
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 0x10 is in every model-derived mask, so the next pass re-reads the price model,
      // re-registers all four LiveData slots and refreshes the slider listener, but leaves the
      // click listener as it is.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is the minimum price, 1 the
    // title, 2 the selected maximum and 3 the maximum. Returning true tells the base class a
    // rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelPriceFilterModelMinFlightPrice((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 1 :
        return onChangeViewModelPriceFilterModelPriceFilterLayoutTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeViewModelPriceFilterModelSelectedMaxFlightPrice((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
      case 3 :
        return onChangeViewModelPriceFilterModelMaxFlightPrice((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelPriceFilterModelMinFlightPrice(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPriceFilterModelMinFlightPrice, int fieldId) {
    // LiveData observers report with BR._all, so any new value marks bit 0x1; any other field id
    // is ignored. The three handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPriceFilterModelPriceFilterLayoutTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPriceFilterModelPriceFilterLayoutTitle, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPriceFilterModelSelectedMaxFlightPrice(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPriceFilterModelSelectedMaxFlightPrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelPriceFilterModelMaxFlightPrice(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelPriceFilterModelMaxFlightPrice, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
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
    // viewModel.priceFilterModel.minFlightPrice
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPriceFilterModelMinFlightPrice = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMinFlightPriceGetValue = 0;
    // viewModel.priceFilterModel.priceFilterLayoutTitle.getValue()
    java.lang.String viewModelPriceFilterModelPriceFilterLayoutTitleGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPriceFilterModelPriceFilterLayoutTitle = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPriceFilterModelSelectedMaxFlightPrice = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelSelectedMaxFlightPriceGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelPriceFilterModelMaxFlightPrice = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMaxFlightPriceGetValue = 0;
    // viewModel.priceFilterModel.onPriceFilterChangeListener
    HorizontalSlider.OnProgressChangeListener viewModelPriceFilterModelOnPriceFilterChangeListener = null;
    com.pelratra.android.explore.filter.dates.PriceFilterModel viewModelPriceFilterModel = null;
    FilterPanelViewModel viewModel = mViewModel;

    // 0x3f is the union of all six bits, so the price model is read only when something is
    // pending. Each inner mask combines one LiveData bit with the model bit 0x10 and the
    // full-invalidation bit 0x20.
    if ((dirtyFlags & 0x3fL) != 0) {

      if (viewModel != null) {
        // read viewModel.priceFilterModel
        viewModelPriceFilterModel = viewModel.getPriceFilterModel();
      }
      // Example: only the minimum price changed, so dirtyFlags is 0x1. 0x1 & 0x31 is nonzero, but
      // 0x1 & 0x32, 0x34, 0x38 and 0x30 are all zero, so only this branch runs, and the pass ends
      // with setMinValue and setSelectedMinValue.
      if ((dirtyFlags & 0x31L) != 0) {
        if (viewModelPriceFilterModel != null) {
          viewModelPriceFilterModelMinFlightPrice = viewModelPriceFilterModel.getMinFlightPrice();
        }
        // Re-registering slot 0 moves the observer to the current model's LiveData, or drops it
        // when that is null, so a replaced model stops notifying this binding.
        updateLiveDataRegistration(0, viewModelPriceFilterModelMinFlightPrice);
        // safeUnbox turns a null value, or a missing LiveData, into 0.
        androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMinFlightPriceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceFilterModelMinFlightPrice != null ? viewModelPriceFilterModelMinFlightPrice.getValue() : null);
      }
      if ((dirtyFlags & 0x32L) != 0) {
        if (viewModelPriceFilterModel != null) {
          viewModelPriceFilterModelPriceFilterLayoutTitle = viewModelPriceFilterModel.getPriceFilterLayoutTitle();
        }
        updateLiveDataRegistration(1, viewModelPriceFilterModelPriceFilterLayoutTitle);
        // A missing LiveData leaves the title null, which setText shows as empty text.
        if (viewModelPriceFilterModelPriceFilterLayoutTitle != null) {
          viewModelPriceFilterModelPriceFilterLayoutTitleGetValue = viewModelPriceFilterModelPriceFilterLayoutTitle.getValue();
        }
      }
      if ((dirtyFlags & 0x34L) != 0) {
        if (viewModelPriceFilterModel != null) {
          viewModelPriceFilterModelSelectedMaxFlightPrice = viewModelPriceFilterModel.getSelectedMaxFlightPrice();
        }
        updateLiveDataRegistration(2, viewModelPriceFilterModelSelectedMaxFlightPrice);
        androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelSelectedMaxFlightPriceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceFilterModelSelectedMaxFlightPrice != null ? viewModelPriceFilterModelSelectedMaxFlightPrice.getValue() : null);
      }
      if ((dirtyFlags & 0x38L) != 0) {
        if (viewModelPriceFilterModel != null) {
          viewModelPriceFilterModelMaxFlightPrice = viewModelPriceFilterModel.getMaxFlightPrice();
        }
        updateLiveDataRegistration(3, viewModelPriceFilterModelMaxFlightPrice);
        androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMaxFlightPriceGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelPriceFilterModelMaxFlightPrice != null ? viewModelPriceFilterModelMaxFlightPrice.getValue() : null);
      }
      if ((dirtyFlags & 0x30L) != 0) {
        if (viewModelPriceFilterModel != null) {
          // The listener comes from a plain getter rather than an observed LiveData, so only the
          // model bit or a full invalidation reloads it.
          viewModelPriceFilterModelOnPriceFilterChangeListener = viewModelPriceFilterModel.getOnPriceFilterChangeListener();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0x32L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelPriceFilterModelPriceFilterLayoutTitleGetValue);
    }
    if ((dirtyFlags & 0x20L) != 0) {
      // The callback reads mViewModel at click time, so a new model does not require re-attaching
      // it; only a full invalidation does.
      this.priceFilterDone.setOnClickListener(mCallback1);
    }
    // the bounds before the selection, which the slider keeps within them
    if ((dirtyFlags & 0x31L) != 0) {
      this.priceFilterSlider.setMinValue(androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMinFlightPriceGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
      this.priceFilterSlider.setMaxValue(androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMaxFlightPriceGetValue);
    }
    // a budget has no lower end: the lower thumb stays at the lowest price
    if ((dirtyFlags & 0x31L) != 0) {
      this.priceFilterSlider.setSelectedMinValue(androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelMinFlightPriceGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
      // The upper thumb follows selectedMaxFlightPrice rather than maxFlightPrice; a null selected
      // value puts it at 0.
      this.priceFilterSlider.setSelectedMaxValue(androidxDatabindingViewDataBindingSafeUnboxViewModelPriceFilterModelSelectedMaxFlightPriceGetValue);
    }
    if ((dirtyFlags & 0x30L) != 0) {
      // Receives null when the model or its price model is absent.
      this.priceFilterSlider.setOnProgressChangeListener(viewModelPriceFilterModelOnPriceFilterChangeListener);
    }
  }
  // callback impl
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    FilterPanelViewModel viewModel = mViewModel;
    // viewModel.priceFilterModel
    com.pelratra.android.explore.filter.dates.PriceFilterModel viewModelPriceFilterModel = null;
    if (viewModel != null) {
      viewModelPriceFilterModel = viewModel.getPriceFilterModel();
      if (viewModelPriceFilterModel != null) {
        viewModelPriceFilterModel.onDoneButtonClicked();
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.priceFilterModel.minFlightPrice
      flag 1 (0x2L): viewModel.priceFilterModel.priceFilterLayoutTitle
      flag 2 (0x4L): viewModel.priceFilterModel.selectedMaxFlightPrice
      flag 3 (0x8L): viewModel.priceFilterModel.maxFlightPrice
      flag 4 (0x10L): viewModel
      flag 5 (0x20L): invalidate all
  flag mapping end*/
}
