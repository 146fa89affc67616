/*
 * Binds a redesigned car search result row: the root FrameLayout includes
 * streamingsearch_cars_results_listitem_searchresult_content_redesign, and a
 * CarResultContentBinding is bound to that included layout. The row keeps one CarResultItem; when
 * it changes, executeBindings passes it to the child's setModel and then executes the child's
 * bindings right away. invalidateAll, hasPendingBindings and setLifecycleOwner are all forwarded
 * to the child, so the two bindings act as one unit.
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
 * Binds a redesigned car result row by handing its CarResultItem to the included card content.
 */
public class StreamingsearchCarsResultsListitemSearchresultRedesignBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Index 0 (the root) includes one layout, whose binding is placed at bindings[1].
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0,
            new String[] {"streamingsearch_cars_results_listitem_searchresult_content_redesign"},
            new int[] {1},
            new int[] {R.layout.streamingsearch_cars_results_listitem_searchresult_content_redesign});
        sViewsWithIds = null;
    }
    @NonNull
    public final CarResultContentBinding carResultContent;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem mModel;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public StreamingsearchCarsResultsListitemSearchresultRedesignBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two entries: bindings[0] is the root FrameLayout and bindings[1] the included content
        // binding.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private StreamingsearchCarsResultsListitemSearchresultRedesignBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No local observable fields, so onFieldChange below never reports a change.
        super(bindingComponent, root, 0);
        this.carResultContent = (CarResultContentBinding) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.carResultContent);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated in the same call so that a full refresh reaches the redesigned
        // content too.
        carResultContent.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the child keeps the row pending even when its own mDirtyFlags is zero.
        if (carResultContent.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.model is accepted; any other variable id is refused with false.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem Model) {
        // Marks bit 0x1 and schedules a rebind; the child gets the model during that later pass,
        // not here.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem getModel() {
        return mModel;
    }

    @NonNull
    public static StreamingsearchCarsResultsListitemSearchresultRedesignBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<StreamingsearchCarsResultsListitemSearchresultRedesignBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_redesign, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StreamingsearchCarsResultsListitemSearchresultRedesignBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<StreamingsearchCarsResultsListitemSearchresultRedesignBinding>inflateInternal(inflater, R.layout.streamingsearch_cars_results_listitem_searchresult_redesign, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static StreamingsearchCarsResultsListitemSearchresultRedesignBinding bind(@NonNull View view) {
        return (StreamingsearchCarsResultsListitemSearchresultRedesignBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.streamingsearch_cars_results_listitem_searchresult_redesign);
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passing the owner down keeps the included content on the same lifecycle as this row.
        carResultContent.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
        com.pelratra.android.streamingsearch.results.list.car.card.CarResultItem model = mModel;

        // Mask 0x3 covers the model bit and the invalidate-all bit; otherwise the child's model is
        // left untouched.
        if ((dirtyFlags & 0x3L) != 0) {
            this.carResultContent.setModel(model);
        }
        // Called on every pass, dirty or not, so the child's own pending changes are flushed
        // together with the row's.
        executeBindingsOn(carResultContent);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
