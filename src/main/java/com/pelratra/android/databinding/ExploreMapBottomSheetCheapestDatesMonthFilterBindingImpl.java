/*
 * Binds a single TextView root to a CheapestDatesViewModel: the view shows the selected month
 * text, takes its visibility from the model, and forwards taps to the model's click listener.
 * Setting the view model, or a change in either observed LiveData, raises bits in mDirtyFlags and
 * requests a rebind. executeBindings then takes and clears those bits under the lock and updates
 * only the view properties whose bits are set. Bit 0 tracks the month text LiveData, bit 1 the
 * visibility LiveData and bit 2 the view model itself.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import com.pelratra.android.BR;
import com.pelratra.android.explore.details.CheapestDatesViewModel;
import com.pelratra.android.swoodoo.R;

public class ExploreMapBottomSheetCheapestDatesMonthFilterBindingImpl extends ExploreMapBottomSheetCheapestDatesMonthFilterBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final TextView mboundView0;
  /**
   * Starts as all ones, but the constructor's call to invalidateAll replaces it with 0x7 before
   * any bind runs.
   */
  private long mDirtyFlags = -1;

  public ExploreMapBottomSheetCheapestDatesMonthFilterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private ExploreMapBottomSheetCheapestDatesMonthFilterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves two local field slots, one for each observed LiveData; observe and onFieldChange
    // use slots 0 and 1.
    super(bindingComponent,
        root,
        2);
    this.mboundView0 = (TextView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7 sets all three bits, so the next executeBindings rebinds the click listener, the text
      // and the visibility.
      mDirtyFlags = 0x7L;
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
      setViewModel((CheapestDatesViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CheapestDatesViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots: selectedMonthText, selectedMonthVisibility
    if (localFieldId >= 0 && localFieldId < 2 && fieldId == BR._all) {
      synchronized(this) {
        // Slot numbers map directly onto the low bits. A visibility change in slot 1 gives 1L << 1
        // = 0x2, which passes only the 0x6 test in executeBindings, so only the visibility is
        // rebound.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  /**
   * Registers the LiveData in the given slot, replacing any earlier registration there, and
   * returns its current value, or null when there is no LiveData.
   */
  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
    updateLiveDataRegistration(slot, liveData);
    return liveData != null ? liveData.getValue() : null;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CheapestDatesViewModel viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if ((dirtyFlags & 0x4L) != 0) {
      // a tap clears the month filter
      this.mboundView0.setOnClickListener(hasViewModel ? viewModel.getSelectedMonthTextClickListener() : null);
    }
    // 0x5 covers both the text LiveData and the view model, so a new view model causes the text
    // source to be read and registered again.
    if ((dirtyFlags & 0x5L) != 0) {
      this.mboundView0.setText(observe(0, hasViewModel ? viewModel.getSelectedMonthText() : null));
    }
    if ((dirtyFlags & 0x6L) != 0) {
      Integer visibility = observe(1, hasViewModel ? viewModel.getSelectedMonthVisibility() : null);
      // A null visibility value hides the view with GONE; this happens when there is no view model
      // or the LiveData holds no value.
      this.mboundView0.setVisibility(visibility != null ? visibility : View.GONE);
    }
  }
}
