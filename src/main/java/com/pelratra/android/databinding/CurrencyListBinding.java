/*
 * Binds a CurrencySelectionViewModel to a currency list screen. A RecyclerView gets the model's
 * adapter, a loading view and an error view take their visibility from two LiveData integers, and
 * clicks on the error view call the model's onRetryClick. setModel and the LiveData observers set
 * bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits
 * under the lock and updates only the views whose inputs are marked. Bit 0x1 is the model, 0x2 the
 * loading LiveData, 0x4 the error LiveData, and 0x8 a full refresh that also attaches the click
 * listener.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ItemAdapter;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.preferences.currency2.CurrencySelectionViewModel;

public class CurrencyListBinding extends CurrencyListBindingBase implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // OnClickListener
    @Nullable
    private final android.view.View.OnClickListener mCallback231;
    /**
     * Starts with every bit set; the constructor then replaces this with 0x8 through
     * invalidateAll, so the first executeBindings refreshes every view.
     */
    private long mDirtyFlags = -1;

    public CurrencyListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the 4 tagged views into an array indexed by binding slot; with
        // sViewsWithIds null, no view is looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private CurrencyListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed to the superclass is the number of observable slots, matching local field
        // ids 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.pelratra.android.appbase.ui.component.EmptyExplanationLayout) bindings[2]
                , (com.pelratra.android.appbase.views.LoadingLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[0]
                );
        this.currencyList.setTag(null);
        this.error.setTag(null);
        this.loadingView.setTag(null);
        this.transitionContents.setTag(null);
        setRootTag(root);
        // listeners
        mCallback231 = new ViewClickListener(this, 1);
        // Schedules the first full bind so the views receive their listener and values even before
        // a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because 0x8 is part of every mask
                // tested in executeBindings (0xb, 0x9 and 0xd), so it alone selects every update.
                mDirtyFlags = 0x8L;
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
        // Any id other than BR.model returns false and leaves the binding unchanged.
        if (BR.model == variableId) {
            setModel((CurrencySelectionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable CurrencySelectionViewModel Model) {
        // Registers the model in observable slot 0, replacing any earlier registration, so its
        // notifications reach onFieldChange case 0.
        updateRegistration(0, Model);
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModel((CurrencySelectionViewModel) object, fieldId);
            case 1 :
                return onChangeModelLoadingViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeModelErrorViewVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModel(CurrencySelectionViewModel Model, int fieldId) {
        // Only a whole-object notification (BR._all) marks the model dirty; any other field id
        // returns false and schedules nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelLoadingViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelLoadingViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelErrorViewVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelErrorViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives while views
        // are being updated sets fresh bits and gets its own pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Integer> modelLoadingViewVisibility = null;
        ItemAdapter modelCurrencyAdapter = null;
        androidx.lifecycle.LiveData<Integer> modelErrorViewVisibility = null;
        int modelErrorViewVisibilityGetValue = 0;
        CurrencySelectionViewModel model = mModel;
        int modelLoadingViewVisibilityGetValue = 0;

        if ((dirtyFlags & 0xfL) != 0) {

                // 0xb combines the loading LiveData (0x2), a new model (0x1) and a full refresh
                // (0x8). For example, a loading change alone gives 0x2 & 0xb = 0x2, so this block
                // and the loadingView update run, while 0x2 & 0x9 = 0 leaves the adapter alone.
                if ((dirtyFlags & 0xbL) != 0) {

                        // read model.loadingViewVisibility
                        modelLoadingViewVisibility = model != null ? model.getLoadingViewVisibility() : null;
                        // Re-registering on each pass moves the slot 1 observer to the current
                        // model's LiveData, or clears it when the model is null.
                        updateLiveDataRegistration(1, modelLoadingViewVisibility);

                        // read model.loadingViewVisibility.getValue(), a missing value counts as 0
                        modelLoadingViewVisibilityGetValue = ViewDataBinding.safeUnbox((modelLoadingViewVisibility != null) ? modelLoadingViewVisibility.getValue() : null);
                }
                if ((dirtyFlags & 0x9L) != 0) {

                        // read model != null ? model.getCurrencyAdapter() : null
                        modelCurrencyAdapter = ((model != null) ? model.getCurrencyAdapter() : null);
                }
                if ((dirtyFlags & 0xdL) != 0) {

                        // read model.errorViewVisibility
                        modelErrorViewVisibility = model != null ? model.getErrorViewVisibility() : null;
                        updateLiveDataRegistration(2, modelErrorViewVisibility);

                        // read model.errorViewVisibility.getValue(), a missing value counts as 0
                        modelErrorViewVisibilityGetValue = ViewDataBinding.safeUnbox((modelErrorViewVisibility != null) ? modelErrorViewVisibility.getValue() : null);
                }
        }

        if ((dirtyFlags & 0x9L) != 0) {

            ViewUtils.setRecyclerViewAdapter(this.currencyList, modelCurrencyAdapter);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // Attached only on a full refresh, since the listener is created once in the
            // constructor and never replaced.
            this.error.setOnClickListener(mCallback231);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // A null LiveData value became 0 through safeUnbox, and 0 is View.VISIBLE, so a
            // missing value shows the view.
            this.error.setVisibility((modelErrorViewVisibilityGetValue));
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.loadingView.setVisibility((modelLoadingViewVisibilityGetValue));
        }
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // model
        CurrencySelectionViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // With no model set, a click on the error view does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {


            model.onRetryClick();
        }
    }
}
