/*
 * Runs the note editor's two-way binding. Model-to-view changes collect as bits in mDirtyFlags:
 * 0x1 from setViewModel or local field 0, 0x2 and 0x4 from fields 1 and 2, and 0x10 from
 * invalidateAll. executeBindings takes and clears these bits under the lock, then writes only the
 * views whose masks match. View-to-model changes go straight from a TextWatcher and two click
 * listeners into whatever view model is current.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesEditNoteFragmentBindingImpl extends GuidesEditNoteFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Slot 0 is the root and these three follow, so mapBindings is asked for 4 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noteText, 1);
    sViewsWithIds.put(R.id.saveButton, 2);
    sViewsWithIds.put(R.id.deleteButton, 3);
  }

  @NonNull
  private final android.widget.EditText noteText;
  @NonNull
  private final android.widget.Button saveButton;
  @NonNull
  private final android.widget.Button deleteButton;

  private long mDirtyFlags = -1;

  public GuidesEditNoteFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuidesEditNoteFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields: 0 is the view model from updateRegistration, and 1 and 2 are the
    // visibility LiveData registered in executeBindings.
    super(bindingComponent, root, 3);
    ((View) bindings[0]).setTag(null);
    this.noteText = (android.widget.EditText) bindings[1];
    this.saveButton = (android.widget.Button) bindings[2];
    this.deleteButton = (android.widget.Button) bindings[3];
    // what the user types goes back to the view model (two-way binding of noteText)
    this.noteText.addTextChangedListener(new android.text.TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
      // Reads mViewModel on each edit, so text typed before a view model is set is not stored
      // anywhere.
      @Override public void afterTextChanged(android.text.Editable s) {
        com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel viewModel = mViewModel;
        if (viewModel != null) viewModel.setNoteText(s.toString());
      }
    });
    // Both listeners resolve mViewModel at click time, so they keep working across view model
    // changes and ignore clicks while it is null.
    this.saveButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSaveClick(); });
    this.deleteButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onDeleteClick(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x10L;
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
      setViewModel((com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel viewModel) {
    // Registering the view model as field 0 routes its property changes to onFieldChange as bit
    // 0x1, the same bit this setter sets.
    updateRegistration(0, viewModel);
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
      // the view model's noteText (field 0) or its buttons' visibilities (fields 1 and 2)
      mDirtyFlags |= 1L << localFieldId;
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
    com.pelratra.android.guides.ui.entries.notes.edit.NoteEditViewModel viewModel = mViewModel;
    String text = null;
    Integer buttons = null;
    Integer delete = null;
    if (viewModel != null) {
      updateLiveDataRegistration(1, viewModel.getButtonsVisibility());
      updateLiveDataRegistration(2, viewModel.getDeleteButtonVisibility());
      text = viewModel.getNoteText();
      buttons = viewModel.getButtonsVisibility().getValue();
      delete = viewModel.getDeleteButtonVisibility().getValue();
    }
    // Mask 0x11 means a new view model or a full refresh. The equality check keeps setText from
    // firing the TextWatcher with identical text, which would write that text back to the view
    // model and reset the cursor.
    if ((dirtyFlags & 0x11L) != 0 && text != null && !text.equals(this.noteText.getText().toString())) {
      this.noteText.setText(text);
    }
    if ((dirtyFlags & 0x17L) != 0) {
      // A null buttons value counts as VISIBLE, and delete follows it only when it is VISIBLE and
      // delete's own value is set. So buttons INVISIBLE give save INVISIBLE and delete GONE, and
      // two nulls give save VISIBLE and delete GONE.
      int shown = buttons == null ? View.VISIBLE : buttons;
      this.saveButton.setVisibility(shown);
      this.deleteButton.setVisibility(shown == View.VISIBLE && delete != null ? delete : View.GONE);
    }
  }
}
