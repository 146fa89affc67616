/*
 * Connects an ArBaggageViewModel to the arbaggage_activity views. Six LiveData of the view model
 * sit in local field slots 0 to 5, each with its own dirty bit (0x1 to 0x20), and the view model
 * itself has bit 0x40. A LiveData change or a setViewModel call sets its bit and asks for a
 * rebind. executeBindings then clears all bits, re-registers every LiveData of the current view
 * model and writes all their values to the views.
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

public class ArbaggageActivityBindingImpl extends ArbaggageActivityBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each view id to its slot in the bindings array. Slot 0 is the root, so mapBindings
    // needs seven slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.ar_fragment_container, 1);
    sViewsWithIds.put(R.id.arDebugPlotView, 2);
    sViewsWithIds.put(R.id.toolbar, 3);
    sViewsWithIds.put(R.id.arbaggage_prompt, 4);
    sViewsWithIds.put(R.id.arbaggage_scanButton, 5);
    sViewsWithIds.put(R.id.arbaggage_action, 6);
  }

  @NonNull
  private final android.widget.FrameLayout mboundView0;
  private long mDirtyFlags = -1;

  public ArbaggageActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ArbaggageActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Six local fields, one per observed LiveData; the views come from slots 1 to 6 in the order
    // of sViewsWithIds.
    super(bindingComponent,
        root,
        6,
        (android.widget.FrameLayout) bindings[1],
        (com.android.kayak.arbaggage.views.BoundingBoxPlotView) bindings[2],
        (androidx.appcompat.widget.Toolbar) bindings[3],
        (android.widget.TextView) bindings[4],
        (com.android.kayak.arbaggage.views.ProgressRingButton) bindings[5],
        (android.widget.TextView) bindings[6]);
    this.mboundView0 = (android.widget.FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x7f sets bits 0x1 through 0x40, marking all six LiveData and the view model dirty.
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
    if (BR.viewModel == variableId) {
      // The cast throws ClassCastException when the value is not an ArBaggageViewModel.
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
      // Marks the view model dirty, so the next pass moves every LiveData registration to the new
      // view model.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers here must match the indices given to updateLiveDataRegistration in
    // executeBindings, or a change would set the wrong bit.
    switch (localFieldId) {
      case 0:
        return onChangeDebugMode((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 1:
        return onChangePromptText((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 2:
        return onChangePromptVisible((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 3:
        return onChangeFocusBagVisible((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 4:
        return onChangeInstructionsVisible((androidx.lifecycle.LiveData<?>) object, fieldId);
      case 5:
        return onChangeBackgroundColor((androidx.lifecycle.LiveData<?>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeDebugMode(androidx.lifecycle.LiveData<?> value, int fieldId) {
    // LiveData changes arrive with BR._all. Returning true makes the binding request a rebind, and
    // any other field id is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePromptText(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangePromptVisible(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeFocusBagVisible(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeInstructionsVisible(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x10L;
      }
      return true;
    }
    return false;
  }

  private boolean onChangeBackgroundColor(androidx.lifecycle.LiveData<?> value, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        // Bit 0x20; the colour only reaches the root when the value is not null.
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
      dirtyFlags = mDirtyFlags;
      // Copying and clearing under the lock means a change that lands during this pass sets its
      // bit again and gets its own pass. The copied flags are not consulted, so each pass rebinds
      // every view.
      mDirtyFlags = 0;
    }
    com.android.kayak.arbaggage.ArBaggageViewModel viewModel = mViewModel;
    androidx.lifecycle.LiveData<?> ld0 = viewModel != null ? viewModel.getDebugMode() : null;
    // Registering a null LiveData drops the observer of slot 0, which happens once the view model
    // is null. Each later slot follows the same pattern.
    updateLiveDataRegistration(0, ld0);
    Object v0 = ld0 != null ? ld0.getValue() : null;
    androidx.lifecycle.LiveData<?> ld1 = viewModel != null ? viewModel.getPromptText() : null;
    updateLiveDataRegistration(1, ld1);
    Object v1 = ld1 != null ? ld1.getValue() : null;
    androidx.lifecycle.LiveData<?> ld2 = viewModel != null ? viewModel.getPromptVisible() : null;
    updateLiveDataRegistration(2, ld2);
    Object v2 = ld2 != null ? ld2.getValue() : null;
    androidx.lifecycle.LiveData<?> ld3 = viewModel != null ? viewModel.getFocusBagVisible() : null;
    updateLiveDataRegistration(3, ld3);
    Object v3 = ld3 != null ? ld3.getValue() : null;
    androidx.lifecycle.LiveData<?> ld4 = viewModel != null ? viewModel.getInstructionsVisible() : null;
    updateLiveDataRegistration(4, ld4);
    Object v4 = ld4 != null ? ld4.getValue() : null;
    androidx.lifecycle.LiveData<?> ld5 = viewModel != null ? viewModel.getBackgroundColor() : null;
    updateLiveDataRegistration(5, ld5);
    Object v5 = ld5 != null ? ld5.getValue() : null;
    // Only Boolean.TRUE shows a view; a false or null value, or a missing view model, hides it
    // with GONE.
    arDebugPlotView.setVisibility(Boolean.TRUE.equals(v0) ? View.VISIBLE : View.GONE);
    // A null view model or value clears the prompt text; a value that is not a CharSequence would
    // throw ClassCastException.
    arbaggagePrompt.setText((CharSequence) v1);
    arbaggagePrompt.setVisibility(Boolean.TRUE.equals(v2) ? View.VISIBLE : View.GONE);
    arbaggageScanButton.setVisibility(Boolean.TRUE.equals(v3) ? View.VISIBLE : View.GONE);
    arbaggageAction.setVisibility(Boolean.TRUE.equals(v4) ? View.VISIBLE : View.GONE);
    if (v5 != null) {
      // A null colour leaves the last background in place, e.g. after the view model is cleared.
      mboundView0.setBackgroundColor((Integer) v5);
    }
    // The method reference is bound to this view model instance; a null view model removes the
    // click listener.
    arbaggageAction.setOnClickListener(viewModel != null ? viewModel::onActionClicked : null);
  }
}
