/*
 * Binds a FrontDoorWarningMessageItem onto a card that holds a header, a chevron image, a body
 * text and a link, copying the item's strings, visibilities, icon id and click listeners into
 * those views. setViewModel sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each then
 * requests a rebind. executeBindings later takes and clears the bits under the object's lock and,
 * if either bit is set, reads every getter once and pushes the values to all four child views. The
 * item is not observed, so changes made inside it only reach the views after setViewModel or
 * invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.pelratra.android.BR;

public class FrontDoorExpanderBinding extends ExpanderBindingBase {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    /**
     * Bit 0x1 marks a new view model and bit 0x2 a full refresh. The field starts with every bit
     * set, but the constructor's invalidateAll replaces that with 0x2.
     */
    private long mDirtyFlags = -1L;

    public FrontDoorExpanderBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns five slots: slot 0 is the card root and slots 1
        // to 4 are the child views the private constructor casts.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FrontDoorExpanderBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts take slots 2, 1, 4 and 3 from the mapped array in the order the base
        // constructor expects them, and slot 0 is kept below as the card root.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.chevron.setTag(null);
        this.header.setTag(null);
        this.link.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // Forces a first pass with the view model still null, so the views start with null texts,
        // visibility 0 (View.VISIBLE), icon id 0 and no listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A plain assignment is enough here: it can drop a pending 0x1, but executeBindings
            // treats 0x1 and 0x2 the same, so no update is lost.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // There are no child bindings, so any nonzero bit is the whole answer.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.frontdoor.content.FrontDoorWarningMessageItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.pelratra.android.frontdoor.content.FrontDoorWarningMessageItem ViewModel) {
        // The field is stored before the bit is raised, so the rebind that follows reads the new
        // item.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing was registered for observation, so no field change can ever trigger a rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setViewModel that arrives during
        // this pass raises a fresh bit for the next pass instead of being cleared unseen.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelText = null;
        java.lang.String viewModelLinkText = null;
        // These defaults are what a null view model produces: null strings, 0 for the visibilities
        // and icon, false for clickable, and null listeners.
        int viewModelExpanderVisibility = 0;
        android.view.View.OnClickListener viewModelLinkClickListener = null;
        java.lang.String viewModelHeader = null;
        int viewModelExpanderIconResId = 0;
        android.view.View.OnClickListener viewModelExpanderClickListener = null;
        int viewModelLinkVisibility = 0;
        boolean viewModelIsClickable = false;
        int viewModelTextVisibility = 0;
        com.pelratra.android.frontdoor.content.FrontDoorWarningMessageItem viewModel = mViewModel;

        // The mask 0x3 covers both bits. For example, after setViewModel the flags are 0x1, 0x1 &
        // 0x3 is nonzero, and the getters are read.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.text
                    viewModelText = viewModel.getText();
                    // read viewModel.linkText
                    viewModelLinkText = viewModel.getLinkText();
                    // read viewModel.expanderVisibility
                    viewModelExpanderVisibility = viewModel.getExpanderVisibility();
                    // read viewModel.linkClickListener
                    viewModelLinkClickListener = viewModel.getLinkClickListener();
                    // read viewModel.header
                    viewModelHeader = viewModel.getHeader();
                    // read viewModel.expanderIconResId
                    viewModelExpanderIconResId = viewModel.getExpanderIconResId();
                    // read viewModel.expanderClickListener
                    viewModelExpanderClickListener = viewModel.getExpanderClickListener();
                    // read viewModel.linkVisibility
                    viewModelLinkVisibility = viewModel.getLinkVisibility();
                    // read viewModel.clickable
                    viewModelIsClickable = viewModel.isClickable();
                    // read viewModel.textVisibility
                    viewModelTextVisibility = viewModel.getTextVisibility();
                }

        }
        if ((dirtyFlags & 0x3L) != 0) {

            this.chevron.setOnClickListener(viewModelExpanderClickListener);
            this.chevron.setVisibility(viewModelExpanderVisibility);
            com.pelratra.android.appbase.view.ImageViewBindings.setImageBindingSource(this.chevron, viewModelExpanderIconResId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModelHeader);
            // The header reuses the expander listener. The adapter sets it together with the
            // clickable flag, so a header with isClickable false does not act as a click target.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.header, viewModelExpanderClickListener, viewModelIsClickable);
            this.link.setOnClickListener(viewModelLinkClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, viewModelLinkText);
            this.link.setVisibility(viewModelLinkVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModelText);
            this.text.setVisibility(viewModelTextVisibility);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
