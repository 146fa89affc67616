/*
 * Connects an EditTextDialogModel to the dialog's text field. Each bind pass sets the hint, and it
 * sets the content LiveData value when that value differs from the field's text. A TextWatcher
 * added in the constructor writes typed text back to the content LiveData, and the change returns
 * through onFieldChange as a rebind. Each side compares before writing, which stops the round trip
 * from repeating.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.common.uicomponents.EditTextDialogModel;
import com.pelratra.android.swoodoo.R;

/**
 * Binds the dialog model's hint and content to the text field; edits are written back to the
 * content LiveData.
 */
public class EditTextDialogBinding extends EditTextDialogBindingBase {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // editText is found by id into slot 1; slot 0 is the root FrameLayout.
    sViewsWithIds.put(R.id.editText, 1);
  }

  @NonNull
  private final FrameLayout mboundView0;
  private long mDirtyFlags = -1;

  public EditTextDialogBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private EditTextDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, for the content LiveData in slot 0.
    super(bindingComponent,
        root,
        1,
        (EditText) bindings[1]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Added once here rather than in executeBindings, so later passes do not stack extra watchers.
    this.editText.addTextChangedListener(new android.text.TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
      @Override
      public void afterTextChanged(android.text.Editable s) {
        com.pelratra.android.common.uicomponents.EditTextDialogModel viewModel = mViewModel;
        // For example, if the content is ab and the user types abc, the values differ, so the
        // content is set. The rebind that follows finds abc already in the field and skips
        // setText.
        if (viewModel != null && !s.toString().equals(viewModel.getContent().getValue())) {
          viewModel.getContent().setValue(s.toString());
        }
      }
    });
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2 serves both full invalidation and LiveData changes, while 0x1 marks a new model.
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
    if (BR.viewModel == variableId) {
      setViewModel((EditTextDialogModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EditTextDialogModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Any change of an observed LiveData rebinds the views.
    synchronized(this) {
      // Ignores which slot or field changed and always reports the change as handled.
      mDirtyFlags |= 0x2L;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // The flags are not checked below, so every pass rebinds the hint and the content regardless
      // of what changed.
      mDirtyFlags = 0;
    }
    EditTextDialogModel viewModel = mViewModel;
    String prop0 = viewModel != null ? viewModel.getHint() : null;
    this.editText.setHint(prop0);
    androidx.lifecycle.LiveData<String> live0 = viewModel != null ? viewModel.getContent() : null;
    // Registers the current model's content LiveData; with no model, null is registered and the
    // old observer is dropped.
    updateLiveDataRegistration(0, live0);
    String value0 = live0 != null ? live0.getValue() : null;
    // A null value leaves the current text in place instead of clearing it, and contentEquals
    // skips setText when the field already shows the value.
    if (value0 != null && !value0.contentEquals(this.editText.getText())) {
      this.editText.setText(value0);
    }
  }
}
