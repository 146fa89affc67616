/*
 * Holds the views of a sort button layout and declares no data binding variables. Callers inflate
 * or bind it, then write the public icon, sortName and minPrice fields directly. setVariable
 * refuses every id and executeBindings has no values to apply. The dirty flags only record that a
 * pass is pending, and a pass just clears them.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.swoodoo.R;

/**
 * Binds a search results sort button: its icon, name and the lowest price under that sort. The
 * button fills these views itself, so the layout holds no expressions.
 */
public class SearchResultsSortButtonBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.sortName, 2);
        // All three child views have ids but no expressions. Each is listed with its slot in the
        // array that mapBindings returns; slot 0 is the root.
        sViewsWithIds.put(R.id.minPrice, 3);
    }
    @NonNull
    public final android.widget.ImageView icon;
    @NonNull
    public final android.widget.TextView minPrice;
    @NonNull
    public final android.widget.TextView sortName;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchResultsSortButtonBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 slots: the root plus the three id-only views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchResultsSortButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no fields.
        super(bindingComponent, root, 0);
        this.icon = (android.widget.ImageView) bindings[1];
        this.minPrice = (android.widget.TextView) bindings[3];
        this.sortName = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Only the root's tag is cleared. The three children were found through sViewsWithIds by
        // id, not by tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x1 is the only flag; it just marks a pass as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True only between invalidateAll and the next executeBindings.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No variables exist, so every id and any value is refused.
        variableSet = false;
            return variableSet;
    }

    @NonNull
    public static SearchResultsSortButtonBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates with the default binding component. When attachToRoot is false, root only
        // supplies layout parameters.
        return ViewDataBinding.<SearchResultsSortButtonBinding>inflateInternal(inflater, R.layout.search_results_sort_button, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchResultsSortButtonBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // With no parent, the root view gets no layout parameters until it is added to one.
        return ViewDataBinding.<SearchResultsSortButtonBinding>inflateInternal(inflater, R.layout.search_results_sort_button, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchResultsSortButtonBinding bind(@NonNull View view) {
        // Returns the binding for a view inflated from this layout, creating it if the view has
        // none yet.
        return (SearchResultsSortButtonBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_results_sort_button);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags under the lock is the whole work of a pass here;
            // hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
