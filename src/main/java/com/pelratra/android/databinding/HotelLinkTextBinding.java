/*
 * Shows a hint text on a single TextView and gives that view a movement method, both taken from a
 * CheaperOptionsBannerItem model. setModel stores the model, sets dirty bit 0x1 and requests a
 * rebind. invalidateAll sets bit 0x2, which forces the same full pass on the first bind.
 * executeBindings reads both values from the model and applies them to the text view.
 */
package com.pelratra.android.databinding;

import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.streamingsearch.results.list.hotel.listitems.CheaperOptionsBannerItem;
import com.pelratra.android.swoodoo.R;

public class HotelLinkTextBinding extends CheaperOptionsFilteredBannerBinding {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only the icon is located by id, in slot 2. The root layout (slot 0) and the text (slot
        // 1) are located by their tags.
        sViewsWithIds.put(R.id.icon, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;

    public HotelLinkTextBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots in total: root layout at 0, text at 1, icon at 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private HotelLinkTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (TextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the lookup tags on the views that were found by tag, now that they are resolved.
        this.rootLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 2 is bit 0x2, the invalidate-all bit, kept separate from the model bit
            // 0x1.
            mDirtyFlags = 2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.model is accepted; any other id returns false, so the caller can tell the
        // variable does not belong to this binding.
        if (BR.model == variableId) {
            setModel((CheaperOptionsBannerItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable CheaperOptionsBannerItem model) {
        this.mModel = model;
        synchronized (this) {
            // Set under the lock so that the flag swap in executeBindings cannot lose this bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are copied and reset together under the lock. A bit set after this point
            // leads to a later pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        MovementMethod modelLinkMovementMethod = null;
        CharSequence modelHintText = null;
        CheaperOptionsBannerItem model = mModel;

        // Mask 0x3 covers both the model bit and the invalidate bit. For example, after setModel
        // the flags are 1, and 1 & 3 = 1, so both values are read.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null model leaves both values null, and null is then passed to both setters
                // below.
                if (model != null) {
                    // read model.linkMovementMethod
                    modelLinkMovementMethod = model.getLinkMovementMethod();
                    // read model.hintText
                    modelHintText = model.getHintText();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.text, modelHintText);
            // Applied after the text, and whenever the model or an invalidate is pending, so a new
            // model always replaces the previous movement method.
            TextViewBindings.setTextViewMovementMethod(this.text, modelLinkMovementMethod);
        }
    }
}
