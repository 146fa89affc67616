/*
 * Concrete binding for the cookie settings screen. It puts an AddCookieViewModel's add-click
 * listener on the floating action button and sets the pager's offscreen page limit. State lives in
 * mDirtyFlags: bit 1 marks a new view model and bit 2 a full rebind. Setters set a bit and request
 * a rebind; executeBindings clears the flags under the lock and then applies only the parts whose
 * bits were set.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.pelratra.android.BR;
import com.pelratra.android.setting.cookies.v2.AddCookieViewModel;
import com.pelratra.android.swoodoo.R;

public class CookiesSettingsBinding extends CookieManagementFragmentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two id-only views to slots 3 and 4 of the five-slot bindings array; slots 0 to 2
     * are found through the layout's binding tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with the
     * full-rebind bit 2.
     */
    private long mDirtyFlags = -1;
    private final ConstraintLayout mboundView0;

    static {
        sViewsWithIds.put(R.id.introductionText, 3);
        sViewsWithIds.put(R.id.cookiesTabs, 4);
    }

    public CookiesSettingsBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private CookiesSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (FloatingActionButton) bindings[2], (ViewPager) bindings[1], (TabLayout) bindings[4], (TextView) bindings[3]);
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.addCookieFab.setTag(null);
        this.cookiesPager.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((AddCookieViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setViewModel(AddCookieViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observables are registered and there is nothing to
        // react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        View.OnClickListener viewModelOnAddClickListener = null;
        AddCookieViewModel viewModel = this.mViewModel;
        // Mask 3 covers both the view model bit and the full-rebind bit, so a null view model
        // still runs this block and clears the FAB listener.
        if ((3 & dirtyFlags) != 0) {
            if (viewModel != null) {
                viewModelOnAddClickListener = viewModel.getOnAddClickListener();
            }
            if ((3 & dirtyFlags) != 0) {
                this.addCookieFab.setOnClickListener(viewModelOnAddClickListener);
            }
        }
        // Only bit 2 reaches this, so setting a new view model leaves the pager limit untouched.
        if ((dirtyFlags & 2) != 0) {
            this.cookiesPager.setOffscreenPageLimit(2);
        }
    }
}
