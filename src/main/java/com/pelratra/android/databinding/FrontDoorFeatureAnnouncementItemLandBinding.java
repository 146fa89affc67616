/*
 * Binds the same feature announcement item views as FrontDoorFeatureAnnouncementItemBindingImpl
 * and extends the same base, so a caller holding a FrontDoorFeatureAnnouncementItemBinding can get
 * either class. It maps the button, description, image card and title by id. It accepts an
 * AnnouncementItem through setVariable or setViewModel and tracks pending work in mDirtyFlags
 * under the instance lock. Its bind pass clears the dirty bits without writing to any view.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.featureannouncement.AnnouncementItem;
import com.pelratra.android.swoodoo.R;

public class FrontDoorFeatureAnnouncementItemLandBinding extends FrontDoorFeatureAnnouncementItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.announcementButton, 1);
    sViewsWithIds.put(R.id.announcementDescription, 2);
    sViewsWithIds.put(R.id.announcementImage, 3);
    sViewsWithIds.put(R.id.announcementTitle, 4);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Starts with every bit set, so the binding counts as pending; the constructor's invalidateAll
   * narrows it to 0x2.
   */
  private long mDirtyFlags = -1;

  public FrontDoorFeatureAnnouncementItemLandBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root at 0 and the four views mapped by id at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FrontDoorFeatureAnnouncementItemLandBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (FitTextView) bindings[2],
        (CardView) bindings[3],
        (FitTextView) bindings[4]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Tags the root with this binding so the binding can be found again from the view.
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
    if (BR.viewModel == variableId) {
      // Only BR.viewModel is accepted; any other id returns false and leaves the state unchanged,
      // and a value of the wrong type fails the cast.
      setViewModel((AnnouncementItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable AnnouncementItem viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewModel);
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
  }
}
