/*
 * Binds a PriceCalendarViewModel to a layout that holds a title text view and a RecyclerView, and
 * observes the view model so that a property change refreshes only the views that depend on it.
 * setViewModel registers the view model as observed source 0. Its property notifications come back
 * through onFieldChange and onChangeViewModel, which map each property id to one bit in
 * mDirtyFlags. executeBindings then rereads only the properties whose own bit, the view-model bit
 * or the invalidate-all bit is set, and updates the matching views.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.dateselector.pricecalendar.PriceCalendarViewModel;

public class PriceCalendarItemBindingImpl extends PriceCalendarViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView1;

    private long mDirtyFlags = -1L;

    public PriceCalendarItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // sViewsWithIds is null, so all three views are located by their layout tags.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PriceCalendarItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observer slot is requested, used for the view model itself.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit. It is part of every mask in executeBindings, so
                // all views are refreshed.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            setViewModel((PriceCalendarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable PriceCalendarViewModel ViewModel) {
        // Registers the new view model in observer slot 0, in place of any earlier one, so its
        // property notifications reach onFieldChange with local id 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the only observed source. Any other id is reported as unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((PriceCalendarViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Returning true tells the base class that a rebind is needed. An unknown property id returns
     * false and leaves the views alone.
     */
    private boolean onChangeViewModel(PriceCalendarViewModel ViewModel, int fieldId) {
        // 0: the whole view model changed
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // viewModel.title changed
        else if (fieldId == BR.title) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        // viewModel.titleVisibility changed
        else if (fieldId == BR.titleVisibility) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // viewModel.recyclerViewAdapter changed
        else if (fieldId == BR.recyclerViewAdapter) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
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
            mDirtyFlags = 0;
        }
        com.pelratra.android.dateselector.pricecalendar.PriceCalendarAdapter viewModelRecyclerViewAdapter = null;
        int viewModelTitleVisibility = 0;
        java.lang.String viewModelTitle = null;
        com.pelratra.android.dateselector.pricecalendar.PriceCalendarViewModel viewModel = mViewModel;

        // 0x1f is the union of all five bits. If none is set, nothing is read and the views are
        // left alone.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x13 is 0x10 invalidate-all, plus 0x2 title, plus 0x1 view model. Example: a title
            // notification sets only 0x2, so this block rereads the title, while the visibility
            // test (0x15) and the adapter test (0x19) both give zero.
            if ((dirtyFlags & 0x13L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.getTitle();
                    }
            }
            if ((dirtyFlags & 0x15L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleVisibility
                        viewModelTitleVisibility = viewModel.getTitleVisibility();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.recyclerViewAdapter
                        viewModelRecyclerViewAdapter = viewModel.getRecyclerViewAdapter();
                    }
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitle);
        }
        if ((dirtyFlags & 0x15L) != 0) {

            // The visibility is passed as the raw int from the view model. With a null view model
            // it stays 0, which equals View.VISIBLE.
            this.mboundView1.setVisibility(viewModelTitleVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // With a null view model, the adapter passed on is null.
            com.pelratra.android.appbase.view.ViewUtils.setRecyclerViewAdapter(this.recyclerView, viewModelRecyclerViewAdapter);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.title
        flag 2 (0x4L): viewModel.titleVisibility
        flag 3 (0x8L): viewModel.recyclerViewAdapter
        flag 4 (0x10L): null
    flag mapping end*/
}
