/*
 * Binds a CurrencyItem view model to a currency row: it shows the model's display name and
 * subtitle, sets the selection marker's visibility and forwards row clicks to the model's onClick.
 * Pending work lives in mDirtyFlags, guarded by synchronizing on this binding. setViewModel and
 * observed model changes OR in 1, invalidateAll sets 2, and executeBindings takes and clears the
 * flags before pushing values to the views. A click listener created once in the constructor calls
 * back into _internalCallbackOnClick, which reads the current model at click time.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.preferences.currency2.CurrencyItem;
import com.pelratra.android.swoodoo.R;

public class CurrencyItemBinding2 extends CurrencyItemBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps views found by id to their slots in the array mapBindings fills; the private
     * constructor reads slots 4 and 5 at exactly these positions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final View.OnClickListener mCallback;
    private long mDirtyFlags;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.currencyDetails, 4);
        sViewsWithIds.put(R.id.divider, 5);
    }

    public CurrencyItemBinding2(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a six-slot array from the view tree; slot 0 is the root, which the
        // private constructor casts to ConstraintLayout.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int fieldId, Object position, int id) {
        switch (fieldId) {
            case 0:
                return this.onChangeViewModel((CurrencyItem)position, id);
            default:
                return false;
        }
    }

    private boolean onChangeViewModel(CurrencyItem changedObject, int changedId) {
        // Only change id 0 marks the model dirty and returns true so a rebind follows; any other
        // id returns false and leaves the views untouched.
        switch (changedId) {
            case 0:
                synchronized(this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override // com.pelratra.android.listeners.ViewClickListener$ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View callbackArg) {
        // The model is read when the click happens, so a model swapped in later still gets clicks;
        // with no model set the click is dropped.
        CurrencyItem viewModel = this.mViewModel;
        int hasViewModel = viewModel != null ? 1 : 0;
        if(hasViewModel != 0) {
            viewModel.onClick();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, so a pending 1 is replaced; that loses nothing because
            // executeBindings updates texts and marker for either bit.
            this.mDirtyFlags = 2;
        }

        this.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(this.mDirtyFlags != 0) {
                return true;
            }

            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        // Defaults for a null model: both texts become null and the marker gets visibility 0,
        // which is View.VISIBLE.
        int selectedVisibility = 0;
        String displayName = null;
        String subtitle = null;
        CurrencyItem viewModel = this.mViewModel;
        // bit 0: view model changed, bit 1: full rebind
        if((dirtyFlags & 3) != 0L && viewModel != null) {
            displayName = viewModel.getDisplayName(this.getRoot().getContext());
            subtitle = viewModel.getSubtitle(this.getRoot().getContext());
            selectedVisibility = viewModel.isSelectedCurrency();
        }

        if((dirtyFlags & 2) != 0L) {
            // Runs only on a full rebind, such as the constructor's; a later setViewModel gives
            // flags 1 and skips this.
            this.mboundView0.setOnClickListener(this.mCallback);
        }

        if((dirtyFlags & 3) != 0L) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, displayName);
            this.selectedMarker.setVisibility(selectedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.symbolAndCode, subtitle);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if(BR.viewModel == variableId) {
            this.setViewModel((CurrencyItem)variable);
            return true;
        }

        return false;
    }

    @Override  // com.pelratra.android.databinding.CurrencyItemBinding
    public void setViewModel(CurrencyItem viewModel) {
        // Slot 0 is the single observed field allowed by the localFieldCount of 1, so the model's
        // change notifications arrive in onFieldChange as fieldId 0.
        this.updateRegistration(0, viewModel);
        this.mViewModel = viewModel;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private CurrencyItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1, ((LinearLayout)bindings[4]), ((View)bindings[5]), ((TextView)bindings[1]), ((ImageView)bindings[3]), ((TextView)bindings[2]));
        // Start with every bit set; invalidateAll below replaces them with 2 and requests the
        // first binding pass.
        this.mDirtyFlags = -1L;
        this.mboundView0 = (ConstraintLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.name.setTag(null);
        this.selectedMarker.setTag(null);
        this.symbolAndCode.setTag(null);
        this.setRootTag(root);
        this.mCallback = new ViewClickListener(this, 1);
        this.invalidateAll();
    }
}
