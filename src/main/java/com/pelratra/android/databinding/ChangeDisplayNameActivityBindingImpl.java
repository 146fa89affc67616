/*
 * Connects the change_display_name_activity views to a ChangeDisplayNameViewModel: the input shows
 * viewModel.displayName, edits flow back into that LiveData, and the save view calls onSaveClick.
 * Setters and LiveData callbacks only OR bits into mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock and refreshes only what they
 * cover. Bit 0x1 marks a displayName change, 0x2 a new view model and 0x4 a full invalidation.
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
import com.pelratra.android.appbase.ui.component.KayakTextInputLayout;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.profile.account.displayname.ChangeDisplayNameViewModel;
import com.pelratra.android.swoodoo.R;

public class ChangeDisplayNameActivityBindingImpl extends ChangeDisplayNameActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final KayakTextInputLayout displayNameInput;
  @NonNull
  private final View save;
  @Nullable
  private ChangeDisplayNameViewModel mViewModel;
  // the field's edits go back to viewModel.displayName
  private final androidx.databinding.InverseBindingListener displayNameInputAttrChanged = () -> {
    // The model is read once so a later setVariable cannot swap it between the check and the
    // write; with no model or no LiveData the edit is dropped.
    ChangeDisplayNameViewModel viewModel = mViewModel;
    if (viewModel != null && viewModel.getDisplayName() != null) {
      viewModel.getDisplayName().setValue(ChangeDisplayNameActivityBindingImpl.this.displayNameInput.getText().toString());
    }
  };
  /**
   * All bits are set until the constructor's invalidateAll narrows this to 0x4.
   */
  private long mDirtyFlags = -1;

  public ChangeDisplayNameActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private ChangeDisplayNameActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One observed slot, slot 0, for the displayName LiveData.
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.displayNameInput = (KayakTextInputLayout) bindings[1];
    this.displayNameInput.setTag(null);
    this.save = (View) bindings[2];
    this.save.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
      this.mViewModel = (ChangeDisplayNameViewModel) variable;
      synchronized(this) {
        // Only 0x2 is set, so the next bind re-reads displayName and rewires the save click but
        // skips the prefill listener, which needs 0x4.
        mDirtyFlags |= 0x2L;
      }
      notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slot 0: viewModel.displayName
    if (localFieldId == 0 && fieldId == BR._all) {
      synchronized(this) {
        // Returning true makes the base class schedule a rebind that copies the new value into the
        // input.
        mDirtyFlags |= 0x1L;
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
    ChangeDisplayNameViewModel viewModel = mViewModel;
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.lifecycle.MutableLiveData<String> displayName = viewModel != null ? viewModel.getDisplayName() : null;
      // Moves the slot-0 observer onto the current LiveData, or drops it when that is null, so
      // later value changes reach onFieldChange.
      updateLiveDataRegistration(0, displayName);
      TextViewBindings.setText(this.displayNameInput, displayName != null ? displayName.getValue() : null);
    }
    if ((dirtyFlags & 0x4L) != 0) {
      // Wired only on a full invalidation, since the listener reads mViewModel itself each time it
      // fires.
      TextViewBindings.setPrefillTextListener(this.displayNameInput, displayNameInputAttrChanged);
    }
    if ((dirtyFlags & 0x6L) != 0) {
      final ChangeDisplayNameViewModel vm = viewModel;
      // A null model clears the click listener.
      this.save.setOnClickListener(vm == null ? null : v -> vm.onSaveClick());
    }
  }
}
