/*
 * Connects a FlexDateOptionsViewModel to two DateOptionView pickers. The first picker shows the
 * start flex options; the second shows the end options and is hidden unless the view model reports
 * return options as visible. setSelectorViewModel registers the model in observation slot 0 and
 * marks bit 0x1 dirty, and a change the model announces sets that same bit through onFieldChange.
 * executeBindings then clears the flags under the lock and reapplies both pickers whenever bit 0x1
 * or the invalidate bit 0x2 is set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.dateselector.calendar.FlexDateOptionsViewModel;
import com.pelratra.android.dateselector.widgets.DateOptionView;
import com.pelratra.android.swoodoo.R;

public class CalendarOptionsFlexHoursBindingImpl extends CalendarOptionsFlexHoursBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.firstDateOptionView, 1);
    sViewsWithIds.put(R.id.secondDateOptionView, 2);
    sViewsWithIds.put(R.id.separatorView, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  private long mDirtyFlags = -1;

  public CalendarOptionsFlexHoursBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Four slots: the root plus the first picker, the second picker and the separator mapped in
    // the static block.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private CalendarOptionsFlexHoursBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Reserves one observable slot, which setSelectorViewModel fills through updateRegistration(0,
    // ...).
    super(bindingComponent,
        root,
        1,
        (DateOptionView) bindings[1],
        (DateOptionView) bindings[2],
        (View) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.selectorViewModel == variableId) {
      setSelectorViewModel((FlexDateOptionsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectorViewModel(@Nullable FlexDateOptionsViewModel selectorViewModel) {
    // Registering before storing moves observation from the previous model to the new one; passing
    // null simply drops the observation.
    updateRegistration(0, selectorViewModel);
    this.mSelectorViewModel = selectorViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectorViewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0 observes the selector: a date or flex option it announces rebinds both pickers
    if (localFieldId != 0) {
      return false;
    }
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    FlexDateOptionsViewModel selectorViewModel = mSelectorViewModel;
    // Mask 0x3 covers both a new view model and invalidateAll, so either one causes a full
    // reapply.
    if ((dirtyFlags & 0x3L) != 0) {
      // With a null view model both pickers receive null and the second is set to GONE. A model
      // whose return visibility is false still fills the second picker but hides it.
      this.firstDateOptionView.setViewModel(selectorViewModel != null ? selectorViewModel.getStartFlexOptionsViewModel() : null);
      this.secondDateOptionView.setViewModel(selectorViewModel != null ? selectorViewModel.getEndFlexOptionsViewModel() : null);
      this.secondDateOptionView.setVisibility(selectorViewModel != null && selectorViewModel.getReturnFlexOptionsVisibility() ? View.VISIBLE : View.GONE);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): selectorViewModel
      flag 1 (0x2L): null
  flag mapping end*/
}
