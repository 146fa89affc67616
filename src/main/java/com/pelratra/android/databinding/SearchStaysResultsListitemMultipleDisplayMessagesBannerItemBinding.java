/*
 * Fills one message row from a DisplayMessageItem: a header, a message body whose movement method
 * the item supplies, and a link with its own click listener, each shown or hidden as the item
 * says. The variable is named viewModel, so setVariable answers to BR.viewModel and not to
 * BR.model. setViewModel marks bit 0x1 and asks for a rebind; executeBindings clears the flags and
 * rewrites every view when any bit is set. Nothing inside the item is observed, so item changes
 * show only after setViewModel or invalidateAll is called.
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
 * Binds one message of the stay results' multiple display messages banner.
 */
public class SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView header;
    @NonNull
    public final android.widget.TextView link;
    @NonNull
    public final android.widget.TextView text;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessageItem mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout has four views: the LinearLayout root at 0, the header at 1, the text at 2
        // and the link at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are no observed slots; every value is read once per pass from a plain getter.
        super(bindingComponent, root, 0);
        this.header = (android.widget.TextView) bindings[1];
        // Binding indices follow layout order, so the link (index 3) comes after the text (index
        // 2) even though the fields are declared alphabetically.
        this.link = (android.widget.TextView) bindings[3];
        this.text = (android.widget.TextView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.header.setTag(null);
        this.text.setTag(null);
        this.link.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit and lies inside the 0x3 mask, so the first pass binds
                // all three views and the root.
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
        // Only BR.viewModel is accepted. Passing BR.model returns false and leaves the row
        // unbound.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessageItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessageItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessageItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_multiple_display_messages_banner_item, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_multiple_display_messages_banner_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding bind(@NonNull View view) {
        return (SearchStaysResultsListitemMultipleDisplayMessagesBannerItemBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_results_listitem_multiple_display_messages_banner_item);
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
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.DisplayMessageItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // Visibility is applied only when the item is non-null. With a null item, the
                // three views keep whatever visibility they last had, while their texts and the
                // link listener below are cleared.
                this.header.setVisibility(viewModel.getHeaderVisibility());
                this.text.setVisibility(viewModel.getMessageVisibility());
                this.link.setVisibility(viewModel.getLinkVisibility());
            }
            // Each text is set whether or not its view is visible, so a hidden view still holds
            // the item's current text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.header, viewModel != null ? viewModel.getHeaderText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, viewModel != null ? viewModel.getMessageText() : null);
            // Only the message body gets a movement method; the header and the link stay plain
            // text.
            com.pelratra.android.appbase.view.TextViewBindings.setTextViewMovementMethod(this.text, viewModel != null ? viewModel.getMovementMethod() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.link, viewModel != null ? viewModel.getLinkText() : null);
            // The listener goes on the link view alone, and a null item removes it.
            this.link.setOnClickListener(viewModel != null ? viewModel.getLinkClickListener() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
