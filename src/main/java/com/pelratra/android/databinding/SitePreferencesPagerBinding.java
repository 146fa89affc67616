/*
 * Binds a ServerSelectionViewModel to a layout holding a toolbar, a tab strip and a ViewPager, and
 * tracks pending work as bits in mDirtyFlags. setModel raises bit 1 and invalidateAll raises bit
 * 2. executeBindings takes and clears those bits under the object lock, applies the model's
 * starting page to the pager, and links the tab strip to the pager only on a full invalidation.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.component.R9Toolbar;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.preferences.site.ServerSelectionViewModel;
import com.pelratra.android.swoodoo.R;

public class SitePreferencesPagerBinding extends SitesAdminBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout mboundView0;
    private final TabLayout mboundView1;

      /**
       * Starts with every bit set; the constructor's invalidateAll replaces it with 2 before the
       * first pass runs.
       */
      private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
    }

    public SitePreferencesPagerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ServerSelectionViewModel model = this.mModel;
        int modelStartingPagePager = 0;

        // Mask 3 matches either the model bit (1) or the full-invalidation bit (2); with a null
        // model the starting page stays 0.
        if ((dirtyFlags & 3) != 0) {
            if (model != null) {
                modelStartingPagePager = model.getStartingPage();
            }
        }

        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setPagerStartingPage(this.environmentsPager, modelStartingPagePager);
        }
        // Only bit 2 reaches this, so a setModel alone (flags 1, and 1 & 2 = 0) re-applies the
        // starting page without linking the tabs to the pager again.
        if ((dirtyFlags & 2) != 0) {
            ViewUtils.setViewPager(this.mboundView1, this.environmentsPager);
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
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.model == variableId) {
            setModel((ServerSelectionViewModel) variable);
        } else {
            // Unknown variable ids report false so the caller knows this layout does not declare
            // them.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(ServerSelectionViewModel Model) {
        this.mModel = Model;
        synchronized (this) {
            mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never marks this binding dirty.
        return false;
    }

    private SitePreferencesPagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 holds the pager and slot 3 the toolbar, the index the static block gave
        // R.id.toolbar.
        super(bindingComponent, root, 0
                , (ViewPager) bindings[2]
                , (R9Toolbar) bindings[3]
        );
        this.environmentsPager.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TabLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
}
