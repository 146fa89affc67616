/*
 * Binds an ArBaggageViewModel to the bottom-sheet views. Six LiveData values fill the title, the
 * subtitle, the three dimension texts and the visibility of the dimensions row, and the two
 * buttons forward clicks to the model. All pending work is tracked in one bit mask, mDirtyFlags,
 * which invalidateAll, setViewModel, the onChange handlers and executeBindings read and write
 * under the instance lock. Setting the model, or a change in an observed LiveData, sets a bit and
 * schedules a rebind. executeBindings then clears the mask and rewrites every view from the
 * model's current values.
 */
package com.pelratra.android.arbaggage.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.arbaggage.BR;
import com.pelratra.android.arbaggage.R;

public class ArbaggageBottomsheetBindingImpl extends ArbaggageBottomsheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the array built by mapBindings. Slot 0 is the root, so the
    // eight views take slots 1 to 8 and the array size requested below is 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.resultTitle, 1);
    sViewsWithIds.put(R.id.resultSubtitle, 2);
    sViewsWithIds.put(R.id.dimensions, 3);
    sViewsWithIds.put(R.id.firstDimension, 4);
    sViewsWithIds.put(R.id.secondDimension, 5);
    sViewsWithIds.put(R.id.thirdDimension, 6);
    sViewsWithIds.put(R.id.confirmButton, 7);
    sViewsWithIds.put(R.id.retryButton, 8);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * Bits 0x1 through 0x20 mark LiveData slots 0 to 5, and 0x40 marks the view model. Starting at
   * -1 leaves every bit set, so the binding counts as pending from the start.
   */
  private long mDirtyFlags = -1;

  public ArbaggageBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }

  private ArbaggageBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 is the number of LiveData slots the base class keeps observers for, matching
    // registration indices 0 to 5 in executeBindings.
    super(bindingComponent,
        root,
        6,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.LinearLayout) bindings[3],
        (android.widget.TextView) bindings[4],
        (android.widget.TextView) bindings[5],
        (android.widget.TextView) bindings[6],
        (android.widget.TextView) bindings[7],
        (android.widget.TextView) bindings[8]);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Marks all seven bits (0x7f) dirty, so the first executeBindings fills every view even before
    // a view model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x7fL;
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
    // Only the viewModel variable is recognised, and any other id returns false. A variable of the
    // wrong type throws ClassCastException from the cast.
    if (BR.viewModel == variableId) {
      setViewModel((com.android.kayak.arbaggage.ArBaggageViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.android.kayak.arbaggage.ArBaggageViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    // Notifies listeners on the binding itself, then schedules executeBindings, which moves the
    // LiveData registrations over to the new model.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the index used in updateLiveDataRegistration, so case 0 is getResultTitle,
    // case 5 is getDimensionsVisible, and so on. Returning true makes the base class schedule a
    // rebind.
    switch (localFieldId) {
      case 0:
        return onChangeResultTitle((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 1:
        return onChangeResultSubtitle((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 2:
        return onChangeFirstDimensionText((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 3:
        return onChangeSecondDimensionText((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 4:
        return onChangeThirdDimensionText((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 5:
        return onChangeDimensionsVisible((androidx.lifecycle.LiveData<?>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeResultTitle(androidx.lifecycle.LiveData<?> value, int fieldId) {
    // Only BR._all counts as a change here. Any other field id leaves the mask untouched and
    // returns false, so no rebind follows.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeResultSubtitle(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFirstDimensionText(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeSecondDimensionText(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeThirdDimensionText(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeDimensionsVisible(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Taking and zeroing the mask inside the lock means a LiveData change during this pass sets
      // a fresh bit and triggers another pass, so the change is not lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.android.kayak.arbaggage.ArBaggageViewModel viewModel = mViewModel;
    // With a null model every LiveData is null. Each registration below is then dropped, the texts
    // become null, the row is hidden and both click listeners are removed.
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.getResultTitle() : null;
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.getResultSubtitle() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<?> ld2 = viewModel != null ? viewModel.getFirstDimensionText() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<?> ld3 = viewModel != null ? viewModel.getSecondDimensionText() : null;
    updateLiveDataRegistration(3, ld3);
    Object v3 = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<?> ld4 = viewModel != null ? viewModel.getThirdDimensionText() : null;
    updateLiveDataRegistration(4, ld4);
    Object v4 = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<?> ld5 = viewModel != null ? viewModel.getDimensionsVisible() : null;
    updateLiveDataRegistration(5, ld5);
    Object v5 = ld5 != null ? ld5.getValue() : null;
    // The casts assume each text LiveData holds a CharSequence or null; any other type throws
    // ClassCastException here.
    resultTitle.setText((CharSequence) v0);
    resultSubtitle.setText((CharSequence) v1);
    firstDimension.setText((CharSequence) v2);
    secondDimension.setText((CharSequence) v3);
    thirdDimension.setText((CharSequence) v4);
    // Boolean.TRUE.equals treats null and any non-Boolean value as false. For example, null gives
    // GONE and true gives VISIBLE.
    dimensions.setVisibility(Boolean.TRUE.equals(v5) ? View.VISIBLE : View.GONE);
    // The method reference needs onConfirmClicked to accept the clicked View, while the retry
    // lambda discards it.
    confirmButton.setOnClickListener(viewModel != null ? viewModel::onConfirmClicked : null);
    retryButton.setOnClickListener(viewModel != null ? v -> viewModel.onRetryClicked() : null);
  }
}
