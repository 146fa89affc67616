/*
 * Fills a car search result card from a CarResultItem: the title, subtitle, passenger, bag and
 * door texts, the hybrid and saved badges, a disclaimer icon, and a thumbnail loaded from a URL.
 * setModel stores the item and marks bit 0x1 dirty, and invalidateAll marks bit 0x2. When either
 * bit is set, executeBindings clears the flags, reads every value from the item in a first pass,
 * and applies them all to the views in a second pass. The two click handlers are small reusable
 * listener objects that forward clicks to the current item.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem;
import com.pelratra.android.swoodoo.R;

public class CarCardBinding extends CarSearchResultTopBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Fourteen ids map to slots 1 to 14, matching the order of view arguments given to the parent
    // constructor. Slot 0 is the root, so mapBindings asks for 15 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.bags, 1);
    sViewsWithIds.put(R.id.bagsIcon, 2);
    sViewsWithIds.put(R.id.carCardDisclaimer, 3);
    sViewsWithIds.put(R.id.carCardSpace, 4);
    sViewsWithIds.put(R.id.carHybrid, 5);
    sViewsWithIds.put(R.id.carItemSubtitle, 6);
    sViewsWithIds.put(R.id.carItemTitle, 7);
    sViewsWithIds.put(R.id.doors, 8);
    sViewsWithIds.put(R.id.doorsIcon, 9);
    sViewsWithIds.put(R.id.passengers, 10);
    sViewsWithIds.put(R.id.passengersIcon, 11);
    sViewsWithIds.put(R.id.savedBadge, 12);
    sViewsWithIds.put(R.id.space, 13);
    sViewsWithIds.put(R.id.thumbnail, 14);
  }

  @NonNull
  private final LinearLayout mboundView0;
  /**
   * Created on the first rebind with a non-null item and reused after that; only its item
   * reference changes.
   */
  private SaveBadgeClickListener mSaveBadgeClickListener;
  private DisclaimerClickListener mDisclaimerClickListener;
  private long mDirtyFlags = -1;

  public CarCardBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private CarCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent,
        root,
        0,
        (TextView) bindings[1],
        (ImageView) bindings[2],
        (ImageView) bindings[3],
        (Space) bindings[4],
        (TextView) bindings[5],
        (TextView) bindings[6],
        (FitTextView) bindings[7],
        (TextView) bindings[8],
        (ImageView) bindings[9],
        (TextView) bindings[10],
        (ImageView) bindings[11],
        (ImageView) bindings[12],
        (Space) bindings[13],
        (ImageView) bindings[14]);
    // Clears the root's layout tag once mapping has found it and records this binding on the root
    // view.
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Queues a first rebind, so a new card is processed once even before setModel is called.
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
    // Only BR.model is accepted; any other id returns false and leaves the binding unchanged.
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
    // The item is not observed, so changes inside it reach the views only after another setModel
    // or invalidateAll call.
    this.mModel = model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.model);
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
    // These defaults are what the views receive when the item is null. Every visibility stays 0,
    // which is View.VISIBLE, so the rows stay shown with null text, while the disclaimer flag
    // stays false and both listeners stay null.
    CarResultItem model = mModel;
    String modelCarCardTitle = null;
    String modelCarCardSubtitleText = null;
    int modelCarCardSubtitleVisibility = 0;
    boolean modelCarCardDisclaimerVisible = false;
    DisclaimerClickListener modelOnDisclaimerIconClickedAndroidViewViewOnClickListener = null;
    String modelPassengersText = null;
    int modelPassengersVisibility = 0;
    String modelBagsText = null;
    int modelBagsVisibility = 0;
    String modelDoorsText = null;
    int modelDoorsVisibility = 0;
    int modelHybridBadgeVisibility = 0;
    int modelSavedBadgeVisibility = 0;
    int modelSavedBadgeIcon = 0;
    String modelSavedBadgeDescription = null;
    SaveBadgeClickListener modelOnSaveBadgeClickedAndroidViewViewOnClickListener = null;
    String modelThumbnailUrl = null;
    int modelThumbnailVisibility = 0;

    // Mask 0x3 means both a new item and a full invalidation reread every value. There is no
    // per-property flag, so any change rebinds everything.
    if ((dirtyFlags & 0x3L) != 0) {
      if (model != null) {
        modelCarCardTitle = model.getCarCardTitle();
        modelCarCardSubtitleText = model.getCarCardSubtitleText();
        modelCarCardSubtitleVisibility = model.getCarCardSubtitleVisibility();
        modelCarCardDisclaimerVisible = model.getCarCardDisclaimerVisible();
        // read model::onDisclaimerIconClicked
        modelOnDisclaimerIconClickedAndroidViewViewOnClickListener = (((mDisclaimerClickListener == null) ? (mDisclaimerClickListener = new DisclaimerClickListener()) : mDisclaimerClickListener).setValue(model));
        modelPassengersText = model.getPassengersText();
        modelPassengersVisibility = model.getPassengersVisibility();
        modelBagsText = model.getBagsText();
        modelBagsVisibility = model.getBagsVisibility();
        modelDoorsText = model.getDoorsText();
        modelDoorsVisibility = model.getDoorsVisibility();
        modelHybridBadgeVisibility = model.getHybridBadgeVisibility();
        modelSavedBadgeVisibility = model.getSavedBadgeVisibility();
        modelSavedBadgeIcon = model.getSavedBadgeIcon();
        modelSavedBadgeDescription = model.getSavedBadgeDescription();
        // read model::onSaveBadgeClicked
        modelOnSaveBadgeClickedAndroidViewViewOnClickListener = (((mSaveBadgeClickListener == null) ? (mSaveBadgeClickListener = new SaveBadgeClickListener()) : mSaveBadgeClickListener).setValue(model));
        modelThumbnailUrl = model.getThumbnailUrl();
        modelThumbnailVisibility = model.getThumbnailVisibility();
      }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
      // The content description is set only when getBuildSdkInt reports API level 4 (DONUT) or
      // higher.
      if (getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
        this.savedBadge.setContentDescription(modelSavedBadgeDescription);
      }
      this.bags.setVisibility(modelBagsVisibility);
      TextViewBindingAdapter.setText(this.bags, modelBagsText);
      this.bagsIcon.setVisibility(modelBagsVisibility);
      // A null listener, produced when the item is null, clears the disclaimer's click handler.
      this.carCardDisclaimer.setOnClickListener(modelOnDisclaimerIconClickedAndroidViewViewOnClickListener);
      ViewUtils.setViewVisible(this.carCardDisclaimer, modelCarCardDisclaimerVisible);
      this.carHybrid.setVisibility(modelHybridBadgeVisibility);
      TextViewBindingAdapter.setText(this.carItemSubtitle, modelCarCardSubtitleText);
      this.carItemSubtitle.setVisibility(modelCarCardSubtitleVisibility);
      TextViewBindingAdapter.setText(this.carItemTitle, modelCarCardTitle);
      this.doors.setVisibility(modelDoorsVisibility);
      TextViewBindingAdapter.setText(this.doors, modelDoorsText);
      this.doorsIcon.setVisibility(modelDoorsVisibility);
      this.passengers.setVisibility(modelPassengersVisibility);
      TextViewBindingAdapter.setText(this.passengers, modelPassengersText);
      this.passengersIcon.setVisibility(modelPassengersVisibility);
      this.savedBadge.setVisibility(modelSavedBadgeVisibility);
      this.savedBadge.setOnClickListener(modelOnSaveBadgeClickedAndroidViewViewOnClickListener);
      // The saved icon arrives as an int from the item; with a null item it is 0.
      ImageViewBindings.setImageBindingSource(this.savedBadge, modelSavedBadgeIcon);
      this.thumbnail.setVisibility(modelThumbnailVisibility);
      // Only the URL is supplied to the image loader; every other argument is null or false.
      ImageViewBindings.setImageUrl(this.thumbnail, null, modelThumbnailUrl, null, false, null, null, null, null, null, null);
    }
  }
  // Listener Stub Implementations
  public static class SaveBadgeClickListener implements View.OnClickListener {
    private CarResultItem value;
    /**
     * Returns null for a null item, so setOnClickListener receives null instead of a listener that
     * would call through a null reference.
     */
    public SaveBadgeClickListener setValue(CarResultItem value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // value is non-null while this listener is attached, because setValue returns this only for
      // a non-null item.
      this.value.onSaveBadgeClicked(arg0);
    }
  }
  public static class DisclaimerClickListener implements View.OnClickListener {
    private CarResultItem value;
    /**
     * Follows the same null rule as the save listener: a null item yields a null listener.
     */
    public DisclaimerClickListener setValue(CarResultItem value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Hands the clicked view to the item's disclaimer handler.
      this.value.onDisclaimerIconClicked(arg0);
    }
  }
}
