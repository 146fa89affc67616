/*
 * Binding for a layout with no variables. The root LinearLayout, a top spacer and a title text
 * view are handed to the base class. executeBindings only clears the dirty flag, because nothing
 * is bound.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;

public class NavigationTitleBindingImpl extends FlightsProvidersNavigationBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 2 are found by id; slot 0 is the root view.
        NavigationTitleBindingImpl.sViewsWithIds.put(R.id.topSpace, 1);
        NavigationTitleBindingImpl.sViewsWithIds.put(R.id.navigationTitle, 2);
    }

    public NavigationTitleBindingImpl(DataBindingComponent component, View view) {
        this(component, view, mapBindings(component, view, 3, sIncludes, NavigationTitleBindingImpl.sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Returns true for any variable id even though nothing is stored, so a setVariable call
        // here never reports an unknown variable.
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }

    private NavigationTitleBindingImpl(DataBindingComponent component, View view, Object[] objects) {
        // Local field count 0; the arguments put slot 2 (title), slot 0 (root container) and slot
        // 1 (spacer) into the base fields in that order.
        super(component, view, 0, (FitTextView)objects[2], (LinearLayout)objects[0], (View)objects[1]);
        this.mDirtyFlags = -1;
        // The root is the only view whose tag is cleared here.
        this.navigcationContainer.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }
}
