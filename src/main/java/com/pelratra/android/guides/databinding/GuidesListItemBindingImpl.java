/*
 * Fills a guide card from GuideListItemViewModel in one pass per change. No fields are observed:
 * the count is 0 and onFieldChange returns false, so dirty bits come only from setViewModel (0x1)
 * and invalidateAll (0x3). When bit 0x1 is set, executeBindings copies the title, subtitle and
 * creator name and sets a tap listener on the root.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesListItemBindingImpl extends GuidesListItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The root at slot 0 and three text views after it give the four slots passed to mapBindings.
    sViewsWithIds.put(R.id.guideTitle, 1);
    sViewsWithIds.put(R.id.guideSubtitle, 2);
    sViewsWithIds.put(R.id.guideCreator, 3);
  }

  private long mDirtyFlags = -1;

  public GuidesListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private GuidesListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0,
        (android.widget.TextView) bindings[1],
        (android.widget.TextView) bindings[2],
        (android.widget.TextView) bindings[3]);
    ((View) bindings[0]).setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x3 includes bit 0x1, the only bit executeBindings checks, so a full refresh redoes the
      // whole card.
      mDirtyFlags = 0x2L | 0x1L;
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
      setViewModel((com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel viewModel = mViewModel;
    // With a null view model nothing is written, so the card keeps the texts and listener from its
    // previous view model.
    if ((dirtyFlags & 0x1L) != 0 && viewModel != null) {
      this.guideTitle.setText(viewModel.getTitle());
      this.guideSubtitle.setText(viewModel.getSubtitle());
      this.guideCreator.setText(viewModel.getCreatorName());
      // The listener holds this pass's view model, so each rebind with a new view model replaces
      // the target of the tap.
      final com.pelratra.android.guides.ui.frontdoor.GuideListItemViewModel clickTarget = viewModel;
      getRoot().setOnClickListener(v -> clickTarget.onClick());
    }
  }
}
