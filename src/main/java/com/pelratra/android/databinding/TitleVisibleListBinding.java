/*
 * Shows a titled list from an ExpandableFaqViewModel and keeps it in step with three LiveData
 * values it observes: title in slot 0, visible in slot 1 and recyclerViewItems in slot 2. A change
 * in a slot sets bit 0x1, 0x2 or 0x4, a new view model sets 0x8, and a full invalidation sets
 * 0x10. executeBindings reads only the values whose masks match the pending bits and writes only
 * the matching views. Visibility applies to the root layout and both child views together.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.params.frontdoorcards.ExpandableFaqViewModel;

import java.util.List;

public class TitleVisibleListBinding extends TitleVisibleListBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id table, the root, title and list are all found through layout tags in slots 0 to
     * 2.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;

    public TitleVisibleListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TitleVisibleListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of LiveData observer slots, matching the three cases dispatched in
        // onFieldChange.
        super(bindingComponent, root, 3
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 falls inside all three read masks (0x19, 0x1a, 0x1c), so assigning it alone
            // rebinds everything.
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
            setViewModel((ExpandableFaqViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExpandableFaqViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x8 is also in every read mask, so a new view model rereads and re-registers all
            // three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call; any other
        // slot returns false and schedules nothing.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelTitle((LiveData<String>) object, fieldId);
            case 1:
                return onChangeViewModelVisible((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelRecyclerViewItems((LiveData<List<ListItem>>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelTitle(LiveData<String> ViewModelTitle, int fieldId) {
        switch (fieldId) {
            case 0: {
                // Only fieldId 0, the whole-value change LiveData reports, marks the title dirty.
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelVisible(LiveData<Boolean> ViewModelVisible, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelRecyclerViewItems(LiveData<List<ListItem>> ViewModelRecyclerViewItems, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Clearing under the lock lets a LiveData change arriving during this pass schedule a
            // fresh one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidTitleGetValue = null;
        java.lang.Boolean androidVisibleGetValue = null;
        java.util.List<ListItem> androidRecyclerViewItemsGetValue = null;
        LiveData<java.util.List<ListItem>> androidRecyclerViewItems = null;
        ExpandableFaqViewModel viewModel = mViewModel;
        LiveData<java.lang.String> androidTitle = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> androidVisible = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is 0x1, 0x8 and 0x10: the title is reread for its own change, a new view
            // model or full invalidation; for example a change in items alone (0x4) skips it.
            if ((dirtyFlags & 0x19L) != 0) {

                    // read viewModel.title
                    androidTitle = viewModel != null ? viewModel.getTitle() : null;
                    // Moves the slot-0 observer to the current title LiveData, or clears it when
                    // that is null.
                    updateLiveDataRegistration(0, androidTitle);


                    // read viewModel.title.getValue()
                    androidTitleGetValue = androidTitle != null ? androidTitle.getValue() : null;
            }
            // Mask 0x1a means a visibility change leaves title and items untouched.
            if ((dirtyFlags & 0x1aL) != 0) {

                    // read viewModel.visible
                    androidVisible = viewModel != null ? viewModel.getVisible() : null;
                    updateLiveDataRegistration(1, androidVisible);


                // read viewModel.visible.getValue()
                androidVisibleGetValue = androidVisible != null ? androidVisible.getValue() : null;
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    // read viewModel.recyclerViewItems
                    androidRecyclerViewItems = viewModel != null ? viewModel.getRecyclerViewItems() : null;
                    updateLiveDataRegistration(2, androidRecyclerViewItems);


                    // read viewModel.recyclerViewItems.getValue()
                    androidRecyclerViewItemsGetValue = androidRecyclerViewItems != null ? androidRecyclerViewItems.getValue() : null;
            }
        }
        // The same value, possibly null when no LiveData or value exists, goes to the root and
        // both children, so they are always set together.
        if ((dirtyFlags & 0x1aL) != 0) {

            ViewUtils.setViewVisible(this.mboundView0, androidVisibleGetValue);
            ViewUtils.setViewVisible(this.mboundView1, androidVisibleGetValue);
            ViewUtils.setViewVisible(this.mboundView2, androidVisibleGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A null title value is passed on as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, androidTitleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Null items are passed on unchanged when there is no view model, LiveData or value.
            RecyclerBindings.bindAdapterItems(this.mboundView2, androidRecyclerViewItemsGetValue, null);
        }
    }
    // dirty flag. Bits are per variable per binding.
    private long mDirtyFlags = -1L;
}
