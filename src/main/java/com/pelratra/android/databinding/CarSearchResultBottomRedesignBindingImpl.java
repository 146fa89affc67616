/*
 * Binds the redesigned bottom half of a car result card. mapBindings fills a 14-slot array: slot 0
 * is the root, slots 1 to 11 are views found by id and handed to the base class, and slots 12 and
 * 13 hold two includes of the same location layout, typed as LocationContainerBinding. A
 * CarResultItem can be set through setModel, but executeBindings writes nothing from it. Each pass
 * clears the local flags and then runs the two includes' pending bindings. Invalidation and the
 * lifecycle owner are passed on to both includes.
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
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public class CarSearchResultBottomRedesignBindingImpl extends CarSearchResultBottomRedesignBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Both include entries name the same layout, so only the slot index, 12 or 13, tells the two
    // location blocks apart.
    sIncludes = new ViewDataBinding.IncludedLayouts(14);
    sIncludes.setIncludes(0,
        new String[] {"streamingsearch_car_results_listitem_searchresult_location_redesign", "streamingsearch_car_results_listitem_searchresult_location_redesign"},
        new int[] {12, 13},
        new int[] {R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign, R.layout.streamingsearch_car_results_listitem_searchresult_location_redesign});
    // Each id maps to the slot whose cast in the private constructor gives the base class that
    // view.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.addressInfoContainer, 1);
    sViewsWithIds.put(R.id.carFuelPolicy, 2);
    sViewsWithIds.put(R.id.carHybrid, 3);
    sViewsWithIds.put(R.id.distance, 4);
    sViewsWithIds.put(R.id.enhancedCleaning, 5);
    sViewsWithIds.put(R.id.freeCancellationBadge, 6);
    sViewsWithIds.put(R.id.goodOfferBadgeEU, 7);
    sViewsWithIds.put(R.id.goodOfferTextBadgeEU, 8);
    sViewsWithIds.put(R.id.price, 9);
    sViewsWithIds.put(R.id.priceSubtitle, 10);
    sViewsWithIds.put(R.id.strikethroughPrice, 11);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Bit 0x1 marks a new model and 0x2 a full invalidation; -1 makes the binding pending from the
   * start.
   */
  private long mDirtyFlags = -1;

  public CarSearchResultBottomRedesignBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }

  private CarSearchResultBottomRedesignBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The arguments follow the base constructor's order, not slot order, so slot 12 sits between
    // slots 4 and 5 and slot 13 between slots 8 and 9.
    super(bindingComponent,
        root,
        0,
        (LinearLayout) bindings[1],
        (TextView) bindings[2],
        (TextView) bindings[3],
        (TextView) bindings[4],
        (LocationContainerBinding) bindings[12],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (TextView) bindings[7],
        (TextView) bindings[8],
        (LocationContainerBinding) bindings[13],
        (FitTextView) bindings[9],
        (FitTextView) bindings[10],
        (FitTextView) bindings[11]);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // Registered so they rebind together with this binding.
    setContainedBinding(this.dropoffContainer);
    setContainedBinding(this.pickupContainer);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x2L;
    }
    // The includes keep their own dirty state, so a full invalidation has to reach them as well.
    dropoffContainer.invalidateAll();
    pickupContainer.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in either include counts, because executeBindings runs both.
    if (dropoffContainer.hasPendingBindings()) {
      return true;
    }
    if (pickupContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.model == variableId) {
      setModel((CarResultItem) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable CarResultItem model) {
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Observers of BR.model are told of the change even though this binding's own views do not
    // read the model.
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Both includes get the same owner, so any lifecycle-aware data they observe follows this
    // card.
    super.setLifecycleOwner(lifecycleOwner);
    dropoffContainer.setLifecycleOwner(lifecycleOwner);
    pickupContainer.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so there is nothing observed here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      // Clearing under the lock keeps a setter that runs during the pass from losing its bit.
      mDirtyFlags = 0;
    }
    // Only the includes do view work here, and this order decides which block binds first.
    executeBindingsOn(dropoffContainer);
    executeBindingsOn(pickupContainer);
  }
}
