/*
 * Binds a dialog layout to a SaveToTripsViewModel. The view model's items LiveData feeds the
 * RecyclerView's adapter, its list decorations are applied to the same RecyclerView, and the close
 * view forwards clicks to onCloseClicked. State lives in mDirtyFlags: 0x1 means the items LiveData
 * emitted, 0x2 means the view model was replaced, and 0x4 means invalidate everything.
 * setViewModel and onFieldChange only set bits and request a rebind. executeBindings later takes
 * and clears those bits under the lock and updates only the views whose masks they hit.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;

import java.util.List;

public class DialogRecyclerBinding extends SaveToTripsSelectTripDialogBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Slot 3 holds the title view, which has no binding expression, so mapBindings can place
        // it in the bindings array for the superclass constructor.
        sViewsWithIds.put(R.id.dialogTitle, 3);
    }

    /**
     * The constructor's invalidateAll overwrites this starting value with 0x4 before any binding
     * pass runs.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback159;

    public DialogRecyclerBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the size of the bindings array, slots 0 to 3, that mapBindings fills from tagged
        // views and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DialogRecyclerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observable local fields; slot 0 is the items LiveData registered in
        // executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags that mapBindings read leaves them free for other use once the views
        // are mapped.
        this.close.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback159 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is contained in both masks that executeBindings tests, 0x7 and 0x6, so a
                // full invalidate rebinds the listener, the decorations and the items.
                mDirtyFlags = 0x4L;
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
            // Only the viewModel variable is recognised; any other id is reported back as not set.
            if (BR.viewModel == variableId) {
                setViewModel((com.pelratra.android.trips.savetotrips.SaveToTripsViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.trips.savetotrips.SaveToTripsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass reread both items and decorations, because it is inside
            // masks 0x7 and 0x6.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelItems((androidx.lifecycle.MutableLiveData<List<ListItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelItems(androidx.lifecycle.MutableLiveData<List<ListItem>> ViewModelItems, int fieldId) {
        // Only a whole-object notification counts, and returning true tells the base class a
        // rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and zeroing under the lock means any change that arrives during this
            // pass sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<List<ListItem>> ViewModelItems = null;
        List<ListItem> ViewModelItemsGetValue = null;
        List viewModelListDecorations = null;
        com.pelratra.android.trips.savetotrips.SaveToTripsViewModel ViewModel = mViewModel;

        // Example: the items LiveData emits, so the flags are 0x1. 0x1 & 0x7 is nonzero, so the
        // items are reread. 0x1 & 0x6 is zero, so the decorations stay null and are not reapplied.
        if ((dirtyFlags & 0x7L) != 0) {
                // read viewModel.items
                ViewModelItems = ViewModel != null ? ViewModel.getItems() : null;
                // This points observer slot 0 at the current LiveData, so a swapped view model's
                // list is observed and the old one's emissions stop arriving.
                updateLiveDataRegistration(0, ViewModelItems);
                ViewModelItemsGetValue = ViewModelItems != null ? ViewModelItems.getValue() : null;
                // read viewModel.listDecorations
                viewModelListDecorations = ((dirtyFlags & 0x6L) != 0) ? ViewModel != null ? ViewModel.getListDecorations() : null : null;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The click listener is attached only on a full invalidate, because it never depends
            // on the view model.
            this.close.setOnClickListener(mCallback159);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            ViewUtils.setRecyclerViewDecorations(this.mboundView2, viewModelListDecorations);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // When the view model or its value is null, null is passed as the list.
            RecyclerBindings.bindAdapterItems(this.mboundView2, ViewModelItemsGetValue, null);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.pelratra.android.trips.savetotrips.SaveToTripsViewModel ViewModel = mViewModel;
        // viewModel != null
        boolean ViewModelJavaLangObjectNull = false;

        // A click before any view model is set does nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onCloseClicked();
        }
    }
}
