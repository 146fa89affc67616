/*
 * Binds a dates filter panel to the dates filter model held by a FilterPanelViewModel, feeding
 * text views, visibilities and a HorizontalSlider from ten LiveData fields. Each field owns one
 * bit of a long dirty mask, with two more bits for a new viewModel and for a full refresh.
 * setViewModel, onFieldChange and invalidateAll only set bits and ask for a rebind.
 * executeBindings then takes and clears the mask, re-reads and re-observes only the fields whose
 * bits are set, and writes them to the views. Clicks on three views come back through
 * _internalCallbackOnClick, which routes them by id to the model's handlers.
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

/**
 * Implementing ViewClickCallback lets each ViewClickListener built in the constructor call back
 * into _internalCallbackOnClick with its own numeric id.
 */
public class ExploreHorizontalDatesFilterBindingImpl extends ExploreHorizontalDatesFilterBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

  /**
   * Null because the layout includes no other bound layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Views that have an id but no bound expression, keyed by id to their slot in the bindings
   * array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Puts datesFilterView in slot 8, the last of the nine slots mapBindings fills, which the
    // superclass stores as a ConstraintLayout.
    sViewsWithIds.put(R.id.datesFilterView, 8);
  }

  /**
   * Bound views without an id, kept under their slot numbers: slot 1 shows the anytime visibility,
   * slot 5 the end month text and slot 7 the unselect view.
   */
  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView5;
  @NonNull
  private final TextView mboundView7;
  // listeners
  @NonNull
  private final View.OnClickListener mCallback1;
  @NonNull
  private final View.OnClickListener mCallback2;
  @NonNull
  private final View.OnClickListener mCallback3;

  /**
   * mapBindings walks the root and fills a nine-element array (slots 0 to 8) with the views this
   * binding touches.
   */
  public ExploreHorizontalDatesFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ExploreHorizontalDatesFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 10 is the number of observable local fields; it must match slots 0 to 9 used by
    // updateLiveDataRegistration and onFieldChange.
    super(bindingComponent,
        root,
        10,
        (TextView) bindings[2],
        (TextView) bindings[6],
        (HorizontalSlider) bindings[3],
        (TextView) bindings[4],
        (ConstraintLayout) bindings[8]);
    // Each captured view's tag is reset to null once mapBindings has found it in its slot.
    this.datesFilterDone.setTag(null);
    this.datesFilterExactDates.setTag(null);
    this.datesFilterSlider.setTag(null);
    this.datesFilterStartMonth.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView5 = (TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.mboundView7 = (TextView) bindings[7];
    this.mboundView7.setTag(null);
    // Stores this binding on the root view so it can be found again from that view.
    setRootTag(root);
    // listeners
    mCallback1 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
    // Ids 1, 2 and 3 select the done, exact dates and unselect branches of
    // _internalCallbackOnClick.
    mCallback2 = new com.pelratra.android.listeners.ViewClickListener(this, 2);
    mCallback3 = new com.pelratra.android.listeners.ViewClickListener(this, 3);
    // Schedules the first pass, so views get their values and click listeners before any model
    // change arrives.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x800L;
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
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x1L); // selectedStartMonthText
      case 1 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x2L); // selectedEndMonthText
      case 2 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x4L); // anytimeTextVisibility
      case 3 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x8L); // datesSliderMinValue
      case 4 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x10L); // datesSliderMaxValue
      case 5 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x20L); // selectedStartMonth
      case 6 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x40L); // selectedEndMonth
      case 7 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x80L); // useExactDatesTextViewText
      case 8 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x100L); // useExactDatesLayoutBackground
      case 9 :
        return onChangeViewModelDatesFilterModel(fieldId, 0x200L); // unSelectExactDatesViewVisibility
    }
    return false;
  }
  /**
   * Only a BR._all notification marks the field dirty and returns true. Any other property id
   * leaves the mask unchanged and returns false.
   */
  private boolean onChangeViewModelDatesFilterModel(int fieldId, long flag) {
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
    // Every local starts as null or 0, and these defaults are what the views receive when the
    // model or one of its LiveData is absent.
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDatesFilterModelSelectedStartMonthText = null;
    java.lang.String viewModelDatesFilterModelSelectedStartMonthTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDatesFilterModelSelectedEndMonthText = null;
    java.lang.String viewModelDatesFilterModelSelectedEndMonthTextGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesFilterModelAnytimeTextVisibility = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelAnytimeTextVisibilityGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesFilterModelDatesSliderMinValue = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelDatesSliderMinValueGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesFilterModelDatesSliderMaxValue = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelDatesSliderMaxValueGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesFilterModelSelectedStartMonth = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelSelectedStartMonthGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesFilterModelSelectedEndMonth = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelSelectedEndMonthGetValue = 0;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDatesFilterModelUseExactDatesTextViewText = null;
    java.lang.String viewModelDatesFilterModelUseExactDatesTextViewTextGetValue = null;
    androidx.lifecycle.MutableLiveData<android.graphics.drawable.Drawable> viewModelDatesFilterModelUseExactDatesLayoutBackground = null;
    android.graphics.drawable.Drawable viewModelDatesFilterModelUseExactDatesLayoutBackgroundGetValue = null;
    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelDatesFilterModelUnSelectExactDatesViewVisibility = null;
    int androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelUnSelectExactDatesViewVisibilityGetValue = 0;
    // viewModel.datesFilterModel.onMonthsFilterChangeListener
    HorizontalSlider.OnProgressChangeListener viewModelDatesFilterModelOnMonthsFilterChangeListener = null;
    com.pelratra.android.explore.filter.dates.ExploreDatesFilterViewModel viewModelDatesFilterModel = null;
    FilterPanelViewModel viewModel = mViewModel;

    // 0xfff covers bits 0 to 11, so the model is read whenever any bit is set.
    if ((dirtyFlags & 0xfffL) != 0) {

      if (viewModel != null) {
        // read viewModel.datesFilterModel
        viewModelDatesFilterModel = viewModel.getDatesFilterModel();
      }
      // Each field test joins that field's bit with 0xc00 (new viewModel or full refresh). For
      // example, a mask of 0x1 passes only this test and the matching setText below; no other
      // field is re-read.
      if ((dirtyFlags & 0xc01L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelSelectedStartMonthText = viewModelDatesFilterModel.getSelectedStartMonthText();
        }
        // Moves this slot's observer from the LiveData it watched before to this one, or drops it
        // when this is null. The slot number must match the onFieldChange case.
        updateLiveDataRegistration(0, viewModelDatesFilterModelSelectedStartMonthText);
        if (viewModelDatesFilterModelSelectedStartMonthText != null) {
          viewModelDatesFilterModelSelectedStartMonthTextGetValue = viewModelDatesFilterModelSelectedStartMonthText.getValue();
        }
      }
      if ((dirtyFlags & 0xc02L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelSelectedEndMonthText = viewModelDatesFilterModel.getSelectedEndMonthText();
        }
        updateLiveDataRegistration(1, viewModelDatesFilterModelSelectedEndMonthText);
        if (viewModelDatesFilterModelSelectedEndMonthText != null) {
          viewModelDatesFilterModelSelectedEndMonthTextGetValue = viewModelDatesFilterModelSelectedEndMonthText.getValue();
        }
      }
      if ((dirtyFlags & 0xc04L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelAnytimeTextVisibility = viewModelDatesFilterModel.getAnytimeTextVisibility();
        }
        updateLiveDataRegistration(2, viewModelDatesFilterModelAnytimeTextVisibility);
        // safeUnbox turns a missing LiveData or a null value into 0.
        androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelAnytimeTextVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelAnytimeTextVisibility != null ? viewModelDatesFilterModelAnytimeTextVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0xc08L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelDatesSliderMinValue = viewModelDatesFilterModel.getDatesSliderMinValue();
        }
        updateLiveDataRegistration(3, viewModelDatesFilterModelDatesSliderMinValue);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelDatesSliderMinValueGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelDatesSliderMinValue != null ? viewModelDatesFilterModelDatesSliderMinValue.getValue() : null);
      }
      if ((dirtyFlags & 0xc10L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelDatesSliderMaxValue = viewModelDatesFilterModel.getDatesSliderMaxValue();
        }
        updateLiveDataRegistration(4, viewModelDatesFilterModelDatesSliderMaxValue);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelDatesSliderMaxValueGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelDatesSliderMaxValue != null ? viewModelDatesFilterModelDatesSliderMaxValue.getValue() : null);
      }
      if ((dirtyFlags & 0xc20L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelSelectedStartMonth = viewModelDatesFilterModel.getSelectedStartMonth();
        }
        updateLiveDataRegistration(5, viewModelDatesFilterModelSelectedStartMonth);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelSelectedStartMonthGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelSelectedStartMonth != null ? viewModelDatesFilterModelSelectedStartMonth.getValue() : null);
      }
      if ((dirtyFlags & 0xc40L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelSelectedEndMonth = viewModelDatesFilterModel.getSelectedEndMonth();
        }
        updateLiveDataRegistration(6, viewModelDatesFilterModelSelectedEndMonth);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelSelectedEndMonthGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelSelectedEndMonth != null ? viewModelDatesFilterModelSelectedEndMonth.getValue() : null);
      }
      if ((dirtyFlags & 0xc80L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelUseExactDatesTextViewText = viewModelDatesFilterModel.getUseExactDatesTextViewText();
        }
        updateLiveDataRegistration(7, viewModelDatesFilterModelUseExactDatesTextViewText);
        if (viewModelDatesFilterModelUseExactDatesTextViewText != null) {
          viewModelDatesFilterModelUseExactDatesTextViewTextGetValue = viewModelDatesFilterModelUseExactDatesTextViewText.getValue();
        }
      }
      if ((dirtyFlags & 0xd00L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelUseExactDatesLayoutBackground = viewModelDatesFilterModel.getUseExactDatesLayoutBackground();
        }
        updateLiveDataRegistration(8, viewModelDatesFilterModelUseExactDatesLayoutBackground);
        if (viewModelDatesFilterModelUseExactDatesLayoutBackground != null) {
          viewModelDatesFilterModelUseExactDatesLayoutBackgroundGetValue = viewModelDatesFilterModelUseExactDatesLayoutBackground.getValue();
        }
      }
      if ((dirtyFlags & 0xe00L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelUnSelectExactDatesViewVisibility = viewModelDatesFilterModel.getUnSelectExactDatesViewVisibility();
        }
        updateLiveDataRegistration(9, viewModelDatesFilterModelUnSelectExactDatesViewVisibility);
        androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelUnSelectExactDatesViewVisibilityGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDatesFilterModelUnSelectExactDatesViewVisibility != null ? viewModelDatesFilterModelUnSelectExactDatesViewVisibility.getValue() : null);
      }
      // The progress listener has no field bit of its own. It is re-read only when the viewModel
      // changes or everything is refreshed.
      if ((dirtyFlags & 0xc00L) != 0) {
        if (viewModelDatesFilterModel != null) {
          viewModelDatesFilterModelOnMonthsFilterChangeListener = viewModelDatesFilterModel.getOnMonthsFilterChangeListener();
        }
      }
    }
    // batch finished
    if ((dirtyFlags & 0xc04L) != 0) {
      // The int goes straight to setVisibility, so the model must hold View visibility constants.
      this.mboundView1.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelAnytimeTextVisibilityGetValue);
    }
    // Set only on a full refresh. A new viewModel needs no new listeners, because the callbacks
    // look up mViewModel at click time.
    if ((dirtyFlags & 0x800L) != 0) {
      this.datesFilterDone.setOnClickListener(mCallback1);
      this.datesFilterExactDates.setOnClickListener(mCallback2);
      this.mboundView7.setOnClickListener(mCallback3);
    }
    // the bounds before the selection, which the slider keeps within them
    if ((dirtyFlags & 0xc08L) != 0) {
      // A min value the model does not supply, or a missing model, arrives as 0.
      this.datesFilterSlider.setMinValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelDatesSliderMinValueGetValue);
    }
    if ((dirtyFlags & 0xc10L) != 0) {
      this.datesFilterSlider.setMaxValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelDatesSliderMaxValueGetValue);
    }
    if ((dirtyFlags & 0xc20L) != 0) {
      this.datesFilterSlider.setSelectedMinValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelSelectedStartMonthGetValue);
    }
    if ((dirtyFlags & 0xc40L) != 0) {
      this.datesFilterSlider.setSelectedMaxValue(androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelSelectedEndMonthGetValue);
    }
    if ((dirtyFlags & 0xc00L) != 0) {
      // A null listener here replaces any previous one on the slider.
      this.datesFilterSlider.setOnProgressChangeListener(viewModelDatesFilterModelOnMonthsFilterChangeListener);
    }
    if ((dirtyFlags & 0xc01L) != 0) {
      // TextViewBindingAdapter.setText leaves the view alone when the new text equals the current
      // one.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datesFilterStartMonth, viewModelDatesFilterModelSelectedStartMonthTextGetValue);
    }
    if ((dirtyFlags & 0xc02L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelDatesFilterModelSelectedEndMonthTextGetValue);
    }
    if ((dirtyFlags & 0xc80L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.datesFilterExactDates, viewModelDatesFilterModelUseExactDatesTextViewTextGetValue);
    }
    if ((dirtyFlags & 0xd00L) != 0) {
      // The background goes on the same TextView that shows the exact dates text, so bits 7 and 8
      // both update datesFilterExactDates.
      com.pelratra.android.appbase.view.ImageViewBindings.setBackgroundDrawable(this.datesFilterExactDates, viewModelDatesFilterModelUseExactDatesLayoutBackgroundGetValue);
    }
    if ((dirtyFlags & 0xe00L) != 0) {
      this.mboundView7.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelDatesFilterModelUnSelectExactDatesViewVisibilityGetValue);
    }
  }
  // callback impl
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // viewModel
    FilterPanelViewModel viewModel = mViewModel;
    // viewModel.datesFilterModel
    com.pelratra.android.explore.filter.dates.ExploreDatesFilterViewModel viewModelDatesFilterModel = null;
    // The model is read at click time, so clicks always reach the current viewModel.
    if (viewModel != null) {
      viewModelDatesFilterModel = viewModel.getDatesFilterModel();
    }
    // Without a dates model the click is ignored.
    if (viewModelDatesFilterModel == null) {
      return;
    }
    // sourceId is the id passed to ViewClickListener in the constructor.
    switch(sourceId) {
      case 1: {
        viewModelDatesFilterModel.onDoneButtonClicked();
        break;
      }
      case 2: {
        viewModelDatesFilterModel.onExactDatesLayoutClicked();
        break;
      }
      case 3: {
        viewModelDatesFilterModel.onUnSelectExactDatesViewClicked();
        break;
      }
    }
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.datesFilterModel.selectedStartMonthText
      flag 1 (0x2L): viewModel.datesFilterModel.selectedEndMonthText
      flag 2 (0x4L): viewModel.datesFilterModel.anytimeTextVisibility
      flag 3 (0x8L): viewModel.datesFilterModel.datesSliderMinValue
      flag 4 (0x10L): viewModel.datesFilterModel.datesSliderMaxValue
      flag 5 (0x20L): viewModel.datesFilterModel.selectedStartMonth
      flag 6 (0x40L): viewModel.datesFilterModel.selectedEndMonth
      flag 7 (0x80L): viewModel.datesFilterModel.useExactDatesTextViewText
      flag 8 (0x100L): viewModel.datesFilterModel.useExactDatesLayoutBackground
      flag 9 (0x200L): viewModel.datesFilterModel.unSelectExactDatesViewVisibility
      flag 10 (0x400L): viewModel
      flag 11 (0x800L): invalidate all
  flag mapping end*/
}
