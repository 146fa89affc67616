/*
 * Wraps an included child binding, StaysInlineAdNarrowBinding, and passes it the InlineAdItem this
 * row is given. The parent has no views of its own to fill. setModel marks a bit, and
 * executeBindings forwards the model through the child's setModel and then runs the child's
 * pending bindings in the same pass. invalidateAll, hasPendingBindings and setLifecycleOwner also
 * reach into the child, so the pair acts as one binding.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

/**
 * Binds an inline ad row of the stay results by handing its InlineAdItem to the included ad content.
 */
public class SearchStaysResultsListitemInlineAdBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The table describes one include. The 2 is the number of bindings in this layout: the
        // root plus the included child.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // Index 0 is the view that holds the include, and the child binding is placed at
        // bindings[1].
        sIncludes.setIncludes(0,
            new String[] {"search_stays_results_listitem_inline_ad_narrow_content"},
            new int[] {1},
            new int[] {R.layout.search_stays_results_listitem_inline_ad_narrow_content});
        sViewsWithIds = null;
    }
    @NonNull
    public final StaysInlineAdNarrowBinding inlineAdContent;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem mModel;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SearchStaysResultsListitemInlineAdBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemInlineAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed slots here, because the model is passed down to the child rather
        // than watched at this level.
        super(bindingComponent, root, 0);
        this.inlineAdContent = (StaysInlineAdNarrowBinding) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registering the child routes its rebind requests through this binding, so both are
        // rebound together.
        setContainedBinding(this.inlineAdContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated as well. A full rebind therefore also refreshes the ad content,
        // even when its model is the same object.
        inlineAdContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child counts as pending here, because this binding's executeBindings
        // is what runs it.
        if (inlineAdContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem getModel() {
        return mModel;
    }

    @NonNull
    public static SearchStaysResultsListitemInlineAdBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SearchStaysResultsListitemInlineAdBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_inline_ad, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemInlineAdBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SearchStaysResultsListitemInlineAdBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_inline_ad, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemInlineAdBinding bind(@NonNull View view) {
        return (SearchStaysResultsListitemInlineAdBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_results_listitem_inline_ad);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, which any LiveData it observes needs in order to deliver
        // updates.
        inlineAdContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed at this level, so no field change ever marks the parent dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.InlineAdItem model = mModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The model is passed down only when the model bit or the full-rebind bit is set;
            // otherwise the child keeps its current model.
            this.inlineAdContent.setModel(model);
        }
        // This runs outside the if. The child's own pending changes are flushed on every parent
        // pass, even one where the parent had nothing to rebind.
        executeBindingsOn(inlineAdContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
