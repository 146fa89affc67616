/*
 * Pushes a StayStatus model into a four-view row: a container, a status icon, a status text and an
 * action button. setModel and invalidateAll mark bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits, reads every model value and applies them to
 * the views. No model property is observed, so new values appear only after setModel or
 * invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.pelratra.android.BR;

public class StatusActionBindingImpl extends StaysResultsStayItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * These four views are held only here, because the parent binding is built with no views of
     * its own.
     */
    @NonNull
    private final android.widget.LinearLayout statusContainer;
    @NonNull
    private final android.widget.ImageView statusIcon;
    @NonNull
    private final android.widget.TextView statusText;
    @NonNull
    private final android.widget.TextView actionButton;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with the 0x2
     * full-refresh bit.
     */
    private long mDirtyFlags = -1L;

    public StatusActionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and collects the four views into an array indexed by their
        // binding position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private StatusActionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.statusContainer = (android.widget.LinearLayout) bindings[0];
        this.statusContainer.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[1];
        this.statusIcon.setTag(null);
        this.statusText = (android.widget.TextView) bindings[2];
        this.statusText.setTag(null);
        this.actionButton = (android.widget.TextView) bindings[3];
        this.actionButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because executeBindings treats 0x1 and 0x2 alike
                // through the 0x3 mask.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            // Only BR.model is accepted; any other id leaves the binding untouched and returns
            // false.
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no local fields are registered (count 0) and nothing here is
        // observed.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags together under the lock means a setModel that arrives
        // mid-bind sets fresh bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.StayStatus Model = mModel;
        java.lang.CharSequence ModelStatusText = null;
        int ModelActionVisibility = 0;
        int ModelActionColor = 0;
        int ModelStatusColor = 0;
        int ModelStatusVisibility = 0;
        android.view.View.OnClickListener ModelActionClickListener = null;
        java.lang.CharSequence ModelActionText = null;
        int ModelStatusIcon = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model every value keeps its default: null texts, a null listener and
                // visibility 0, which is View.VISIBLE, so the views stay shown but empty.
                if (Model != null) {
                    // read Model.statusText
                    ModelStatusText = Model.getStatusText();
                    // read Model.actionVisibility
                    ModelActionVisibility = Model.getActionVisibility();
                    // read Model.actionColor
                    ModelActionColor = Model.getActionColor();
                    // read Model.statusColor
                    ModelStatusColor = Model.getStatusColor();
                    // read Model.statusVisibility
                    ModelStatusVisibility = Model.getStatusVisibility();
                    // read Model.actionClickListener
                    ModelActionClickListener = Model.getActionClickListener();
                    // read Model.actionText
                    ModelActionText = Model.getActionText();
                    // read Model.statusIcon
                    ModelStatusIcon = Model.getStatusIcon();
            }
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // statusVisibility and statusColor each drive both the icon and the status text, so
            // the two always show, hide and take color together.
            com.pelratra.android.appbase.view.ImageViewBindings.setAndroidImageSource(this.statusIcon, ModelStatusIcon);
            this.statusIcon.setVisibility(ModelStatusVisibility);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageTint(this.statusIcon, ModelStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, ModelStatusText);
            this.statusText.setVisibility(ModelStatusVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.statusText, ModelStatusColor);
            // A null listener from the model removes any earlier click handler from the button.
            this.actionButton.setOnClickListener(ModelActionClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, ModelActionText);
            this.actionButton.setVisibility(ModelActionVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.actionButton, ModelActionColor);
        }
    }
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
