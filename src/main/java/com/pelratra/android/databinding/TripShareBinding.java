/*
 * Binds a TripShareViewModel to a trip share screen: a NestedScrollView root around a FrameLayout
 * that includes two child layouts, LetSomeoneViewEditBinding and ShareLinkByEmailBinding. It
 * passes the view model to both child bindings, shows or hides each child's root from an Integer
 * LiveData on the view model, and sends clicks on the root to onRootViewClicked. Five dirty bits
 * track the two LiveData values, the first child binding, the view model and a full refresh, and
 * executeBindings recomputes only the parts whose bits are set before running the child bindings.
 * invalidateAll, hasPendingBindings and setLifecycleOwner each pass through to both children, so
 * the children stay in step with this binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

public class TripShareBinding extends NewTripShareDialogBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The table is sized for the four mapped slots. It records that the FrameLayout at slot 1
        // includes two layouts, which mapBindings will inflate into child bindings at slots 2 and
        // 3.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(1,
                new String[]{"trip_share_let_someone_view_edit_layout", "trip_share_share_link_by_email_layout"},
                new int[]{2, 3},
                new int[]{R.layout.trip_share_let_someone_view_edit_layout, R.layout.trip_share_share_link_by_email_layout});
        sViewsWithIds = null;
    }

    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final com.pelratra.android.databinding.ShareLinkByEmailBinding mboundView11;
    @NonNull
    private final android.view.View.OnClickListener mCallback262;
    private long mDirtyFlags = -1L;

    public TripShareBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the scroll view root, 1 the FrameLayout, 2 the let-someone child
        // binding and 3 the email child binding.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TripShareBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four observed local fields, numbered 0 to 3 as in onFieldChange. Slot 2 is handed to the
        // base class, while slot 3 is kept privately below.
        super(bindingComponent, root, 4
                , (com.pelratra.android.databinding.LetSomeoneViewEditBinding) bindings[2]
        );
        // Records this binding as the child's container, which the contained-binding machinery
        // needs for this parent to drive the child's rebinds.
        setContainedBinding(this.letSomeoneViewOrEditViewsContainer);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.pelratra.android.databinding.ShareLinkByEmailBinding) bindings[3];
        setContainedBinding(this.mboundView11);
        setRootTag(root);
        // listeners
        mCallback262 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x10 is the full-refresh bit. The children are invalidated too, so a full
            // refresh reaches every included view.
            mDirtyFlags = 0x10L;
        }
        letSomeoneViewOrEditViewsContainer.invalidateAll();
        mboundView11.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change in either child counts even when this binding's own flags are clear.
        if (letSomeoneViewOrEditViewsContainer.hasPendingBindings()) {
            return true;
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.trips.share.ui.TripShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.trips.share.ui.TripShareViewModel ViewModel) {
        // Observation slot 3 follows the current view model, and bit 0x8 marks it as replaced.
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        // Both children get the same owner, so their LiveData observation follows the same
        // lifecycle as this binding's.
        super.setLifecycleOwner(lifecycleOwner);
        letSomeoneViewOrEditViewsContainer.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Observed slots map to bits as follows: 0 is the let-someone visibility LiveData (0x1), 1
        // is the email visibility LiveData (0x2), 2 is the let-someone child binding (0x4) and 3
        // is the view model (0x8).
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLetSomeoneViewOrEditViewsContainerVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1:
                return onChangeViewModelShareLinkByEmailViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2:
                return onChangeLetSomeoneViewOrEditViewsContainer((com.pelratra.android.databinding.LetSomeoneViewEditBinding) object, fieldId);
            case 3:
                return onChangeViewModel((com.pelratra.android.trips.share.ui.TripShareViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLetSomeoneViewOrEditViewsContainerVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLetSomeoneViewOrEditViewsContainerVisibility, int fieldId) {
        // Only a BR._all notification raises the bit. Any other field id returns false, and no
        // rebind follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelShareLinkByEmailViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelShareLinkByEmailViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLetSomeoneViewOrEditViewsContainer(com.pelratra.android.databinding.LetSomeoneViewEditBinding LetSomeoneViewOrEditViewsContainer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.trips.share.ui.TripShareViewModel ViewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;



        // The view model is checked on a local copy, so a concurrent setViewModel(null) cannot
        // clear it between the check and the call. With no view model the click is ignored.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onRootViewClicked();
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLetSomeoneViewOrEditViewsContainerVisibility = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelShareLinkByEmailViewVisibility = null;
        com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelLetSomeoneViewOrEditViewsContainerVisibility = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelShareLinkByEmailViewVisibility = 0;

        // 0x1b is 0x10 | 0x8 | 0x2 | 0x1. A child-only change (flags 0x4) gives 0x4 & 0x1b = 0, so
        // no view model values are reread and only the child bindings run.
        if ((dirtyFlags & 0x1bL) != 0) {
                // 0x19 groups full refresh, new view model and the let-someone LiveData, which are
                // the three causes that can change the first visibility.
                if ((dirtyFlags & 0x19L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.letSomeoneViewOrEditViewsContainerVisibility
                            viewModelLetSomeoneViewOrEditViewsContainerVisibility = viewModel.getLetSomeoneViewOrEditViewsContainerVisibility();
                        }
                        // Moves observation slot 0 to the current LiveData, or drops it when that
                        // is null, so a new view model's LiveData starts driving bit 0x1.
                        updateLiveDataRegistration(0, viewModelLetSomeoneViewOrEditViewsContainerVisibility);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.letSomeoneViewOrEditViewsContainerVisibility)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLetSomeoneViewOrEditViewsContainerVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLetSomeoneViewOrEditViewsContainerVisibility != null ? viewModelLetSomeoneViewOrEditViewsContainerVisibility.getValue() : null);
                }
                // 0x1a groups full refresh, new view model and the email LiveData, which are the
                // causes that can change the second visibility.
                if ((dirtyFlags & 0x1aL) != 0) {

                        if (viewModel != null) {
                            // read viewModel.shareLinkByEmailViewVisibility
                            viewModelShareLinkByEmailViewVisibility = viewModel.getShareLinkByEmailViewVisibility();
                        }
                        updateLiveDataRegistration(1, viewModelShareLinkByEmailViewVisibility);


                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.shareLinkByEmailViewVisibility)
                        androidxDatabindingViewDataBindingSafeUnboxViewModelShareLinkByEmailViewVisibility = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShareLinkByEmailViewVisibility != null ? viewModelShareLinkByEmailViewVisibility.getValue() : null);
                }
        }
        // If only the email LiveData fired (0x2), then 0x2 & 0x19 = 0 and this visibility is left
        // untouched, while the 0x1a check below still updates the email child.
        if ((dirtyFlags & 0x19L) != 0) {

            this.letSomeoneViewOrEditViewsContainer.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelLetSomeoneViewOrEditViewsContainerVisibility);
        }
        // 0x18 is full refresh or a new view model. A LiveData value change alone does not pass
        // the view model to the children again.
        if ((dirtyFlags & 0x18L) != 0) {

            this.letSomeoneViewOrEditViewsContainer.setViewModel(viewModel);
            this.mboundView11.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // The root click listener is attached only on a full refresh. It reads mViewModel when
            // clicked, so swapping the view model needs no reattach.
            this.mboundView0.setOnClickListener(mCallback262);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.mboundView11.getRoot().setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelShareLinkByEmailViewVisibility);
        }
        // The children bind after this pass has given them the new view model, so they show it in
        // the same frame instead of on a later pass.
        executeBindingsOn(letSomeoneViewOrEditViewsContainer);
        executeBindingsOn(mboundView11);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.letSomeoneViewOrEditViewsContainerVisibility
        flag 1 (0x2L): viewModel.shareLinkByEmailViewVisibility
        flag 2 (0x4L): letSomeoneViewOrEditViewsContainer
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
