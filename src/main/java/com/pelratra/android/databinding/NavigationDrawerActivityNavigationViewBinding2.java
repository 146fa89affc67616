/*
 * Binds the navigation drawer's content layout, which holds account, currency, region and
 * navigation rows plus a sign-in button, to no data at all. The constructor runs mapBindings over
 * the root, which collects the root ScrollView and 19 views found by id into a 20-slot array. It
 * hands slots 1 to 19 to the superclass constructor in a fixed order and keeps slot 0 itself. The
 * rebind cycle still keeps dirty flags for hasPendingBindings, but executeBindings only clears
 * them.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.pelratra.android.common.view.NavigationDrawerRow;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.swoodoo.R;

/**
 * The content of the navigation drawer. It has no variables: NavigationDrawerDelegate fills the views itself.
 */
public class NavigationDrawerActivityNavigationViewBinding2 extends NavigationDrawerActivityNavigationViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns slots 1 to 19 by id. Slot 0 is left for the root ScrollView, which mapBindings finds
     * through its binding tag.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The indices here must match the order of the casts in the super call below. Swapping two
        // entries would hand a view to the wrong field or fail the cast.
        sViewsWithIds.put(R.id.currencyValue, 1);
        sViewsWithIds.put(R.id.navigation_drawer_account_bubble_initial, 2);
        sViewsWithIds.put(R.id.navigation_drawer_account_bubble_teaser_avatar, 3);
        sViewsWithIds.put(R.id.navigation_drawer_account_row, 4);
        sViewsWithIds.put(R.id.navigation_drawer_athome, 5);
        sViewsWithIds.put(R.id.navigation_drawer_currency, 6);
        sViewsWithIds.put(R.id.navigation_drawer_email_text, 7);
        sViewsWithIds.put(R.id.navigation_drawer_explore, 8);
        sViewsWithIds.put(R.id.navigation_drawer_fakeFitsSystemWindows, 9);
        sViewsWithIds.put(R.id.navigation_drawer_guides, 10);
        sViewsWithIds.put(R.id.navigation_drawer_header_text, 11);
        sViewsWithIds.put(R.id.navigation_drawer_search, 12);
        sViewsWithIds.put(R.id.navigation_drawer_settings, 13);
        sViewsWithIds.put(R.id.navigation_drawer_sign_in_button, 14);
        sViewsWithIds.put(R.id.navigation_drawer_site, 15);
        sViewsWithIds.put(R.id.navigation_drawer_trips, 16);
        sViewsWithIds.put(R.id.navigation_flight_tracker, 17);
        sViewsWithIds.put(R.id.navigation_price_alert, 18);
        sViewsWithIds.put(R.id.regionValue, 19);
    }

    // views
    @NonNull
    private final ScrollView mboundView0;

    public NavigationDrawerActivityNavigationViewBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 slots: the root at 0 plus the 19 ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private NavigationDrawerActivityNavigationViewBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. Arguments follow the superclass parameter order, not the
        // slot order, so each cast must match the parameter it lands in.
        super(bindingComponent, root, 0
            , (FitTextView) bindings[1]
            , (TextView) bindings[2]
            , (ImageView) bindings[3]
            , (LinearLayout) bindings[4]
            , (NavigationDrawerRow) bindings[5]
            , (LinearLayout) bindings[6]
            , (FitTextView) bindings[7]
            , (NavigationDrawerRow) bindings[8]
            , (Space) bindings[9]
            , (NavigationDrawerRow) bindings[10]
            , (TextView) bindings[11]
            , (NavigationDrawerRow) bindings[12]
            , (NavigationDrawerRow) bindings[13]
            , (Button) bindings[14]
            , (LinearLayout) bindings[15]
            , (NavigationDrawerRow) bindings[16]
            , (NavigationDrawerRow) bindings[17]
            , (NavigationDrawerRow) bindings[18]
            , (TextView) bindings[19]
            );
        // The root is kept privately here. It is not among the views handed to the superclass.
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's binding tag once mapBindings has used it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding defines. Setting it makes hasPendingBindings
                // true until executeBindings runs.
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
        // No variable is stored here: variableSet is returned unchanged.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields there is nothing to match, so every change is ignored.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags is the whole pass. There are no expressions to evaluate
            // afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
