/*
 * Drives the place screen. It looks up every view of the layout once, wires four buttons to the
 * view model's click handlers, and keeps the views in step with thirteen LiveData values of the
 * view model. All state is one bit mask, mDirtyFlags: bits 0 to 12 mark a changed LiveData slot,
 * and bit 13 (0x2000) marks a new view model or a full invalidation. setViewModel and
 * onFieldChange only set bits and request a rebind. executeBindings later takes and clears the
 * mask under the lock and refreshes only the views whose bits are set.
 */
package com.pelratra.android.guides.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.guides.R;

public class GuidesPlaceFragmentBindingImpl extends GuidesPlaceFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  /**
   * Maps each view id to its index in the bindings array. Index 0 is the root, so indices run from
   * 1 to 15 and mapBindings is asked for 16 slots.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.mapView, 1);
    sViewsWithIds.put(R.id.bubbles, 2);
    sViewsWithIds.put(R.id.photosViewPager, 3);
    sViewsWithIds.put(R.id.content, 4);
    sViewsWithIds.put(R.id.placeName, 5);
    sViewsWithIds.put(R.id.placeTypeLabel, 6);
    sViewsWithIds.put(R.id.placeAddress, 7);
    sViewsWithIds.put(R.id.creatorInitial, 8);
    sViewsWithIds.put(R.id.placeDescription, 9);
    sViewsWithIds.put(R.id.viewDetailsButton, 10);
    sViewsWithIds.put(R.id.getDirectionsButton, 11);
    sViewsWithIds.put(R.id.removeFromRouteButton, 12);
    sViewsWithIds.put(R.id.loadingView, 13);
    sViewsWithIds.put(R.id.errorView, 14);
    sViewsWithIds.put(R.id.retryButton, 15);
  }

  @NonNull
  private final android.view.View content;
  @NonNull
  private final android.widget.TextView placeName;
  @NonNull
  private final android.widget.TextView placeTypeLabel;
  @NonNull
  private final android.widget.TextView placeAddress;
  @NonNull
  private final android.widget.TextView creatorInitial;
  @NonNull
  private final android.widget.TextView placeDescription;
  @NonNull
  private final android.view.View viewDetailsButton;
  @NonNull
  private final android.view.View getDirectionsButton;
  @NonNull
  private final android.view.View removeFromRouteButton;
  @NonNull
  private final android.view.View loadingView;
  @NonNull
  private final android.view.View errorView;
  @NonNull
  private final android.view.View retryButton;

  /**
   * Starts with every bit set. The constructor's invalidateAll then narrows it to the 14 bits in
   * use.
   */
  private long mDirtyFlags = -1;

  public GuidesPlaceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  private GuidesPlaceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 13 reserves one observation slot per LiveData that executeBindings registers, slots 0 to 12.
    super(bindingComponent, root, 13,
        (com.google.android.gms.maps.MapView) bindings[1],
        (com.pelratra.android.appbase.ui.component.ImageGalleryBubblesView) bindings[2],
        (androidx.viewpager.widget.ViewPager) bindings[3]);
    ((View) bindings[0]).setTag(null);
    this.content = (android.view.View) bindings[4];
    this.placeName = (android.widget.TextView) bindings[5];
    this.placeTypeLabel = (android.widget.TextView) bindings[6];
    this.placeAddress = (android.widget.TextView) bindings[7];
    this.creatorInitial = (android.widget.TextView) bindings[8];
    this.placeDescription = (android.widget.TextView) bindings[9];
    this.viewDetailsButton = (android.view.View) bindings[10];
    this.getDirectionsButton = (android.view.View) bindings[11];
    this.removeFromRouteButton = (android.view.View) bindings[12];
    this.loadingView = (android.view.View) bindings[13];
    this.errorView = (android.view.View) bindings[14];
    this.retryButton = (android.view.View) bindings[15];
    // Each listener reads mViewModel at click time. So it follows later setViewModel calls, and
    // does nothing while no view model is set.
    this.viewDetailsButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onViewDetailsClick(); });
    this.getDirectionsButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onGetDirectionsClick(); });
    this.removeFromRouteButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onRemoveFromRouteClick(); });
    this.retryButton.setOnClickListener(v -> { if (mViewModel != null) mViewModel.onRetryClick(); });
    // The root's tag is cleared above before setRootTag stores this binding on the root.
    // invalidateAll then schedules the first full bind.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x2000 | 0x1fff is 0x3fff: bit 13 plus all thirteen LiveData bits. Because of that, every
      // mask tested in executeBindings matches.
      mDirtyFlags = 0x2000L | 0x1fffL;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Any set bit counts as pending, whether it came from setViewModel, onFieldChange or
      // invalidateAll.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Returns false for any other variable id, so the caller can tell the variable does not belong
    // to this layout.
    if (com.pelratra.android.guides.BR.viewModel == variableId) {
      setViewModel((com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Only bit 13 is set. Every mask in executeBindings includes it, so a new view model
      // refreshes all views.
      mDirtyFlags |= 0x2000L;
    }
    notifyPropertyChanged(com.pelratra.android.guides.BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slots 0 to 12 map to bits 0 to 12. For example, a change in the address LiveData (slot 2)
    // sets 1L << 2 = 0x4. Only the 0x2004 test below matches that bit, so just the address text is
    // reset.
    if (localFieldId >= 0 && localFieldId <= 12) {
      synchronized(this) {
        mDirtyFlags |= 1L << localFieldId;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is read and cleared together under the lock. A change that arrives during this
      // pass therefore sets fresh bits and is handled in the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.pelratra.android.guides.ui.entries.places.GuidePlaceViewModel viewModel = mViewModel;
    // With no view model, no LiveData is registered and no view is touched.
    if (viewModel == null) return;
    // The adapter is reassigned only when the view model's adapter differs from the pager's
    // current one. This way repeated rebinds don't reattach the same adapter.
    if ((dirtyFlags & 0x2000L) != 0 && this.photosViewPager.getAdapter() != viewModel.getPhotosPagerAdapter()) {
      this.photosViewPager.setAdapter(viewModel.getPhotosPagerAdapter());
    }
    // Each LiveData is registered to its slot on every pass, before its value is read. If the view
    // model hands out a different LiveData instance, that instance is the one observed from then
    // on.
    updateLiveDataRegistration(0, viewModel.getPlaceName());
    if ((dirtyFlags & 0x2001L) != 0) {
      this.placeName.setText(viewModel.getPlaceName().getValue());
    }
    updateLiveDataRegistration(1, viewModel.getPlaceTypeLabel());
    if ((dirtyFlags & 0x2002L) != 0) {
      this.placeTypeLabel.setText(viewModel.getPlaceTypeLabel().getValue());
    }
    updateLiveDataRegistration(2, viewModel.getPlaceAddress());
    if ((dirtyFlags & 0x2004L) != 0) {
      this.placeAddress.setText(viewModel.getPlaceAddress().getValue());
    }
    updateLiveDataRegistration(3, viewModel.getPlaceAddressVisible());
    if ((dirtyFlags & 0x2008L) != 0) {
      // Boolean.TRUE.equals treats a null value like false, which hides the address.
      this.placeAddress.setVisibility(Boolean.TRUE.equals(viewModel.getPlaceAddressVisible().getValue()) ? View.VISIBLE : View.GONE);
    }
    updateLiveDataRegistration(4, viewModel.getCreatorInitial());
    if ((dirtyFlags & 0x2010L) != 0) {
      this.creatorInitial.setText(viewModel.getCreatorInitial().getValue());
    }
    updateLiveDataRegistration(5, viewModel.getPlaceDescription());
    if ((dirtyFlags & 0x2020L) != 0) {
      this.placeDescription.setText(viewModel.getPlaceDescription().getValue());
    }
    updateLiveDataRegistration(6, viewModel.getDetailsButtonVisibility());
    if ((dirtyFlags & 0x2040L) != 0) {
      Integer visibility = viewModel.getDetailsButtonVisibility().getValue();
      // A null visibility hides the button. Otherwise the Integer is passed straight to
      // setVisibility.
      this.viewDetailsButton.setVisibility(visibility == null ? View.GONE : visibility);
    }
    updateLiveDataRegistration(7, viewModel.getGetDirectionsVisible());
    if ((dirtyFlags & 0x2080L) != 0) {
      this.getDirectionsButton.setVisibility(Boolean.TRUE.equals(viewModel.getGetDirectionsVisible().getValue()) ? View.VISIBLE : View.GONE);
    }
    updateLiveDataRegistration(8, viewModel.getRemoveButtonVisible());
    if ((dirtyFlags & 0x2100L) != 0) {
      this.removeFromRouteButton.setVisibility(Boolean.TRUE.equals(viewModel.getRemoveButtonVisible().getValue()) ? View.VISIBLE : View.GONE);
    }
    updateLiveDataRegistration(9, viewModel.getContentVisibility());
    if ((dirtyFlags & 0x2200L) != 0) {
      Integer visibility = viewModel.getContentVisibility().getValue();
      this.content.setVisibility(visibility == null ? View.GONE : visibility);
    }
    updateLiveDataRegistration(10, viewModel.getLoadingViewVisibility());
    if ((dirtyFlags & 0x2400L) != 0) {
      Integer visibility = viewModel.getLoadingViewVisibility().getValue();
      this.loadingView.setVisibility(visibility == null ? View.GONE : visibility);
    }
    updateLiveDataRegistration(11, viewModel.getErrorViewVisibility());
    if ((dirtyFlags & 0x2800L) != 0) {
      Integer visibility = viewModel.getErrorViewVisibility().getValue();
      this.errorView.setVisibility(visibility == null ? View.GONE : visibility);
    }
    updateLiveDataRegistration(12, viewModel.getMarkerParams());
    // 0x3000 is bits 12 and 13. The map is set up again when the marker parameters change, or when
    // the view model is set or invalidated.
    if ((dirtyFlags & 0x3000L) != 0) {
      com.pelratra.android.guides.GuideMapUtilsKt.initMap(this.mapView, viewModel.getMarkerParams().getValue());
    }
  }
}
