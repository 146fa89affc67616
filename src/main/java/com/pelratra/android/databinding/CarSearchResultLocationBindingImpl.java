/*
 * Binds one location row. A CarLocationModel supplies an icon resource for the ImageView in slot 1
 * and text for a TextView in slot 2 that has no id and is found through its binding tag.
 * setLocationModel or setVariable stores the model and raises a dirty bit. executeBindings then
 * reads both values under the 0x3 mask and writes them to the views, passing null for each when
 * the model is null.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.streamingsearch.results.list.car.card.CarLocationModel;
import com.pelratra.android.swoodoo.R;

public class CarSearchResultLocationBindingImpl extends CarSearchResultLocationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the icon has an id; the text view reaches slot 2 through its binding tag, which the
    // constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.icon, 1);
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView2;
  /**
   * Bit 0x1 marks a new location model and 0x2 a full invalidation; -1 keeps the binding pending
   * until its first pass.
   */
  private long mDirtyFlags = -1;

  public CarSearchResultLocationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private CarSearchResultLocationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (ImageView) bindings[1]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    // Clearing the binding tags frees the views' tags for other use.
    this.mboundView2.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x2 alone is enough for a full rebind, since both views fall under the same 0x3 mask.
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
    // Ids other than BR.locationModel are refused with false.
    if (BR.locationModel == variableId) {
      setLocationModel((CarLocationModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLocationModel(@Nullable CarLocationModel locationModel) {
    this.mLocationModel = locationModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.locationModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field can change.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarLocationModel locationModel = mLocationModel;
    // Stays null, not 0, when the model is null, and that null is what reaches
    // setAndroidImageSource.
    Integer locationModelIcon = null;
    CharSequence locationModelContent = null;

    // Either a new model (0x1) or a full invalidation (0x2) triggers the read; for example, flags
    // 0x2 with a null model write a null icon and null text.
    if ((dirtyFlags & 0x3L) != 0) {
      if (locationModel != null) {
        // read locationModel.icon
        locationModelIcon = locationModel.getIcon();
        // read locationModel.content
        locationModelContent = locationModel.getContent();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Both views are written in the same pass, so the icon and the text always come from the
      // same model.
      ImageViewBindings.setAndroidImageSource(this.icon, locationModelIcon);
      TextViewBindingAdapter.setText(this.mboundView2, locationModelContent);
    }
  }
}
