/*
 * Fills a carousel section (title, label, description, link and a RecyclerView grid) from a
 * FrontDoorCarousel. Nothing is observed: every value is read through plain getters and calls, so
 * the views only change after setViewModel or invalidateAll sets a dirty bit. executeBindings then
 * rereads all values and writes all views together. Link clicks go through a cached
 * LinkClickListener whose target is reset to the current view model on each pass.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.GridLayoutManager;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.frontdoor.carousel.FrontDoorCarousel;
import com.pelratra.android.frontdoor.components.GridItemDecoration;

public class ExpandableSectionBinding extends ExpandableSectionBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the header is found by id, in slot 6; slots 0 to 5 come from layout tags, giving
        // the seven slots requested below.
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.header, 6);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView5;
    // listeners
    private LinkClickListener mViewModelOnLinkClickAndroidViewViewOnClickListener;

    public ExpandableSectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ExpandableSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no LiveData or observable fields are registered, which is why onFieldChange
        // always returns false.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.LinearLayout) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
        );
        this.description.setTag(null);
        this.label.setTag(null);
        this.link.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (androidx.recyclerview.widget.RecyclerView) bindings[5];
        this.mboundView5.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 marks full invalidation; bit 0x1 marks a new view model, and executeBindings
            // treats both the same through mask 0x3.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((FrontDoorCarousel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable FrontDoorCarousel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is ever registered, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a setViewModel during this pass sets a new bit and
        // triggers another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidDescription = null;
        java.lang.String androidTitle = null;
        FrontDoorCarousel viewModel = mViewModel;
        java.util.List<GridItemDecoration> androidDecoration = null;
        boolean androidLabelVisible = false;
        java.lang.String androidLabel = null;
        java.lang.String androidLinkText = null;
        boolean androidDescriptionVisible = false;
        LinkClickListener viewModelOnLinkClickAndroidViewViewOnClickListener = null;
        GridLayoutManager androidLayoutManager = null;
        boolean androidTitleVisible = false;
        boolean androidLinkVisible = false;
        java.util.List<ListItem> androidItems = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With no view model every local keeps its default, so each text view receives
                // null text, each visibility flag is false, and the link listener is null.
                if (viewModel != null) {
                    // read viewModel.description
                    androidDescription = viewModel.getDescription();
                    // read viewModel.decoration()
                    androidDecoration = viewModel.decoration();
                    // read viewModel.label
                    androidLabel = viewModel.getLabel();
                    // read viewModel.linkText
                    androidLinkText = viewModel.getLinkText();
                    // read viewModel.labelVisible
                    androidLabelVisible = viewModel.getLabelVisible();
                    // read viewModel.layoutManager()
                    androidLayoutManager = viewModel.layoutManager();
                    // read viewModel.descriptionVisible
                    androidDescriptionVisible = viewModel.getDescriptionVisible();
                    // read viewModel.title
                    androidTitle = viewModel.getTitle();
                    // read viewModel::onLinkClick, reusing the cached listener
                    viewModelOnLinkClickAndroidViewViewOnClickListener = ((mViewModelOnLinkClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLinkClickAndroidViewViewOnClickListener = new LinkClickListener()) : mViewModelOnLinkClickAndroidViewViewOnClickListener).setValue(viewModel);
                    // read viewModel.titleVisible
                    androidTitleVisible = viewModel.getTitleVisible();
                    // read viewModel.linkVisible
                    androidLinkVisible = viewModel.getLinkVisible();
                    // read viewModel.items
                    androidItems = viewModel.getItems();
                }
        }
        // Uses the same mask as the read block, so every view is written in each pass that read
        // the values.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, androidDescription);
            ViewUtils.setViewVisible(this.description, androidDescriptionVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.label, androidLabel);
            ViewUtils.setViewVisible(this.label, androidLabelVisible);
            // Null when setValue received null, which detaches click handling from the link.
            this.link.setOnClickListener(viewModelOnLinkClickAndroidViewViewOnClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, androidLinkText);
            ViewUtils.setViewVisible(this.link, androidLinkVisible);
            // The layout manager, decorations and items all come from the same snapshot of the
            // view model, so the grid is configured in one pass.
            this.mboundView5.setLayoutManager(androidLayoutManager);
            ViewUtils.setRecyclerViewDecorations(this.mboundView5, androidDecoration);
            RecyclerBindings.bindAdapterItems(this.mboundView5, androidItems, null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, androidTitle);
            ViewUtils.setViewVisible(this.title, androidTitleVisible);

        }
    }

    // dirty flag. Bits are per variable per binding.
    private long mDirtyFlags = -1L;

    // forwards link clicks to the bound view model; setValue returns null when there is no view model
    public static class LinkClickListener implements View.OnClickListener {
        /**
         * One mutable target per binding; each pass overwrites it, so clicks always reach the view
         * model bound last.
         */
        private FrontDoorCarousel value;

        @Override
        public void onClick(View view) {
            value.onLinkClick(view);
        }

        public LinkClickListener setValue(FrontDoorCarousel value) {
            this.value = value;
            // Returning null for a null view model makes the caller install no listener at all.
            return value == null ? null : this;
        }
    }
}
