/*
 * Binds a front door carousel block to a CarouselViewModel: a title, label, description and link
 * text and their visibility, plus a RecyclerView given the model's layout manager, decorations,
 * scroll listener, snap helper and items. setViewModel sets dirty bit 1 and invalidateAll sets bit
 * 2. When either bit is set, executeBindings takes and clears the flags under the lock, reads
 * every value from the model and writes all views in one pass. Link clicks go through one
 * LinkClickListener per binding, which is pointed at the current model on each pass and forwards
 * clicks to its onLinkClick.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.carousel.CarouselViewModel;
import com.pelratra.android.frontdoor.components.EdgeGapItemDecoration;
import com.pelratra.android.frontdoor.components.FrontDoorCarouselLinearLayoutManager;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class FrontDoorCarouselBinding2 extends FrontDoorCarouselBinding {
	
	private static final ViewDataBinding.IncludedLayouts sIncludes;
	/**
	 * Only the header is found by id, in slot 6; the other views carry layout tags that
	 * mapBindings uses, and the constructor clears those tags afterwards.
	 */
	private static final SparseIntArray sViewsWithIds;
	
	/**
	 * Cached so that repeated passes reuse one listener object instead of allocating a new one
	 * each time.
	 */
	private LinkClickListener linkClickListener;
	private long mDirtyFlags = -1L;
	private final ConstraintLayout rootLayout;
	static {
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.header, 6);
	}
	
	public FrontDoorCarouselBinding2(DataBindingComponent component, View root) {
		this(component, root, mapBindings(component, root, 7, sIncludes, sViewsWithIds));
	}
	
	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		synchronized (this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		CarouselViewModel viewModel = mViewModel;
		// With a null view model, every text, list and helper read below is null and every
		// visibility flag is false, so the views are bound to empty values rather than skipped.
		if ((dirtyFlags & 3L) != 0) {
			// read viewModel.label
			final String viewModelLabel = viewModel != null ? viewModel.getLabel() : null;
			// read viewModel.linkText
			final String viewModelLinkText = viewModel != null ? viewModel.getLinkText() : null;
			// read viewModel.labelVisible
			final boolean viewModelLabelVisible = viewModel != null ? viewModel.getLabelVisible() : false;
			// read viewModel.layoutManager()
			final FrontDoorCarouselLinearLayoutManager viewModelLayoutManager = viewModel != null ? viewModel.layoutManager() : null;
			// read viewModel.titleVisible
			final boolean viewModelTitleVisible = viewModel != null ? viewModel.getTitleVisible() : false;
			// read viewModel.title
			final String viewModelTitle = viewModel != null ? viewModel.getTitle() : null;
			// read viewModel.description
			final String viewModelDescription = viewModel != null ? viewModel.getDescription() : null;
			// reuse the cached link click listener, creating it on first use
			LinkClickListener viewModelOnLinkClickViewmodelObject = null;
			// The listener is only created once a view model exists; with a null model it stays
			// null.
			if (viewModel != null) {
				viewModelOnLinkClickViewmodelObject = linkClickListener;
				if (viewModelOnLinkClickViewmodelObject == null) {
					viewModelOnLinkClickViewmodelObject = new LinkClickListener();
					linkClickListener = viewModelOnLinkClickViewmodelObject;
				}
			}
			// read viewModel.snapHelper()
			final SnapHelper androidxRecyclerViewWidgetSnapHelperViewModelSnapHelper = viewModel != null ? viewModel.snapHelper() : null;
			// read viewModel.linkVisible
			final boolean viewModelLinkVisible = viewModel != null ? viewModel.getLinkVisible() : false;
			// read viewModel.onScrollListener
			final RecyclerView.OnScrollListener viewModelOnScrollListener = viewModel != null ? viewModel.getOnScrollListener() : null;
			// read viewModel.items
			final List<ListItem> viewModelItems = viewModel != null ? viewModel.getItems() : null;
			// read viewModel.descriptionVisible
			final boolean viewModelDescriptionVisible = viewModel != null ? viewModel.getDescriptionVisible() : false;
			// read viewModel.decorations()
			final List<EdgeGapItemDecoration> viewModelDecorations = viewModel != null ? viewModel.decorations() : null;
			
			// LinkClickListener.setValue(viewModel)
			final LinkClickListener viewModelOnLinkClickViewmodel = (viewModelOnLinkClickViewmodelObject == null) ? null : viewModelOnLinkClickViewmodelObject.setValue(viewModel);
			if ((dirtyFlags & 3L) != 0) {
				this.carouselItems.setLayoutManager(viewModelLayoutManager);
				ViewUtils.setRecyclerViewDecorations(this.carouselItems, viewModelDecorations);
				ViewUtils.setOnScrollListener(this.carouselItems, viewModelOnScrollListener);
				ViewUtils.setRecyclerViewSnapHelper(this.carouselItems, androidxRecyclerViewWidgetSnapHelperViewModelSnapHelper);
				RecyclerBindings.bindAdapterItems(this.carouselItems, viewModelItems, null);
				TextViewBindingAdapter.setText(this.description, viewModelDescription);
				ViewUtils.setViewVisible(this.description, viewModelDescriptionVisible);
				TextViewBindingAdapter.setText(this.label, viewModelLabel);
				ViewUtils.setViewVisible(this.label, viewModelLabelVisible);
				// Gets null when there is no view model, which removes any earlier click handler
				// from the link.
				this.link.setOnClickListener(viewModelOnLinkClickViewmodel);
				TextViewBindingAdapter.setText(this.link, viewModelLinkText);
				ViewUtils.setViewVisible(this.link, viewModelLinkVisible);
				TextViewBindingAdapter.setText(this.title, viewModelTitle);
				ViewUtils.setViewVisible(this.title, viewModelTitleVisible);
			}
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
			// Assigns bit 2 and replaces bit 1, which is still covered because executeBindings
			// tests mask 3.
			mDirtyFlags = 2;
		}
		requestRebind();
	}
	
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default:
				return false;
		}
	}
	
	@Override
	public boolean setVariable(int variableId, Object variable) {
		boolean variableSet = true;
		if (BR.viewModel == variableId) {
			setViewModel((CarouselViewModel) variable);
		} else {
			variableSet = false;
		}
		return variableSet;
	}
	
	@Override
	public void setViewModel(CarouselViewModel viewModel) {
		this.mViewModel = viewModel;
		synchronized (this) {
			mDirtyFlags |= 1L;
		}
		notifyPropertyChanged(BR.viewModel);
		super.requestRebind();
	}
	
	private FrontDoorCarouselBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		// Zero observable fields are registered, so onFieldChange returns false for every id, and
		// changes inside the model only reach the views after setViewModel or invalidateAll.
		super(bindingComponent, root, 0
			, (RecyclerView) bindings[5]
			, (TextView) bindings[3]
			, (LinearLayout) bindings[6]
			, (TextView) bindings[1]
			, (TextView) bindings[4]
			, (TextView) bindings[2]
		);
		this.carouselItems.setTag(null);
		this.description.setTag(null);
		this.label.setTag(null);
		this.link.setTag(null);
		this.rootLayout = (ConstraintLayout)bindings[0];
		this.rootLayout.setTag(null);
		this.title.setTag(null);
		setRootTag(root);
		// Schedules the first pass; because mDirtyFlags started at -1, hasPendingBindings is true
		// until that pass runs.
		invalidateAll();
	}
	
	/**
	 * A click forwarder whose target model is swapped by setValue on each binding pass; onClick
	 * calls onLinkClick on the model set last, passing it the clicked view.
	 */
	public static class LinkClickListener implements View.OnClickListener{
		private CarouselViewModel value;
		@Override
		public void onClick(View arg0) {
			value.onLinkClick(arg0);
		}
		public LinkClickListener setValue(CarouselViewModel value) {
			this.value = value;
			// Returning null for a null model lets the binding assign null as the link's listener
			// in the same expression.
			return value == null ? null : this;
		}
	}
}
