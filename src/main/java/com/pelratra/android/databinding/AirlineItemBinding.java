/*
 * Binds one preferred-airline row. It shows the view model's airline logo URL and name in two
 * views, and clicks on the row's root layout go to the view model's onItemClicked. Setting the
 * view model, or a whole-object change notice from it, sets a dirty bit and requests a rebind.
 * executeBindings later takes and clears the bits under the object lock and applies the values.
 * The click listener is attached on a full invalidation only, because it reads the view model at
 * click time.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class AirlineItemBinding extends PreferredAirlineAdapterItemBinding implements com.pelratra.android.listeners.ViewClickListener.ViewClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views that have an id but no binding expression, by resource id, to their slot in the
     * bindings array. Slots 3 and 4 are filled this way and slots 0 to 2 hold the bound views.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.divider1, 3);
        sViewsWithIds.put(R.id.closeButton, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback74;
    /**
     * Holds all changed fields: Each bit is a flag starting from the lowest bit.
     * The first bit represents field at index 0. Only need enough longs/ints to
     * cover all fields.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public AirlineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AirlineItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields. Field 0 is the view model, which
        // setViewModel registers.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[4]
            , (android.view.View) bindings[3]
            );
        this.airlineLogo.setTag(null);
        this.airlineName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback74 = new com.pelratra.android.listeners.ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.airlines.PreferredAirlineItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.profile.airlines.PreferredAirlineItem ViewModel) {
        // Moves the change observer to the new view model, so its notices arrive in onFieldChange
        // as local field 0.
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
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.pelratra.android.profile.airlines.PreferredAirlineItem) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.pelratra.android.profile.airlines.PreferredAirlineItem ViewModel, int fieldId) {
        // Only a whole-object notice (BR._all) marks the view model dirty. A single-property
        // notice returns false and causes no rebind.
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
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step means that a setter call during
            // this pass sets fresh bits and requests its own rebind.
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAirlineAirlineLogo = null;
        java.lang.String viewModelAirlineAirlineName = null;
        com.pelratra.android.core.user.models.AirlineInfo viewModelAirline = null;
        com.pelratra.android.profile.airlines.PreferredAirlineItem viewModel = mViewModel;

        // Mask 0x3 covers both bits, so a full invalidation also rereads the view model. With a
        // null view model or a null airline, the logo URL and the name stay null and are passed on
        // as null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.airline
                    viewModelAirline = viewModel.getAirline();
                }


                if (viewModelAirline != null) {
                    // read viewModel.airline.airlineLogo
                    viewModelAirlineAirlineLogo = viewModelAirline.getAirlineLogo();
                    // read viewModel.airline.airlineName
                    viewModelAirlineAirlineName = viewModelAirline.getAirlineName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            com.pelratra.android.appbase.view.ImageViewBindings.setImageFromUrl(this.airlineLogo, viewModelAirlineAirlineLogo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.airlineName, viewModelAirlineAirlineName);
        }
        // Runs only on bit 0x2. The listener object never changes, so it is not set again when
        // only the view model changes.
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback74);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.pelratra.android.profile.airlines.PreferredAirlineItem viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The view model is read when the click happens, so the click reaches the current one.
        // With none set, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onItemClicked();
        }
    }

}
