/*
 * Binds one car search result card from a CarResultItem model. The model sets the card root's
 * click listener and background, a divider's visibility and a previously-booked block, and is
 * passed on to the included top and bottom card bindings. Setters only raise bits in mDirtyFlags
 * and request a rebind. executeBindings later reads and clears those bits under the object lock,
 * applies the model's values to the views, then runs the included bindings' own pending work. One
 * CardClickListener instance is reused across rebinds and only repointed at the current model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.model.common.SearchResultPersonalizedRanking;
import com.pelratra.android.streamingsearch.results.details.common.PreviouslyBookedLayout;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public class CarResultItemBinding2Impl extends CarResultItemBinding2 {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Slot 0 is the root LinearLayout, and the top and bottom included layouts fill slots 5 and 4
    // of the six-slot bindings array, matching the casts in the private constructor.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    sIncludes.setIncludes(0,
        new String[] {"streamingsearch_cars_results_listitem_searchresult_top", "streamingsearch_cars_results_listitem_searchresult_bottom"},
        new int[] {5, 4},
        new int[] {R.layout.streamingsearch_cars_results_listitem_searchresult_top, R.layout.streamingsearch_cars_results_listitem_searchresult_bottom});
    // Views that have ids but no expressions get slots 1 to 3, so mapBindings can find them and
    // hand them to the base class.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.divider, 1);
    sViewsWithIds.put(R.id.previouslyBooked, 2);
    sViewsWithIds.put(R.id.previouslyBookedDivider, 3);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Created on the first bind that has a model and reused after that; each rebind only swaps its
   * target.
   */
  private CardClickListener mCardClickListener;
  /**
   * Bit 0x1 marks a new model and 0x2 a full invalidation; starting at -1 sets every bit, so the
   * binding counts as pending until its first pass.
   */
  private long mDirtyFlags = -1;

  public CarResultItemBinding2Impl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  private CarResultItemBinding2Impl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (CarSearchResultBottomBinding) bindings[4],
        (CarSearchResultTopBinding) bindings[5],
        (View) bindings[1],
        (PreviouslyBookedLayout) bindings[2],
        (View) bindings[3]);
    this.mboundView0 = (LinearLayout) bindings[0];
    // Clearing the tag removes the marker that mapBindings used to find this view.
    this.mboundView0.setTag(null);
    // Registering the includes as contained bindings ties them to this binding's rebinding and
    // lifecycle.
    setContainedBinding(this.carCardBottom);
    setContainedBinding(this.carCardTop);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Setting only 0x2 replaces any earlier bits, yet the 0x3 checks in executeBindings still
      // fire, so every view is refreshed from the current model.
      mDirtyFlags = 0x2L;
    }
    // The includes keep their own dirty state, so they must be invalidated too or they keep stale
    // values.
    carCardBottom.invalidateAll();
    carCardTop.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either include counts, since executeBindings runs both after this binding's
    // own views.
    if (carCardBottom.hasPendingBindings()) {
      return true;
    }
    if (carCardTop.hasPendingBindings()) {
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
    notifyPropertyChanged(BR.model);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    carCardBottom.setLifecycleOwner(lifecycleOwner);
    carCardTop.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The local field count is 0, so no observed field exists whose change could arrive here.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Flags are copied and cleared under the lock, so a setter called during the pass marks a
    // fresh pass rather than being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CarResultItem model = mModel;
    CardClickListener modelOnCardClickedAndroidViewViewOnClickListener = null;
    int modelResultBackground = 0;
    SearchResultPersonalizedRanking modelPreviouslyBookedData = null;
    int modelPreviouslyBookedDataVisibility = 0;
    boolean modelContentDividerVisible = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // With a null model every local keeps its default: the listener stays null, the background
      // id stays 0, and the visibility stays 0, which equals View.VISIBLE, so the
      // previously-booked block and its divider stay shown with null ranking data.
      if (model != null) {
        // read model::onCardClicked
        modelOnCardClickedAndroidViewViewOnClickListener = (((mCardClickListener == null) ? (mCardClickListener = new CardClickListener()) : mCardClickListener).setValue(model));
        // read model.resultBackground
        modelResultBackground = model.getResultBackground();
        // read model.previouslyBookedData
        modelPreviouslyBookedData = model.getPreviouslyBookedData();
        // read model.previouslyBookedDataVisibility
        modelPreviouslyBookedDataVisibility = model.getPreviouslyBookedDataVisibility();
        // read model.contentDividerVisible
        modelContentDividerVisible = model.isContentDividerVisible();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // Both includes get the same model, null included, so they clear in step with this card.
      this.carCardBottom.setModel(model);
      this.carCardTop.setModel(model);
      ViewUtils.setViewVisible(this.divider, modelContentDividerVisible);
      // A null listener detaches any earlier click handling, because setValue returns null for a
      // null model.
      this.mboundView0.setOnClickListener(modelOnCardClickedAndroidViewViewOnClickListener);
      ViewUtils.setBackgroundResource(this.mboundView0, modelResultBackground);
      this.previouslyBooked.setPersonalizedRanking(modelPreviouslyBookedData);
      // The previously-booked block and its divider share one visibility value, so they appear or
      // hide together.
      this.previouslyBooked.setVisibility(modelPreviouslyBookedDataVisibility);
      this.previouslyBookedDivider.setVisibility(modelPreviouslyBookedDataVisibility);
    }
    // The includes run after the model is pushed to them, so they bind with the value just set.
    executeBindingsOn(carCardBottom);
    executeBindingsOn(carCardTop);
  }
  // Listener Stub Implementations
  public static class CardClickListener implements View.OnClickListener {
    private CarResultItem value;
    /**
     * Returns itself for a non-null model and null otherwise, so a card without a model gets no
     * click listener.
     */
    public CardClickListener setValue(CarResultItem value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Passes the click, with the clicked view, to the current model's onCardClicked.
      this.value.onCardClicked(arg0);
    }
  }
}
