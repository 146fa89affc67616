/*
 * Binds the frame used by the navigation drawer activities: a DrawerLayout and two FrameLayouts
 * found by id. The layout has no variables, so setVariable always reports false. The dirty-flag
 * bookkeeping and executeBindings run the usual rebind cycle but do no work. mapBindings walks the
 * root once in the constructor and places each view at the index assigned in sViewsWithIds. The
 * constructor then copies those entries into the public fields.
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
 * Binds the navigation drawer frame of the drawer activities: the drawer, the frame that holds the
 * screen content, and the frame that holds the drawer's navigation view. The layout has no
 * expressions; every view is found by id.
 */
public class NavigationDrawerActivityBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns. The indices 0 to 2 must
     * match the casts in the private constructor.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.navigation_drawer_activity_drawer_layout, 0);
        sViewsWithIds.put(R.id.navigation_drawer_activity_view_stub, 1);
        // Index 2 is the navigation frame and index 1 the content frame. The constructor reads
        // them back with these same indices.
        sViewsWithIds.put(R.id.navigation_drawer_activity_navigation_stub, 2);
    }
    @NonNull
    public final androidx.drawerlayout.widget.DrawerLayout navigationDrawerActivityDrawerLayout;
    @NonNull
    public final android.widget.FrameLayout navigationDrawerActivityNavigationStub;
    @NonNull
    public final android.widget.FrameLayout navigationDrawerActivityViewStub;
    // views

    public NavigationDrawerActivityBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, one per mapped id. A larger index in sViewsWithIds would fall outside this
        // array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private NavigationDrawerActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // Each field is cast to the widget type the layout uses for it. A different widget type
        // there would make this cast throw.
        this.navigationDrawerActivityDrawerLayout = (androidx.drawerlayout.widget.DrawerLayout) bindings[0];
        this.navigationDrawerActivityNavigationStub = (android.widget.FrameLayout) bindings[2];
        this.navigationDrawerActivityViewStub = (android.widget.FrameLayout) bindings[1];
        // Only the DrawerLayout, slot 0, has its tag cleared here.
        this.navigationDrawerActivityDrawerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single flag 0x1 is the no-variable flag. It is the only bit executeBindings
                // ever tests.
                mDirtyFlags = 0x1L;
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
        // Every variable id is rejected, because this layout declares none.
        variableSet = false;
            return variableSet;
    }

    @NonNull
    public static NavigationDrawerActivityBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates navigation_drawer_activity with the default binding component. When
        // attachToRoot is true the result is added to root.
        return ViewDataBinding.<NavigationDrawerActivityBinding>inflateInternal(inflater, R.layout.navigation_drawer_activity, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NavigationDrawerActivityBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<NavigationDrawerActivityBinding>inflateInternal(inflater, R.layout.navigation_drawer_activity, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static NavigationDrawerActivityBinding bind(@NonNull View view) {
        // The view must come from navigation_drawer_activity for this cast to hold.
        return (NavigationDrawerActivityBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.navigation_drawer_activity);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered (0 was passed to super), so no field change can ever mark
        // this binding dirty.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock keeps hasPendingBindings accurate, even
            // though nothing is bound in response.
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
