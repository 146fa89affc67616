/*
 * Drives the stays map screen from a HotelsMapViewModel and hands part of that state to the
 * included search-this-area binding. setViewModel, invalidateAll and LiveData changes only set
 * bits and request a rebind. executeBindings then reads and writes only the parts whose own bit,
 * or the view-model or refresh bit, is dirty, so a single LiveData change updates one view of this
 * layout. The included binding gets the same lifecycle owner and invalidation, and its pending
 * work counts as this binding's. Its bindings run at the end of each pass.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.hotel.map.MapButtonState;
import com.pelratra.android.streamingsearch.results.list.hotel.maprenovation.HotelsMapViewModel;
import com.pelratra.android.swoodoo.R;

import java.util.List;

/**
 * Binds a HotelsMapViewModel to the stays map: the toolbar's title and close button, the overlay
 * shown until the map is ready, the result carousel (its layout manager, adapter, snap helper,
 * scroll listeners and visibility), the current location button, the debug bar's visibility and
 * the included search-this-area button. Bits 0x1 to 0x20 mark a change in the six observed
 * LiveData, bit 0x40 a new view model and bit 0x80 a full refresh.
 */
public class HotelSearchResultsMapFragmentBinding2 extends HotelSearchResultsMapFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are eight binding slots in all. setIncludes(0, ...) attaches the include to the view
    // at index 0, and its layout id lets mapBindings create the SearchThisAreaBlock binding that
    // the constructor reads from the array.
    sIncludes = new ViewDataBinding.IncludedLayouts(8);
    // The search-this-area button is included in the root, at index 7.
    sIncludes.setIncludes(0,
        new String[] {"streamingsearch_hotels_results_search_this_area_button"},
        new int[] {7},
        new int[] {R.layout.streamingsearch_hotels_results_search_this_area_button});
    sViewsWithIds = new SparseIntArray();
    // Ids map to indexes 2 to 6. Index 0 and 1 are found by tag, and index 7 is the include.
    sViewsWithIds.put(R.id.debugbar, 2);
    sViewsWithIds.put(R.id.list, 3);
    sViewsWithIds.put(R.id.map, 4);
    sViewsWithIds.put(R.id.mapNotReadyOverlay, 5);
    sViewsWithIds.put(R.id.toolbar, 6);
  }

  // views
  @NonNull
  private final FrameLayout mboundView0;
  @NonNull
  private final ImageView mboundView1;

  public HotelSearchResultsMapFragmentBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The count of 8 matches the size given to IncludedLayouts above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private HotelSearchResultsMapFragmentBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 6 LiveData observation slots, one for each updateLiveDataRegistration index in
    // executeBindings.
    super(bindingComponent,
        root,
        6,
        (TextView) bindings[2],
        (RecyclerView) bindings[3],
        (FrameLayout) bindings[4],
        (TextView) bindings[5],
        (SearchThisAreaBlock) bindings[7],
        (R9Toolbar) bindings[6]);
    this.mboundView0 = (FrameLayout) bindings[0];
    // Clears the tag now that mapBindings has used it to find the view.
    this.mboundView0.setTag(null);
    // The current location button has no id; it is found by its binding tag.
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    // Links the included binding to this one, so its rebind requests are routed here and its
    // bindings run through executeBindingsOn.
    setContainedBinding(this.searchThisAreaBlock);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x80 is in every mask that executeBindings tests, so the next pass redoes every step. The
      // included binding is invalidated as well, since the pass ends by executing it.
      mDirtyFlags = 0x80L;
    }
    searchThisAreaBlock.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Work pending in the included binding counts as pending here.
    if (searchThisAreaBlock.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((HotelsMapViewModel) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable HotelsMapViewModel viewModel) {
    this.mViewModel = viewModel;
    synchronized(this) {
      // Because each mask includes 0xc0, 0x40 alone makes every branch of executeBindings run. The
      // carousel parts are reset and all six LiveData are registered on the new view model.
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passed on so that LiveData bound in the included layout are observed with the same owner as
    // these.
    searchThisAreaBlock.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * The slot numbers match the updateLiveDataRegistration indices in executeBindings and the flag
   * bits 0x1 to 0x20.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
      case 1 :
      case 2 :
      case 3 :
      case 4 :
      case 5 :
        return onChangeViewModelLiveData(localFieldId, fieldId);
    }
    return false;
  }

  private boolean onChangeViewModelLiveData(int localFieldId, int fieldId) {
    // LiveData report every change as BR._all. Any other field id returns false, and no rebind
    // follows.
    if (fieldId == BR._all) {
      synchronized(this) {
        // Slot n sets bit 1 << n. For example, slot 3 (the current location button visibility)
        // sets 0x8, which executeBindings tests with 0xc8.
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
      dirtyFlags = mDirtyFlags;
      // Takes and zeroes the bits under the lock, so changes made during this pass set new bits
      // for a later pass.
      mDirtyFlags = 0;
    }
    HotelsMapViewModel viewModel = mViewModel;
    LinearLayoutManager viewModelListLayoutManager = null;
    RecyclerView.Adapter<?> viewModelListAdapter = null;
    SnapHelper viewModelListSnapHelper = null;
    List<RecyclerView.OnScrollListener> viewModelScrollListeners = null;
    View.OnClickListener viewModelMapCloseListener = null;
    View.OnClickListener viewModelCurrentLocationButtonClickListener = null;
    CharSequence viewModelTitleGetValue = null;
    // Visibility defaults are 0, which is View.VISIBLE. With no view model or a null LiveData
    // value, safeUnbox also yields 0, so those views are shown.
    int viewModelMapNotReadyOverlayVisibilityGetValue = 0;
    int viewModelCarouselVisibilityGetValue = 0;
    int viewModelCurrentLocationButtonVisibilityGetValue = 0;
    int viewModelDebugNumbersVisibilityGetValue = 0;
    MapButtonState viewModelSearchThisAreaButtonModelGetValue = null;

    // 0xff covers all eight bits. With none set, nothing is read, but the included binding is
    // still executed at the end.
    if ((dirtyFlags & 0xffL) != 0) {
      // The carousel's parts and the click listeners depend only on the view model.
      if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
        viewModelListLayoutManager = viewModel.getListLayoutManager();
        viewModelListAdapter = viewModel.getListAdapter();
        viewModelListSnapHelper = viewModel.getListSnapHelper();
        viewModelScrollListeners = viewModel.getScrollListeners();
        viewModelMapCloseListener = viewModel.getMapCloseListener();
        viewModelCurrentLocationButtonClickListener = viewModel.getCurrentLocationButtonClickListener();
      }
      // Each LiveData is registered again whenever its own bit or the view model's is dirty, so
      // its updates arrive through onFieldChange.
      if ((dirtyFlags & 0xc1L) != 0) {
        LiveData<CharSequence> viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
        updateLiveDataRegistration(0, viewModelTitle);
        if (viewModelTitle != null) {
          viewModelTitleGetValue = viewModelTitle.getValue();
        }
      }
      if ((dirtyFlags & 0xc2L) != 0) {
        LiveData<Integer> viewModelMapNotReadyOverlayVisibility = viewModel != null ? viewModel.getMapNotReadyOverlayVisibility() : null;
        updateLiveDataRegistration(1, viewModelMapNotReadyOverlayVisibility);
        viewModelMapNotReadyOverlayVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelMapNotReadyOverlayVisibility != null ? viewModelMapNotReadyOverlayVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0xc4L) != 0) {
        LiveData<Integer> viewModelCarouselVisibility = viewModel != null ? viewModel.getCarouselVisibility() : null;
        updateLiveDataRegistration(2, viewModelCarouselVisibility);
        viewModelCarouselVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelCarouselVisibility != null ? viewModelCarouselVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0xc8L) != 0) {
        LiveData<Integer> viewModelCurrentLocationButtonVisibility = viewModel != null ? viewModel.getCurrentLocationButtonVisibility() : null;
        updateLiveDataRegistration(3, viewModelCurrentLocationButtonVisibility);
        viewModelCurrentLocationButtonVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelCurrentLocationButtonVisibility != null ? viewModelCurrentLocationButtonVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0xd0L) != 0) {
        LiveData<Integer> viewModelDebugNumbersVisibility = viewModel != null ? viewModel.getDebugNumbersVisibility() : null;
        updateLiveDataRegistration(4, viewModelDebugNumbersVisibility);
        viewModelDebugNumbersVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelDebugNumbersVisibility != null ? viewModelDebugNumbersVisibility.getValue() : null);
      }
      if ((dirtyFlags & 0xe0L) != 0) {
        LiveData<MapButtonState> viewModelSearchThisAreaButtonModel = viewModel != null ? viewModel.getSearchThisAreaButtonModel() : null;
        updateLiveDataRegistration(5, viewModelSearchThisAreaButtonModel);
        if (viewModelSearchThisAreaButtonModel != null) {
          viewModelSearchThisAreaButtonModelGetValue = viewModelSearchThisAreaButtonModel.getValue();
        }
      }
    }
    // With a null view model, every part set in this block is passed null, including the two click
    // listeners.
    if ((dirtyFlags & 0xc0L) != 0) {
      // The layout manager goes first: the adapter and the snap helper need it.
      this.list.setLayoutManager(viewModelListLayoutManager);
      ViewUtils.setRecyclerViewAdapter(this.list, viewModelListAdapter);
      ViewUtils.setRecyclerViewSnapHelper(this.list, viewModelListSnapHelper);
      ViewUtils.setRecyclerViewOnScrollListeners(this.list, viewModelScrollListeners);
      ViewUtils.setToolbarNavigationOnClickListener(this.toolbar, viewModelMapCloseListener);
      this.mboundView1.setOnClickListener(viewModelCurrentLocationButtonClickListener);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
      // Reached only for bit 0x1 or the view-model and refresh bits; a null title is passed on as
      // is.
      this.toolbar.setTitle(viewModelTitleGetValue);
    }
    if ((dirtyFlags & 0xc2L) != 0) {
      // The LiveData holds a View visibility constant, which is passed straight to setVisibility.
      this.mapNotReadyOverlay.setVisibility(viewModelMapNotReadyOverlayVisibilityGetValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
      this.list.setVisibility(viewModelCarouselVisibilityGetValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
      this.mboundView1.setVisibility(viewModelCurrentLocationButtonVisibilityGetValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
      this.debugbar.setVisibility(viewModelDebugNumbersVisibilityGetValue);
    }
    if ((dirtyFlags & 0xe0L) != 0) {
      // Without a view model, or with an empty LiveData, the included binding receives null.
      this.searchThisAreaBlock.setModel(viewModelSearchThisAreaButtonModelGetValue);
    }
    // Runs after setModel so the included views show this pass's model. It runs on every pass,
    // whatever bits were set.
    executeBindingsOn(searchThisAreaBlock);
  }

  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.title
      flag 1 (0x2L): viewModel.mapNotReadyOverlayVisibility
      flag 2 (0x4L): viewModel.carouselVisibility
      flag 3 (0x8L): viewModel.currentLocationButtonVisibility
      flag 4 (0x10L): viewModel.debugNumbersVisibility
      flag 5 (0x20L): viewModel.searchThisAreaButtonModel
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): null
  flag mapping end*/
}
