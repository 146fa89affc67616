/*
 * Binds a travel tools carousel view model to a layout whose root LinearLayout holds one
 * RecyclerView; both views are found through tags because no ids are mapped. The view model's
 * visible LiveData controls the root's visibility and is observed as local field 0, so its changes
 * set a dirty bit through onFieldChange. Replacing the view model sets a different bit.
 * executeBindings uses those bits to decide whether to refresh only visibility, or also the list's
 * layout manager, adapter and decorations.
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
import com.pelratra.android.frontdoor.traveltools.TravelToolsCarouselViewModel;
import com.pelratra.android.swoodoo.R;

public class FrontDoorTravelToolsPromoBinding2 extends FrontDoorTravelToolsPromoBinding {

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
  private final androidx.recyclerview.widget.RecyclerView mboundView1;
  /**
   * -1 marks every bit dirty until the constructor's invalidateAll replaces it with the
   * full-rebind bit 0x4.
   */
  private long mDirtyFlags = -1;

  public FrontDoorTravelToolsPromoBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private FrontDoorTravelToolsPromoBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field is observed: the visible LiveData, in slot 0.
    super(bindingComponent,
        root,
        1);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (androidx.recyclerview.widget.RecyclerView) bindings[1];
    this.mboundView1.setTag(null);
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
      setViewModel((TravelToolsCarouselViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TravelToolsCarouselViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only a whole-value change of the LiveData in slot 0 marks visibility dirty; any other
    // notification returns false and triggers no rebind.
    if (localFieldId == 0 && fieldId == com.pelratra.android.swoodoo.BR._all) {
      synchronized(this) {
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
    TravelToolsCarouselViewModel viewModel = mViewModel;
    Boolean visible = null;
    // 0x7 covers every flag, so visibility is re-read after a LiveData change, a new view model or
    // invalidateAll.
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.lifecycle.MutableLiveData<Boolean> viewModelVisible = viewModel != null ? viewModel.getVisible() : null;
      // With a null view model this registers null, which stops observation of the old model's
      // LiveData.
      updateLiveDataRegistration(0, viewModelVisible);
      visible = viewModelVisible != null ? viewModelVisible.getValue() : null;
      com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.mboundView0, visible);
    }
    // 0x6 leaves out the visible bit, so a change in visibility alone does not reset the list.
    // With a null view model, the list keeps its previous layout manager, adapter and decorations.
    if ((dirtyFlags & 0x6L) != 0 && viewModel != null) {
      this.mboundView1.setLayoutManager(viewModel.layoutManager());
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewAdapter(this.mboundView1, viewModel.getAdapter());
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.mboundView1, viewModel.decorations());
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): viewModel.visible
      flag 1 (0x2L): viewModel
      flag 2 (0x4L): null
  flag mapping end*/
}
