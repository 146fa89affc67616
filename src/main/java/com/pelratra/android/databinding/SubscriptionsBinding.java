/*
 * Binds a subscriptions screen to a SubscriptionsViewModel. The view model is observed as local
 * field 1 and its unsubscribe-all visibility LiveData as local field 0. setViewModel sets bit 0x2,
 * a visibility change sets 0x1 and invalidateAll sets 0x4. executeBindings reads the visibility
 * under any of these bits and the item animator only under 0x2 or 0x4, then applies them to the
 * button and the list. The button's click listener is a ViewClickListener with source id 1 that
 * calls back into _internalCallbackOnClick, which asks the view model to unsubscribe from
 * everything.
 */
package com.pelratra.android.databinding;

import android.view.View;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class SubscriptionsBinding extends SubscriptionsBindingBase implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The scroll view is found by id and stored in slot 3; it is handed to the base class but
        // bound to nothing here.
        sViewsWithIds.put(R.id.scroll, 3);
    }
    
    // views
    private final android.widget.Button mboundView2;
    // listeners
    private final android.view.View.OnClickListener mCallback220;
    
    public SubscriptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    /**
     * sourceId is ignored since only one callback is registered. The view model is read at click
     * time, and a click with none set does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel viewModel = mViewModel;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.unsubscribeAllSubscriptions();
        }
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        androidx.lifecycle.LiveData<java.lang.Integer> viewModelUnsubscribeAllViewVisibility = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelUnsubscribeAllViewVisibilityGetValueInt = 0;
        androidx.recyclerview.widget.RecyclerView.ItemAnimator viewModelItemAnimator = null;
        com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel viewModel = mViewModel;
        java.lang.Integer viewModelUnsubscribeAllViewVisibilityGetValue = null;

        // Example: when only the visibility LiveData posts a value, dirtyFlags is 0x1, so the
        // animator block (0x6) is skipped while the visibility is read again and applied.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.itemAnimator
                        viewModelItemAnimator = viewModel.getItemAnimator();
                    }
            }

                    // Unlike the animator, this read sits directly under 0x7, because the LiveData
                    // must be fetched and registered again when the view model changes as well as
                    // when its value does.
                    if (viewModel != null) {
                        // read viewModel.unsubscribeAllViewVisibility
                        viewModelUnsubscribeAllViewVisibility = viewModel.getUnsubscribeAllViewVisibility();
                    }
            // Slot 0 follows the visibility LiveData; a null view model passes null here and drops
            // the observer.
            updateLiveDataRegistration(0, viewModelUnsubscribeAllViewVisibility);

                // safeUnbox below turns a missing value into 0, which is View.VISIBLE, so the
                // button shows when the view model, the LiveData or its value is null.
                if(viewModelUnsubscribeAllViewVisibility != null) {
                    // read viewModel.unsubscribeAllViewVisibility.getValue()
                    viewModelUnsubscribeAllViewVisibilityGetValue = viewModelUnsubscribeAllViewVisibility.getValue();
                }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.unsubscribeAllViewVisibility.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelUnsubscribeAllViewVisibilityGetValueInt = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUnsubscribeAllViewVisibilityGetValue);

        }
        // batch finished
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation, which the constructor triggers, since the
            // callback object never changes.
            this.mboundView2.setOnClickListener(mCallback220);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView2.setVisibility(androidxDatabindingViewDataBindingSafeUnboxViewModelUnsubscribeAllViewVisibilityGetValueInt);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // A null animator from a missing view model is passed to RecyclerView, which then runs
            // without item animations.
            this.subscriptionsList.setItemAnimator(viewModelItemAnimator);
        }
    }
    // --------------------
    // BEGIN HAS PENDING BINDINGS
    // --------------------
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in all three masks, so the next pass attaches the listener again and
                // reads both values again.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel viewModel) {
        // Observes the view model as local field 1 so it can report its own changes;
        // onChangeViewModel ignores notices other than BR._all.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    // --------------------
    // BEGIN FIELD CHANGE
    // --------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local id 0 is the visibility LiveData and 1 the view model, matching the slots used in
        // updateLiveDataRegistration and updateRegistration.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelUnsubscribeAllViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            }
            case 1: {
                return onChangeViewModel((com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel) object, fieldId);
            }
        }
        return false;
    }

    private boolean onChangeViewModelUnsubscribeAllViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelUnsubscribeAllViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.subscriptions.viewmodel.SubscriptionsViewModel ViewModel, int fieldId) {
        // Only a blanket change marks 0x2; a change reported for a single property id returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private SubscriptionsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observed fields; slots 0, 3 and 1 become the refresh layout, the scroll view and the
        // subscriptions list.
        super(bindingComponent, root, 2
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        this.mboundView2 = (android.widget.Button) bindings[2];
        this.mboundView2.setTag(null);
        this.refreshLayout.setTag(null);
        this.subscriptionsList.setTag(null);
        setRootTag(root);
        // listeners
        mCallback220 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
