/*
 * Shows one cookie row in the cookie management list: the name, value and expiry texts, a click
 * listener for the whole row and a listener for the delete button, all read from a CookieListItem.
 * The public constructor maps the inflated view tree into a six-slot array, and the private one
 * picks the views out of it and schedules a first full bind. Setting the view model sets a dirty
 * bit and requests a rebind. executeBindings later copies every value and listener at once, so the
 * row shows data only once a view model is set before a bind runs.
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
 * Binds one cookie of the cookie management list: name, value and expiry, with tap to edit and a
 * delete button.
 */
public class SettingsCookieManagementListItemRegularCookieBinding extends ViewDataBinding {

    /**
     * No other layouts are included, so mapBindings has no sub-bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Views that have an id but no expression are found by id during mapping. Here that is
        // only the text container, which lands in slot 1 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cookieTexts, 1);
    }
    @NonNull
    public final android.widget.TextView cookieExpiration;
    @NonNull
    public final android.widget.TextView cookieName;
    @NonNull
    public final android.widget.LinearLayout cookieTexts;
    @NonNull
    public final android.widget.TextView cookieValue;
    @NonNull
    public final android.widget.ImageView deleteButton;
    /**
     * Held only as a reference and not observed, so changes inside the item show up only after
     * setViewModel or invalidateAll schedules another bind.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.setting.cookies.v2.dialog.CookieListItem mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SettingsCookieManagementListItemRegularCookieBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root row, slot 1 the text container, slots 2 to 4 the name, value and expiry
     * texts, and slot 5 the delete button.
     */
    private SettingsCookieManagementListItemRegularCookieBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.cookieExpiration = (android.widget.TextView) bindings[4];
        this.cookieName = (android.widget.TextView) bindings[2];
        this.cookieTexts = (android.widget.LinearLayout) bindings[1];
        this.cookieValue = (android.widget.TextView) bindings[3];
        this.deleteButton = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapping used, which frees the views' tag slots for other code.
        this.mboundView0.setTag(null);
        this.cookieName.setTag(null);
        this.cookieValue.setTag(null);
        this.cookieExpiration.setTag(null);
        this.deleteButton.setTag(null);
        // Ties this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x2 alone, so the first bind uses whatever
        // view model has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.setting.cookies.v2.dialog.CookieListItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.setting.cookies.v2.dialog.CookieListItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged tells observers of this binding about the new value. requestRebind
        // then schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.setting.cookies.v2.dialog.CookieListItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SettingsCookieManagementListItemRegularCookieBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SettingsCookieManagementListItemRegularCookieBinding>inflateInternal(inflater, R.layout.settings_cookie_management_list_item_regular_cookie, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsCookieManagementListItemRegularCookieBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SettingsCookieManagementListItemRegularCookieBinding>inflateInternal(inflater, R.layout.settings_cookie_management_list_item_regular_cookie, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SettingsCookieManagementListItemRegularCookieBinding bind(@NonNull View view) {
        return (SettingsCookieManagementListItemRegularCookieBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.settings_cookie_management_list_item_regular_cookie);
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
        // The flags are read and cleared under the lock, so a setViewModel that arrives during
        // this bind keeps its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.setting.cookies.v2.dialog.CookieListItem viewModel = mViewModel;

        // 0x3 covers both flags: 0x1 after setViewModel and 0x2 after invalidateAll. Either one
        // rewrites all five views.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model sets null text, which empties all three fields instead of leaving
            // the previous cookie's text on screen.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cookieName, viewModel != null ? viewModel.getCookieName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cookieValue, viewModel != null ? viewModel.getCookieValue() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cookieExpiration, viewModel != null ? viewModel.getCookieExpiration() : null);
            // With a null view model both listeners are cleared, so a row bound to null no longer
            // acts on its previous cookie.
            this.mboundView0.setOnClickListener(viewModel != null ? viewModel.getOnCookieClickListener() : null);
            this.deleteButton.setOnClickListener(viewModel != null ? viewModel.getOnCookieDeleteClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
