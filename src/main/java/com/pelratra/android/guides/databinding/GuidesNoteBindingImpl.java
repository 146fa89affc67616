/*
 * Shows a guide note from three LiveData of GuidesNoteViewModel: title, note text and edit button
 * visibility. executeBindings registers them as local fields 0, 1 and 2, so a change to one sets
 * bit 1 << field through onFieldChange. setViewModel adds 0x8 and invalidateAll sets 0x10. Each
 * view's mask is its own field bit plus 0x8 and 0x10, so a LiveData change rewrites only its own
 * view, while a new view model or a full refresh rewrites all three.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesNoteBindingImpl extends GuidesNoteBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.noteTitle, 1);
    sViewsWithIds.put(R.id.noteText, 2);
    sViewsWithIds.put(R.id.editButton, 3);
  }

  @NonNull
  private final android.widget.TextView noteTitle;
  @NonNull
  private final android.widget.TextView noteText;
  @NonNull
  private final android.widget.Button editButton;

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x10.
   */
  private long mDirtyFlags = -1;

  public GuidesNoteBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuidesNoteBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 3);
    ((View) bindings[0]).setTag(null);
    this.noteTitle = (android.widget.TextView) bindings[1];
    this.noteText = (android.widget.TextView) bindings[2];
    this.editButton = (android.widget.Button) bindings[3];
    // Looks up mViewModel at click time and does nothing while it is null.
    this.editButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onEditClick(); });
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
      setViewModel((com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    synchronized(this) {
      // the view model's title (field 0), note text (1) or edit button visibility (2)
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
    com.pelratra.android.guides.ui.entries.notes.GuidesNoteViewModel viewModel = mViewModel;
    // The flags are already cleared here, so a pass without a view model consumes them; setting
    // one later adds 0x8 and repaints all three views.
    if (viewModel == null) return;
    // Registration is refreshed on every pass so the observed LiveData follow the current view
    // model.
    updateLiveDataRegistration(0, viewModel.getTitle());
    updateLiveDataRegistration(1, viewModel.getNoteText());
    updateLiveDataRegistration(2, viewModel.getEditButtonVisibility());
    // Mask 0x19 is field 0's bit 0x1 plus 0x8 and 0x10. For example, a note text change sets only
    // 0x2 and skips this write.
    if ((dirtyFlags & 0x19L) != 0) {
      this.noteTitle.setText(viewModel.getTitle().getValue());
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      this.noteText.setText(viewModel.getNoteText().getValue());
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      Integer visibility = viewModel.getEditButtonVisibility().getValue();
      // Until the LiveData holds a value, the edit button stays GONE.
      this.editButton.setVisibility(visibility == null ? View.GONE : visibility);
    }
  }
}
