/*
 * Applies a SearchVerticalTabViewModel to a tab made of a root FrameLayout, an expanded icon, a
 * collapsed icon and a label. setViewModel and invalidateAll set bits in mDirtyFlags and request a
 * rebind. executeBindings copies and clears those bits under the lock and, when either bit was
 * set, reads every value from the view model and writes all four views. No field of the view model
 * is observed, so only those two calls make the views change.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds a front door search vertical tab: its icon, label and colours come fixed from the
 * SearchVerticalTabViewModel, so a new selection arrives as a new view model.
 */
public class SearchVerticalTabViewBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.ImageView collapsedIcon;
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView label;
    @NonNull
    public final android.widget.FrameLayout tabRoot;
    @androidx.databinding.Bindable
    protected com.pelratra.android.frontdoor.view.SearchVerticalTabViewModel mViewModel;
    // views

    public SearchVerticalTabViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots are mapped: 0 is the root, 1 the icon, 2 the collapsed icon and 3 the label.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchVerticalTabViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed local fields, so values that change inside the view model stay unseen
        // until setViewModel or invalidateAll runs.
        super(bindingComponent, root, 0);
        this.collapsedIcon = (android.widget.ImageView) bindings[2];
        this.icon = (android.widget.ImageView) bindings[1];
        this.label = (android.widget.TextView) bindings[3];
        this.tabRoot = (android.widget.FrameLayout) bindings[0];
        this.tabRoot.setTag(null);
        this.icon.setTag(null);
        this.collapsedIcon.setTag(null);
        this.label.setTag(null);
        setRootTag(root);
        // Queues the first bind. If no view model is set by then, the tab is drawn with no
        // background, unselected, and with icon and label hidden.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 means refresh everything; it replaces the flags, and the 0x3 mask in
                // executeBindings covers it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the all-ones start value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.view.SearchVerticalTabViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.frontdoor.view.SearchVerticalTabViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Set under the lock that executeBindings uses to copy and clear the flags, so the
            // change is not lost between the two.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.frontdoor.view.SearchVerticalTabViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SearchVerticalTabViewBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Every factory here uses DataBindingUtil's default component; no overload takes a
        // component.
        return ViewDataBinding.<SearchVerticalTabViewBinding>inflateInternal(inflater, R.layout.search_vertical_tab_view, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchVerticalTabViewBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SearchVerticalTabViewBinding>inflateInternal(inflater, R.layout.search_vertical_tab_view, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchVerticalTabViewBinding bind(@NonNull View view) {
        return (SearchVerticalTabViewBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_vertical_tab_view);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered, so no field change is ever reported.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.frontdoor.view.SearchVerticalTabViewModel viewModel = mViewModel;

        // Both bits fall inside 0x3, so a new view model and a full refresh take the same path and
        // rewrite every view.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // Both icons show the same drawable; only their tint differs.
                this.icon.setImageResource(viewModel.getIcon());
                this.collapsedIcon.setImageResource(viewModel.getIcon());
                // getContentDescription returns a string resource id, resolved here through the
                // icon's resources.
                this.icon.setContentDescription(this.icon.getResources().getString(viewModel.getContentDescription()));
                this.label.setText(viewModel.getLabel());
                // The expanded icon is tinted only when getImageTint is true; otherwise its
                // earlier tint list stays, since nothing here clears it. The colour getters return
                // colour resource ids, resolved by ContextCompat against each view's context.
                if (viewModel.getImageTint()) {
                    androidx.core.widget.ImageViewCompat.setImageTintList(this.icon, android.content.res.ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this.icon.getContext(), viewModel.getExpandedIconColor())));
                }
                // Unlike the expanded icon, the collapsed icon is always tinted.
                androidx.core.widget.ImageViewCompat.setImageTintList(this.collapsedIcon, android.content.res.ColorStateList.valueOf(androidx.core.content.ContextCompat.getColor(this.collapsedIcon.getContext(), viewModel.getCollapsedIconColor())));
            }
            // Outside the null check: with no view model, null is passed and the background is
            // removed, while icons, label text and tints keep their last values.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.tabRoot, viewModel != null ? viewModel.getExpandedBackgroundColor() : null);
            // setSelected on the FrameLayout also passes the selected state down to its children.
            this.tabRoot.setSelected(viewModel != null && viewModel.getSelected());
            // GONE, not INVISIBLE, so a hidden icon or label gives up its space in the layout.
            this.icon.setVisibility(viewModel != null && viewModel.getIconVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.label.setVisibility(viewModel != null && viewModel.getLabelVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
