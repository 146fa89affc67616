/*
 * Binds a hotel property-type filter model to a RecyclerView by passing the items held in the
 * model's options LiveData to RecyclerBindings.bindAdapterItems. setModel and LiveData change
 * callbacks set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears
 * those bits, re-reads the options and rebinds the list. Bit 0x1 marks a change in the options
 * LiveData, 0x2 a new model and 0x4 a full invalidation.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class FilterOptionsBinding extends HotelPropertyTypesFilterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView optionsList;

    public FilterOptionsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the tagged views under root into a one-slot array, which the
        // private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private FilterOptionsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
        );
        // Clearing the tag after lookup removes the marker that mapBindings used to find this
        // view.
        this.optionsList = (androidx.recyclerview.widget.RecyclerView) bindings[0];
        this.optionsList.setTag(null);
        setRootTag(root);
        // Sets the invalidation bit so that the first rebind fills the list.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, which drops the all-ones initial value; 0x4 alone still
                // passes the 0x7 test in executeBindings.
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
        // 49 is the id of the "model" binding variable
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilterViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Callbacks registered for property changes on this binding learn of the new model before
        // the rebind runs.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelOptions((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelOptions(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> ModelOptions, int fieldId) {
        // Only a whole-value change (BR._all) marks the list dirty; any other field id returns
        // false and causes no rebind.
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
            // Taking the snapshot and clearing the flags under the lock means that flags set while
            // binding runs trigger another pass instead of being lost.
            mDirtyFlags = 0;
        }
        java.util.List<com.pelratra.android.appbase.ui.binding.ListItem> modelOptionsGetValue = null;
        androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.appbase.ui.binding.ListItem>> modelOptions = null;
        com.pelratra.android.streamingsearch.results.filters.hotel.propertytype.HotelPropertyTypeFilterViewModel model = mModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.options
                    modelOptions = model.getOptions();
                }
                // Observes the current options LiveData as local field 0 and replaces any earlier
                // one; passing null when the model is null stops observing.
                updateLiveDataRegistration(0, modelOptions);


                if (modelOptions != null) {
                    // read model.options.getValue()
                    modelOptionsGetValue = modelOptions.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When the model is null, or its LiveData is null or holds no value yet, the list
            // argument is null.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.optionsList, modelOptionsGetValue, null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
