/*
 * Binds a FrameLayout holding a RecyclerView to a MediaCarouselViewModel, driving visibility, item
 * decorations and adapter items. Two of the model's values are LiveData, registered as observed
 * fields 0 and 1, and a change in either sets its own dirty bit, so only the views fed by that
 * value are rebound. The dirty bits are 1 for a visibility change, 2 for an items change, 4 when
 * the view model is set and 8 for invalidateAll. executeBindings takes and clears them under the
 * lock, reads what the masks select, then writes the views.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.carousel2.MediaCarouselViewModel;
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration;

import java.util.List;

public class FrontDoorItemsBinding extends FrontDoorMediaCarouselListBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	private static final SparseIntArray sViewsWithIds;
	
	private long mDirtyFlags = -1L;
	private final FrameLayout rootFrameLayout;
	private final RecyclerView recyclerView;
	static {
		sIncludes = null;
		// No view is found by id; the root frame and the RecyclerView are both found through their
		// layout tags, into slots 0 and 1.
		sViewsWithIds = null;
	}
	
	public FrontDoorItemsBinding(DataBindingComponent component, View root) {
		this(component, root, mapBindings(component, root, 2, sIncludes, sViewsWithIds));
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		MediaCarouselViewModel viewModel = mViewModel;
		LiveData<Boolean> viewModelVisibility = null;
		List<RecyclerView.ItemDecoration> viewModelItemDecorations = null;
		MutableLiveData<List<ListItem>> viewModelItems = null;
		Boolean viewModelVisibilityGetValue = null;
		List<ListItem> viewModelItemsGetValue = null;
		
		if ((dirtyFlags & 0xfL) != 0) {
			
			
			// 0xd stands for visibility, view model or invalidate (1, 4, 8). For example, a
			// visibility emission alone leaves the flags at 1, so 1 & 0xd rereads the value while
			// 1 & 0xe and 1 & 0xc are zero, and the items and decorations are left alone.
			if ((dirtyFlags & 0xdL) != 0) {
				// read viewModel.visibility
				viewModelVisibility = viewModel != null ? viewModel.getVisibility() : null;
				// Re-registers observation slot 0 on each pass through here, so updates follow a
				// new model or a new LiveData instance.
				updateLiveDataRegistration(0, viewModelVisibility);
				
				
				if (viewModelVisibility != null) {
					// read viewModel.visibility.getValue()
					viewModelVisibilityGetValue = viewModelVisibility.getValue();
				}
			}
			// 0xe stands for items, view model or invalidate (2, 4, 8).
			if ((dirtyFlags & 0xeL) != 0) {
				// read viewModel.items
				viewModelItems = viewModel != null ? viewModel.getItems() : null;
				updateLiveDataRegistration(1, viewModelItems);
				
				
				if (viewModelItems != null) {
					// read viewModel.items.getValue()
					viewModelItemsGetValue = viewModelItems.getValue();
				}
			}
			// Decorations are not LiveData, so they are read only when the model itself was set or
			// everything was invalidated, which is mask 0xc (4, 8).
			if ((dirtyFlags & 0xcL) != 0) {
				// read viewModel.itemDecorations
				viewModelItemDecorations = viewModel != null ? viewModel.getItemDecorations() : null;
			}
		}
		if ((dirtyFlags & 0xdL) != 0) {
			// The same Boolean goes to both the frame and the list; it is null while the LiveData
			// holds no value yet.
			ViewUtils.setViewVisible(this.rootFrameLayout, viewModelVisibilityGetValue);
			ViewUtils.setViewVisible(this.recyclerView, viewModelVisibilityGetValue);
		}
		if ((dirtyFlags & 0xcL) != 0) {
			ViewUtils.setRecyclerViewDecorations(this.recyclerView, viewModelItemDecorations);
		}
		if ((dirtyFlags & 0xeL) != 0) {
			RecyclerBindings.bindAdapterItems(this.recyclerView, viewModelItemsGetValue, null);
		}
	}
	
	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}
	
	@Override
	public void invalidateAll() {
		synchronized (this) {
			mDirtyFlags = 8;
		}
		requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			case 0 :
				return onChangeViewModelVisibility((LiveData<Boolean>) object, fieldId);
			case 1 :
				return onChangeViewModelItems((MutableLiveData<List<ListItem>>) object, fieldId);
		}
		return false;
	}
	private boolean onChangeViewModelVisibility(LiveData<Boolean> ViewModelVisibility, int fieldId) {
		// Only a whole-value change, BR._all, counts; any other field id is ignored and returns
		// false.
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeViewModelItems(MutableLiveData<List<ListItem>> ViewModelItems, int fieldId) {
		if (fieldId == BR._all) {
			synchronized (this) {
				mDirtyFlags |= 2L;
			}
			return true;
		}
		return false;
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setViewModel((MediaCarouselViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setViewModel(MediaCarouselViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 4L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}
	
	private FrontDoorItemsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// The 2 reserves the two observed-field slots used by updateLiveDataRegistration.
		super(bindingComponent, root, 2
			);
		this.rootFrameLayout = (FrameLayout)bindings[0];
		this.rootFrameLayout.setTag(null);
		this.recyclerView = (RecyclerView)bindings[1];
		this.recyclerView.setTag(null);
		setRootTag(root);
		invalidateAll();
	}
}
