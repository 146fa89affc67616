/*
 * Binds a SimilarResultsTitleModel to a frame holding one title text view and sets the title's
 * text and visibility from the model. The model is not observed, so the views change only when
 * setModel sets dirty bit 1 or invalidateAll sets bit 2 and the next executeBindings applies them.
 * Later changes inside the same model need another setModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.streamingsearch.results.list.common.SimilarResultsTitleModel;

public class SimilarHotelsTitleBinding extends SimilarResultsTitleBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private long mDirtyFlags = -1L;
    private final FrameLayout rootLayout;

    public SimilarHotelsTitleBinding(DataBindingComponent component, View view) {
        // Uses two slots: the root frame at 0 and the title at 1.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        int modelSimilarResultsVisibility;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SimilarResultsTitleModel similarResultsTitleModel = this.mModel;
        CharSequence modelSimilarResultsTitle = null;
        long modelDirtyFlags = dirtyFlags & 3;
        // With no model, the title text becomes null and its visibility 0, which is View.VISIBLE.
        if (modelDirtyFlags == 0 || similarResultsTitleModel == null) {
            modelSimilarResultsVisibility = 0;
        } else {
            modelSimilarResultsVisibility = similarResultsTitleModel.getSimilarResultsVisibility();
            modelSimilarResultsTitle = similarResultsTitleModel.getSimilarResultsTitle();
        }
        if (modelDirtyFlags != 0) {
            TextViewBindingAdapter.setText(this.similarHotelsTitle, modelSimilarResultsTitle);
            this.similarHotelsTitle.setVisibility(modelSimilarResultsVisibility);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false for every notification because no field is registered, matching the 0
        // observed fields given to the superclass.
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Only BR.model is accepted, the same id that setModel notifies.
        if (BR.model != variableId) {
            return false;
        }
        setModel((SimilarResultsTitleModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.SimilarResultsTitleBinding
    public void setModel(SimilarResultsTitleModel similarResultsTitleModel) {
        // No updateRegistration call is made here, so the model is read at rebind time but never
        // watched for changes.
        this.mModel = similarResultsTitleModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    private SimilarHotelsTitleBinding(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FitTextView) bindings[1]);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.similarHotelsTitle.setTag(null);
        setRootTag(view);
        // Sets the flags to 2 so the first rebind writes the title even if setModel is never
        // called.
        invalidateAll();
    }
}
