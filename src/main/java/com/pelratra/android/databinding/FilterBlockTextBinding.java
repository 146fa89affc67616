/*
 * Binds a BlockTextModel to a frame layout that holds a text view and an image view. The model's
 * text goes into the text view, and its click listener goes onto the drop-filter image. setModel
 * and invalidateAll each set a bit in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits under the instance lock and, if either bit is set, pushes both
 * values onto the views. No observable fields are tracked, so changes inside an already bound
 * model appear only after setModel or invalidateAll runs again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.streamingsearch.results.list.common.BlockTextModel;

public class FilterBlockTextBinding extends FilterBlockTextBindingBase {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;

    private final FrameLayout rootLayout;
    /**
     * Bit 0x1 marks a new model and bit 0x2 a full invalidation; the constructor's invalidateAll
     * replaces this starting value with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FilterBlockTextBinding(DataBindingComponent bindingComponent, View root) {
        // Three binding slots: 0 is the root frame layout, 1 the FitTextView and 2 the ImageView,
        // as the private constructor unpacks them.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (BR.model == variableId) {
            setModel((BlockTextModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(BlockTextModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence modelBlockText = null;
        android.view.View.OnClickListener modelOnClickListener = null;
        BlockTextModel model = mModel;


        // Mask 0x3 covers both bits, so a new model and a full invalidation both refresh the two
        // views; with a null model, null text and a null listener are applied to them.
        if ((dirtyFlags & 0x3L) != 0) {



                if (model != null) {
                    // read model.blockText
                    modelBlockText = model.getBlockText();
                    // read model.onClickListener
                    modelOnClickListener = model.getOnClickListener();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.blockText, modelBlockText);
            this.dropFilterButton.setOnClickListener(modelOnClickListener);
        }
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
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    private FilterBlockTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.pelratra.android.core.uicomponents.FitTextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clearing each tag removes the marker mapBindings used to find the view, and setRootTag
        // then ties the root to this binding.
        this.blockText.setTag(null);
        this.dropFilterButton.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

}
