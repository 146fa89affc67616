/*
 * Wires the bags sheet's eleven id'd views to an IncludedBagsViewModel. The constructor takes the
 * views from the inflated tree, attaches click listeners that forward to the view model, and
 * schedules a first binding pass. Setting the view model, or any change of an observed LiveData,
 * only marks mDirtyFlags and requests a rebind; executeBindings later clears the flags and
 * rewrites every view from the current view model. Row and divider visibility come from plain
 * getters that are read only during a pass. The counts and the four button enabled states come
 * from six LiveData values registered in slots 0 to 5, so they update when those values change.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.frontdoor.occupancy.IncludedBagsViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the included-bags sheet: the carry-on and checked bag counters with their buttons, and
 * the cancel and done buttons, to an IncludedBagsViewModel.
 */
public class FrontDoorBagsBottomSheetBindingImpl extends FrontDoorBagsBottomSheetBinding {

  /**
   * No included layouts, so mapBindings has no nested bindings to create.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Each id maps to its slot in the bindings array, and slot 0 holds the root LinearLayout.
    // Eleven ids plus the root make the 12 slots requested in the public constructor.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.carryOnLayout, 1);
    sViewsWithIds.put(R.id.carryOnDecrement, 2);
    sViewsWithIds.put(R.id.carryOnCount, 3);
    sViewsWithIds.put(R.id.carryOnIncrement, 4);
    sViewsWithIds.put(R.id.divider, 5);
    sViewsWithIds.put(R.id.checkedLayout, 6);
    sViewsWithIds.put(R.id.checkedDecrement, 7);
    sViewsWithIds.put(R.id.checkedCount, 8);
    sViewsWithIds.put(R.id.checkedIncrement, 9);
    sViewsWithIds.put(R.id.cancelButton, 10);
    sViewsWithIds.put(R.id.doneButton, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bit 0 (0x1) marks a new view model, bit 1 (0x2) a full invalidation and bit 2 (0x4) a LiveData
   * change. The initial -1 is replaced by 0x2 when the constructor calls invalidateAll.
   */
  private long mDirtyFlags = -1;

  public FrontDoorBagsBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root view and fills a 12-entry array with the views listed in
    // sViewsWithIds, indexed by their slot numbers.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  private FrontDoorBagsBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 is the number of LiveData slots that executeBindings registers. The casts must follow
    // the base constructor's parameter order, which is not slot order: cancelButton is slot 10 but
    // is the first view argument.
    super(bindingComponent,
        root,
        6,
        (Button) bindings[10],
        (TextView) bindings[3],
        (ImageView) bindings[2],
        (ImageView) bindings[4],
        (LinearLayout) bindings[1],
        (TextView) bindings[8],
        (ImageView) bindings[7],
        (ImageView) bindings[9],
        (LinearLayout) bindings[6],
        (View) bindings[5],
        (Button) bindings[11]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the root's tag and then calling setRootTag attaches this binding to the root, so a
    // later bind call on the root finds this instance.
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Each listener reads mViewModel when the click happens, not when the listener is attached, so
    // a view model set later still receives clicks. A click while no view model is set is ignored.
    this.carryOnDecrement.setOnClickListener(view -> {
      IncludedBagsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onCarryOnDecrementButtonClick();
      }
    });
    this.carryOnIncrement.setOnClickListener(view -> {
      IncludedBagsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onCarryOnIncrementButtonClick();
      }
    });
    this.checkedDecrement.setOnClickListener(view -> {
      IncludedBagsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onCheckedDecrementButtonClick();
      }
    });
    this.checkedIncrement.setOnClickListener(view -> {
      IncludedBagsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onCheckedIncrementButtonClick();
      }
    });
    this.cancelButton.setOnClickListener(view -> {
      IncludedBagsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onCancelButtonClicked();
      }
    });
    this.doneButton.setOnClickListener(view -> {
      IncludedBagsViewModel viewModel = mViewModel;
      if (viewModel != null) {
        viewModel.onDoneButtonClicked();
      }
    });
    // Schedules the first pass before any view model is set. With no view model, both rows and the
    // divider are GONE and all four counter buttons are disabled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Overwrites the flags instead of OR-ing, which drops other pending bits. executeBindings
      // does not look at which bits are set, so the result is the same.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True while any bit is set: from construction until the first executeBindings, and again
      // after each setViewModel or LiveData change.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only the viewModel variable is handled; any other id returns false so the caller knows it
    // was not applied. A value that is not an IncludedBagsViewModel throws ClassCastException at
    // the cast.
    if (BR.viewModel == variableId) {
      setViewModel((IncludedBagsViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable IncludedBagsViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged informs observers of this binding's viewModel property. requestRebind
    // schedules executeBindings instead of running it now.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views.
    synchronized(this) {
      // Neither localFieldId nor fieldId is checked, so a change in any of the six slots sets the
      // same bit.
      mDirtyFlags |= 0x4L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    // Flags are copied and cleared under the lock, so a change that arrives during the pass sets
    // fresh bits and causes another pass. No bit is tested afterwards: every pass reads all nine
    // values and writes every bound view.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    IncludedBagsViewModel viewModel = mViewModel;
    // A null view model yields false, so the carry-on row is GONE. The checked row and the divider
    // below behave the same way.
    boolean prop0 = viewModel != null ? viewModel.getCarryOnBagsVisible() : false;
    this.carryOnLayout.setVisibility(prop0 ? View.VISIBLE : View.GONE);
    boolean prop1 = viewModel != null ? viewModel.getCheckednBagsVisible() : false;
    this.checkedLayout.setVisibility(prop1 ? View.VISIBLE : View.GONE);
    boolean prop2 = viewModel != null ? viewModel.getDividerVisible() : false;
    this.divider.setVisibility(prop2 ? View.VISIBLE : View.GONE);
    androidx.lifecycle.LiveData<String> live0 = viewModel != null ? viewModel.getCarryOnBagsLiveCount() : null;
    // Registering slot 0 switches the observer to this LiveData, or removes it when live0 is null,
    // so changes of the current LiveData reach onFieldChange.
    updateLiveDataRegistration(0, live0);
    String value0 = live0 != null ? live0.getValue() : null;
    // A null LiveData or a null value sets the counter text to null, which leaves it empty.
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.carryOnCount, value0);
    androidx.lifecycle.LiveData<String> live1 = viewModel != null ? viewModel.getCheckedBagsLiveCount() : null;
    updateLiveDataRegistration(1, live1);
    String value1 = live1 != null ? live1.getValue() : null;
    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.checkedCount, value1);
    androidx.lifecycle.LiveData<Boolean> live2 = viewModel != null ? viewModel.getCarryOnDecrementButtonEnabled() : null;
    updateLiveDataRegistration(2, live2);
    Boolean value2 = live2 != null ? live2.getValue() : null;
    // safeUnbox turns a null Boolean into false, so each button stays disabled until its LiveData
    // holds true. Slots 3 to 5 below follow the same pattern.
    this.carryOnDecrement.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value2));
    androidx.lifecycle.LiveData<Boolean> live3 = viewModel != null ? viewModel.getCarryOnIncrementButtonEnabled() : null;
    updateLiveDataRegistration(3, live3);
    Boolean value3 = live3 != null ? live3.getValue() : null;
    this.carryOnIncrement.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value3));
    androidx.lifecycle.LiveData<Boolean> live4 = viewModel != null ? viewModel.getCheckedDecrementButtonEnabled() : null;
    updateLiveDataRegistration(4, live4);
    Boolean value4 = live4 != null ? live4.getValue() : null;
    this.checkedDecrement.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value4));
    androidx.lifecycle.LiveData<Boolean> live5 = viewModel != null ? viewModel.getCheckedIncrementButtonEnabled() : null;
    updateLiveDataRegistration(5, live5);
    Boolean value5 = live5 != null ? live5.getValue() : null;
    this.checkedIncrement.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(value5));
  }
}
