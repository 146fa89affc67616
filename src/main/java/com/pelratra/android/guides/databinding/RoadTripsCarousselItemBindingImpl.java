/*
 * Binds a carousel of road trips to a RoadTripsCarouselViewModel whose title, adapter items and
 * visibility are LiveData. Each rebind re-registers the binding on those three LiveData in slots 0
 * to 2; their changes set dirty bits 0x1, 0x2 and 0x4. setViewModel sets 0x8 and invalidateAll
 * sets 0x10. executeBindings then reapplies only the views whose mask shares a bit with the
 * pending flags. A tap on see-all goes to whichever view model is current at the moment of the
 * tap.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

/**
 * Binds road_trips_caroussel_item: the road trips near the user (front door) or near a road trip (its footer), with
 * their title and the link to the guides' road trips tab; hidden while there are none.
 */
public class RoadTripsCarousselItemBindingImpl extends ViewDataBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.roadTripsTitle, 1);
    sViewsWithIds.put(R.id.roadTripsSeeAll, 2);
    // Indices 1 to 3 of the mapped views; the root LinearLayout is index 0, so mapBindings gets a
    // count of 4.
    sViewsWithIds.put(R.id.roadTripsList, 3);
  }

  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.TextView roadTripsTitle;
  @NonNull
  private final android.widget.TextView roadTripsSeeAll;
  @NonNull
  private final androidx.recyclerview.widget.RecyclerView roadTripsList;

  @Nullable
  private com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel mViewModel;

  private long mDirtyFlags = -1;

  public RoadTripsCarousselItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private RoadTripsCarousselItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three local fields, one for each LiveData registered in executeBindings.
    super(bindingComponent, root, 3);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.roadTripsTitle = (android.widget.TextView) bindings[1];
    this.roadTripsSeeAll = (android.widget.TextView) bindings[2];
    this.roadTripsList = (androidx.recyclerview.widget.RecyclerView) bindings[3];
    // The lambda reads mViewModel at tap time, so it is installed once and still follows later
    // setViewModel calls. Taps made before a view model is set do nothing.
    this.roadTripsSeeAll.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onSeeAllClicked(); });
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the full-invalidation bit. Every mask in executeBindings includes 0x10, so all
      // four updates run.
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
      setViewModel((com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // LiveData changes arrive as whole-value changes (BR._all). Each one turns its slot into a
    // dirty bit; for example, slot 1 (adapter items) sets 1L << 1 = 0x2.
    if (fieldId != com.pelratra.android.guides.BR._all) return false;
    synchronized(this) {
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.roadtrips.viewmodel.RoadTripsCarouselViewModel viewModel = mViewModel;
    String title = null;
    java.util.List items = null;
    Boolean visible = null;
    if (viewModel != null) {
      // Registering on every rebind keeps the binding observing the LiveData of the current view
      // model. LiveData updates reach the binding only once a lifecycle owner has been set on it.
      updateLiveDataRegistration(0, viewModel.getTitle());
      title = viewModel.getTitle().getValue();
      updateLiveDataRegistration(1, viewModel.getAdapterItems());
      items = viewModel.getAdapterItems().getValue();
      updateLiveDataRegistration(2, viewModel.isVisible());
      visible = viewModel.isVisible().getValue();
    }
    // 0x19 covers invalidation, a new view model and a title change, so a new item list on its own
    // does not reset the title.
    if ((dirtyFlags & 0x19L) != 0) {
      this.roadTripsTitle.setText(title);
    }
    // Decorations and the snap helper depend only on the view model object, so LiveData changes
    // never reapply them; a null view model leaves the previous ones in place.
    if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewDecorations(this.roadTripsList, viewModel.getMarginItemDecoration());
      com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewSnapHelper(this.roadTripsList, viewModel.getSnapHelper());
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      // With no view model, items is null, and that null is passed on to bindAdapterItems.
      com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.roadTripsList, items, null);
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // A null or false value hides the whole carousel, for example before the view model's
      // visibility has a value, or when no view model is set.
      this.mboundView0.setVisibility(Boolean.TRUE.equals(visible) ? View.VISIBLE : View.GONE);
    }
  }
}
