/*
 * Binds the car-type promo section to a CarTypeCarouselViewModel: section visibility, title and
 * date text, a RecyclerView's items, decorations and scroll listener, and a see-all click
 * listener. Five LiveData values use observer slots 0 to 4, and each slot has its own dirty bit.
 * onFieldChange marks only the bit of the slot that changed, and executeBindings rewrites only the
 * views that depend on it. A new model (bit 5) or invalidateAll (bit 6) runs every block, because
 * every mask includes 0x60.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.carousel.CarTypeCarouselViewModel;
import java.util.List;
import com.pelratra.android.swoodoo.R;

public class FrontDoorByCarTypePromoBindingImpl extends FrontDoorByCarTypePromoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No id entries are needed: the five bound views fill the 5 slots that mapBindings is asked
    // for.
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final RecyclerView mboundView3;
  @NonNull
  private final TextView mboundView4;
  /**
   * The initial -1 marks every bit until the constructor's invalidateAll leaves only bit 6 set.
   */
  private long mDirtyFlags = -1;

  public FrontDoorByCarTypePromoBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private FrontDoorByCarTypePromoBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Five local field slots, one for each LiveData observed in executeBindings.
    super(bindingComponent,
        root,
        5);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (RecyclerView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only bit 6 is enough to run every block, since each mask in executeBindings
      // includes it.
      mDirtyFlags = 0x40L;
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
    if (BR.model == variableId) {
      setModel((CarTypeCarouselViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CarTypeCarouselViewModel model) {
    this.mModel = model;
    synchronized(this) {
      // Bit 5 alone re-runs every block, which re-registers all five LiveData values against the
      // new model.
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // slots 0-4: sectionVisibility, carouselTitle, dateTimeText, items, decorations; fieldId 0: the value changed
    if (fieldId == BR._all && localFieldId >= 0 && localFieldId < 5) {
      synchronized(this) {
        // Example: a new items list in slot 3 sets 1L << 3 = 0x8. Only the 0x68 block in
        // executeBindings tests that bit, so only the list is rebound.
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    // A notification for a single property, or for a slot outside 0 to 4, is not handled and
    // leaves the views unchanged.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarTypeCarouselViewModel model = mModel;
    // 0x61 is bit 0 (sectionVisibility) plus bits 5 and 6, so this block runs on a visibility
    // change, a new model or invalidateAll.
    if ((dirtyFlags & 0x61L) != 0) {
      LiveData<Integer> visibility = model != null ? model.getSectionVisibility() : null;
      updateLiveDataRegistration(0, visibility);
      // The Integer is passed straight to setVisibility, so the LiveData should hold View.VISIBLE,
      // INVISIBLE or GONE.
      Integer value = visibility != null ? visibility.getValue() : null;
      // missing visibility hides the section
      this.mboundView0.setVisibility(value == null ? View.GONE : value);
    }
    if ((dirtyFlags & 0x62L) != 0) {
      LiveData<String> title = model != null ? model.getCarouselTitle() : null;
      updateLiveDataRegistration(1, title);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, title != null ? title.getValue() : null);
    }
    if ((dirtyFlags & 0x64L) != 0) {
      LiveData<String> dates = model != null ? model.getDateTimeText() : null;
      updateLiveDataRegistration(2, dates);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, dates != null ? dates.getValue() : null);
    }
    if ((dirtyFlags & 0x70L) != 0) {
      // Decorations are registered in slot 4 while items use slot 3. The registration index must
      // match the bit the block tests, whatever order the blocks run in.
      LiveData<List<RecyclerView.ItemDecoration>> decorations = model != null ? model.getDecorations() : null;
      updateLiveDataRegistration(4, decorations);
      ViewUtils.setRecyclerViewDecorations(this.mboundView3, decorations != null ? decorations.getValue() : null);
    }
    // 0x60 has no LiveData bit because the scroll and see-all listeners come from plain getters.
    // They are read again only when the model is set or everything is invalidated.
    if ((dirtyFlags & 0x60L) != 0) {
      ViewUtils.setOnScrollListener(this.mboundView3, model != null ? model.getScrollListener() : null);
      this.mboundView4.setOnClickListener(model != null ? model.getSeeAllOnClickListener() : null);
    }
    if ((dirtyFlags & 0x68L) != 0) {
      LiveData<List<ListItem>> items = model != null ? model.getItems() : null;
      updateLiveDataRegistration(3, items);
      // A null LiveData or a null value is passed through as a null item list.
      RecyclerBindings.bindAdapterItems(this.mboundView3, items != null ? items.getValue() : null, null);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): model.sectionVisibility
      flag 1 (0x2L): model.carouselTitle
      flag 2 (0x4L): model.dateTimeText
      flag 3 (0x8L): model.items
      flag 4 (0x10L): model.decorations
      flag 5 (0x20L): model
      flag 6 (0x40L): null
  flag mapping end*/
}
