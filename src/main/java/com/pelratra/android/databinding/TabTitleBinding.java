/*
 * Binds an observable TabItemViewModel to a tab item: a marker image plus a title text view whose
 * all-caps state, top drawable and top padding come from the model. The model is registered in
 * slot 0, and each property change it notifies sets its own dirty bit. executeBindings then
 * re-reads and applies only the attributes those bits select. A new model or a full invalidate
 * refreshes everything.
 */
package com.pelratra.android.databinding;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.common.mvvm.TabItemViewModel;

@SuppressWarnings("unchecked")
public class TabTitleBinding extends LayoutIconTabItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The root view, held only so its binding tag can be cleared.
     */
    @NonNull
    private final FrameLayout frameLayout;
    @NonNull
    private final ImageView markerView;
    /**
     * Bits: 0x1 new model or whole-model change, 0x2 marker visibility, 0x4 icon, 0x8 padding,
     * 0x10 full invalidate.
     */
    private long mDirtyFlags = -1L;

    public TabTitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root FrameLayout at 0, the marker at 1 and the title at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TabTitleBinding(DataBindingComponent bindingComponent, View root,
                            Object[] bindings) {
        // One observed slot, used for the view model.
        super(bindingComponent, root, 1
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        this.frameLayout = (android.widget.FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.markerView = (android.widget.ImageView) bindings[1];
        this.markerView.setTag(null);
        this.tabTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so it alone forces every attribute to
            // be reapplied.
            mDirtyFlags = 0x10L;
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
            setViewModel((TabItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable TabItemViewModel ViewModel) {
        // Registering before the assignment moves the property listener from the old model to the
        // new one, so notifications from the old model no longer reach this binding.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModel((TabItemViewModel) object, fieldId);
        }
        return false;
    }

    /**
     * Property ids map to bits: _all to 0x1, markerVisibility to 0x2, iconDrawable to 0x4 and
     * textPaddingTop to 0x8; any other property is ignored.
     */
    private boolean onChangeViewModel(TabItemViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == BR.markerVisibility) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        } else if (fieldId == BR.iconDrawable) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        } else if (fieldId == BR.textPaddingTop) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        Drawable titleMarker = null;
        // With a null model these defaults apply: padding 0, visibility 0 (View.VISIBLE), null
        // drawables and no all-caps.
        int tabTextTopPadding = 0;
        int titleMarkerVisibility = 0;
        boolean subTitleUpperCase = false;
        Drawable iconDrawable = null;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TabItemViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.markerVisibility
                        titleMarkerVisibility = viewModel.getMarkerVisibility();
                    }
            }
            // The marker drawable and upper-casing have no bit of their own, so they change only
            // when the whole model is set or invalidated (0x11).
            if ((dirtyFlags & 0x11L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.markerDrawable
                        titleMarker = viewModel.getMarkerDrawable();
                        // read viewModel.subTitleUpperCase
                        subTitleUpperCase = viewModel.isSubTitleUpperCase();
                    }
            }
            // Example: the model notifies iconDrawable, setting 0x4; 0x4 & 0x15 is nonzero while
            // 0x4 & 0x13, 0x11 and 0x19 are zero, so only the icon is re-read and applied.
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.iconDrawable
                        iconDrawable = viewModel.getIconDrawable();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.textPaddingTop
                        tabTextTopPadding = viewModel.getTextPaddingTop();
                    }
            }
        }
        if ((dirtyFlags & 0x11L) != 0) {
            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.markerView, titleMarker);
            // setAllCaps exists only from API 14 on, so on older platforms the upper-case flag is
            // skipped.
            if (getBuildSdkInt() >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                this.tabTitle.setAllCaps(subTitleUpperCase);
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {
            // The value goes straight to setVisibility, so the model must supply a View visibility
            // constant.
            this.markerView.setVisibility(titleMarkerVisibility);
        }
        if ((dirtyFlags & 0x15L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableTop(this.tabTitle, iconDrawable);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Only the top padding is changed; the other sides keep whatever the layout set.
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingTop(this.tabTitle, tabTextTopPadding);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.markerVisibility
        flag 2 (0x4L): viewModel.iconDrawable
        flag 3 (0x8L): viewModel.textPaddingTop
        flag 4 (0x10L): null
    flag mapping end*/
}
