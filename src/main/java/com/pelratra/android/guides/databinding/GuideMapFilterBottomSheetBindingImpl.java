/*
 * Keeps the map filter bottom sheet in step with a PoiFilterViewModel. The checked filter and the
 * group's orientation come from its LiveData, and the constructor's listener sends the user's
 * choice back. setViewModel, invalidateAll and onFieldChange only set bits in mDirtyFlags under
 * the lock. executeBindings takes and clears those bits in one step and updates just the views
 * they cover.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuideMapFilterBottomSheetBindingImpl extends GuideMapFilterBottomSheetBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.filterRadioGroup, 1);
    sViewsWithIds.put(R.id.cancelButton, 2);
    sViewsWithIds.put(R.id.doneButton, 3);
  }

  @NonNull
  private final android.widget.RadioGroup filterRadioGroup;
  @NonNull
  private final android.view.View cancelButton;
  @NonNull
  private final android.view.View doneButton;

  /**
   * Bits: 0x1 means checkedPoiFilter changed, 0x2 radioButtonsDirection changed, 0x4 a new view
   * model, 0x8 a full rebind. The initial -1 is replaced by the constructor's invalidateAll.
   */
  private long mDirtyFlags = -1;

  public GuideMapFilterBottomSheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuideMapFilterBottomSheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two observed slots, 0 and 1, one for each LiveData that executeBindings registers.
    super(bindingComponent, root, 2);
    ((View) bindings[0]).setTag(null);
    this.filterRadioGroup = (android.widget.RadioGroup) bindings[1];
    this.cancelButton = (android.view.View) bindings[2];
    this.doneButton = (android.view.View) bindings[3];
    // the option the user checks goes back to the view model (two-way binding of checkedPoiFilter)
    this.filterRadioGroup.setOnCheckedChangeListener((group, checkedId) -> {
      // Read on each change, so the choice goes to the view model set at that moment, or nowhere
      // if none is set.
      com.pelratra.android.guides.ui.details.items.PoiFilterViewModel viewModel = mViewModel;
      if (viewModel != null) {
        Integer current = viewModel.getCheckedPoiFilter().getValue();
        // current is unboxed, so this compares values. Skipping an equal value keeps the check
        // made by executeBindings from writing the same value back.
        if (current == null || current != checkedId) viewModel.getCheckedPoiFilter().setValue(checkedId);
      }
    });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only 0x8. Every mask in executeBindings includes 0x8, so one pass rebinds every view.
      mDirtyFlags = 0x8L;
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
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      setViewModel((com.pelratra.android.guides.ui.details.items.PoiFilterViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.details.items.PoiFilterViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    if (localFieldId >= 0 && localFieldId <= 1) {
      // the view model's checkedPoiFilter (field 0) or radioButtonsDirection (field 1)
      synchronized(this) {
        // Slot 0 sets 0x1 and slot 1 sets 0x2. Returning true lets the base class schedule a
        // rebind.
        mDirtyFlags |= 1L << localFieldId;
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
    com.pelratra.android.guides.ui.details.items.PoiFilterViewModel viewModel = mViewModel;
    // 0xc is 0x4 or 0x8, so the observers move only when the view model changes or everything is
    // rebound. A null view model unregisters both slots.
    if ((dirtyFlags & 0xcL) != 0) {
      updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getCheckedPoiFilter());
      updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getRadioButtonsDirection());
    }
    // Without a view model the views keep their last state.
    if (viewModel == null) return;
    if ((dirtyFlags & 0xcL) != 0) {
      this.cancelButton.setOnClickListener(viewModel.getOnCancelButtonClicked());
      this.doneButton.setOnClickListener(viewModel.getOnDoneButtonClicked());
    }
    // 0xd adds 0x1 to the view model and rebind bits. Example: a value of 5 while button 5 is
    // already checked makes no check call, so the group's listener is not fired again.
    if ((dirtyFlags & 0xdL) != 0) {
      Integer checked = viewModel.getCheckedPoiFilter().getValue();
      if (checked != null && this.filterRadioGroup.getCheckedRadioButtonId() != checked) this.filterRadioGroup.check(checked);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      Integer direction = viewModel.getRadioButtonsDirection().getValue();
      // The value goes straight to setOrientation, so it must be a LinearLayout orientation
      // constant.
      if (direction != null) this.filterRadioGroup.setOrientation(direction);
    }
  }
}
