/*
 * Binds one explore card to a frame holding an image, a scrim over it and three text views for the
 * airport's city, dates and price. Each value comes from a LiveData on the ExploreCardContent view
 * model. observe registers each LiveData in one of slots 0 to 8, and onFieldChange turns a change
 * in slot n into dirty bit 1 << n. executeBindings then rebinds only the views whose slot bit, or
 * the view model bit 0x200, is set. Dirty bits are read and written under the instance lock, and
 * each pass is scheduled through requestRebind.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.explore.ExploreCardContent;
import com.pelratra.android.swoodoo.R;

public class ExploreAirportListItemContentBinding extends ExploreAirportItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Maps each child view's id to its index in the array mapBindings fills. Index 0 is the root
    // frame, so the array size passed below is 6.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image, 1);
    sViewsWithIds.put(R.id.imageScrim, 2);
    sViewsWithIds.put(R.id.resultAirport, 3);
    sViewsWithIds.put(R.id.resultDates, 4);
    sViewsWithIds.put(R.id.resultPrice, 5);
  }

  @NonNull
  private final FrameLayout mboundView0;
  /**
   * Bits 0 to 8 mark a changed LiveData slot and bit 9 (0x200) marks a new view model. Starting at
   * -1 makes every bit dirty before the first pass.
   */
  private long mDirtyFlags = -1;

  public ExploreAirportListItemContentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private ExploreAirportListItemContentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 9 is the number of observable slots, matching the slot numbers 0 to 8 used by observe
    // and onFieldChange.
    super(bindingComponent,
        root,
        9,
        (ImageView) bindings[1],
        (View) bindings[2],
        (FitTextView) bindings[3],
        (TextView) bindings[4],
        (TextView) bindings[5]);
    this.mboundView0 = (FrameLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x3ff sets all ten bits, so the next pass rebinds every view and registers every LiveData
      // again.
      mDirtyFlags = 0x3ffL;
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
      setViewModel((ExploreCardContent) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable ExploreCardContent viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Bit 9 is part of every mask in executeBindings, so a new view model rebinds all views in
      // one pass.
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots 0 to 8: the card content's LiveData, each with its own flag
    if (localFieldId >= 0 && localFieldId <= 8 && fieldId == BR._all) {
      synchronized(this) {
        // Example: a change in slot 4, the city name, sets 1 << 4 = 0x10. Only the 0x210 mask
        // matches that bit, so only resultAirport is rewritten.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  /**
   * Registers the LiveData in the given slot so its later changes reach onFieldChange with that
   * slot number. It then returns the current value, or null when there is no LiveData.
   */
  private <T> T observe(int slot, @Nullable LiveData<T> liveData) {
    updateLiveDataRegistration(slot, liveData);
    return liveData != null ? liveData.getValue() : null;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock means a change that arrives during this pass
    // sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ExploreCardContent viewModel = mViewModel;
    boolean hasViewModel = viewModel != null;
    if ((dirtyFlags & 0x201L) != 0) {
      // the city's image, its placeholder while it loads or when there is none
      String imageUrl = observe(0, hasViewModel ? viewModel.getImageUrl() : null);
      // The placeholder and transformation are read directly, not observed. They are refreshed
      // only when the image URL slot changes or a new view model is set.
      Integer placeholder = hasViewModel ? viewModel.getImagePlaceHolder() : null;
      com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.image, imageUrl, null, placeholder, null, placeholder,
          hasViewModel ? viewModel.getImageTransformation() : null, null, null, null, null);
    }
    if ((dirtyFlags & 0x202L) != 0) {
      Integer visibility = observe(1, hasViewModel ? viewModel.getImageVisibility() : null);
      // A null visibility, including the case with no view model, hides the image with GONE. The
      // scrim and the price use the same default.
      this.image.setVisibility(visibility != null ? visibility : View.GONE);
    }
    if ((dirtyFlags & 0x204L) != 0) {
      com.pelratra.android.appbase.view.ImageViewBindings.setBackgroundDrawable(this.imageScrim, observe(2, hasViewModel ? viewModel.getScrimDrawable() : null));
    }
    if ((dirtyFlags & 0x208L) != 0) {
      Integer visibility = observe(3, hasViewModel ? viewModel.getScrimVisibility() : null);
      this.imageScrim.setVisibility(visibility != null ? visibility : View.GONE);
    }
    if ((dirtyFlags & 0x210L) != 0) {
      this.resultAirport.setText(observe(4, hasViewModel ? viewModel.getCityName() : null));
    }
    if ((dirtyFlags & 0x220L) != 0) {
      Integer textColor = observe(5, hasViewModel ? viewModel.getCardTextColor() : null);
      // With no color value, the three text views keep whatever color they already had.
      if (textColor != null) {
        com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.resultAirport, textColor);
        com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.resultDates, textColor);
        com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.resultPrice, textColor);
      }
    }
    if ((dirtyFlags & 0x240L) != 0) {
      this.resultDates.setText(observe(6, hasViewModel ? viewModel.getDates() : null));
    }
    if ((dirtyFlags & 0x280L) != 0) {
      this.resultPrice.setText(observe(7, hasViewModel ? viewModel.getPrice() : null));
    }
    if ((dirtyFlags & 0x300L) != 0) {
      Integer visibility = observe(8, hasViewModel ? viewModel.getPriceVisibility() : null);
      this.resultPrice.setVisibility(visibility != null ? visibility : View.GONE);
    }
  }
}
