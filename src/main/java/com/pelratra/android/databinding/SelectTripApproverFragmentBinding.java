/*
 * Connects the approver picker layout to an ApproverListViewModel whose state sits in eight
 * LiveData values. executeBindings fetches each LiveData from the view model and registers it
 * under local field id 0 to 7, so a later change sets that field's dirty bit through
 * onFieldChange. It then writes visibility, texts, the search text and the list items. Typed text
 * flows the other way through mQueryWatcher into the query LiveData, and equality checks on both
 * sides keep the two directions from feeding each other.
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
 * Binds the approver picker to its ApproverListViewModel: the search field, whose text is written
 * back to the query, the approvers that match it, the explanation shown instead of them, and loading.
 */
public class SelectTripApproverFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView approvers;
    /**
     * The clear button shares the search field's visibility flag; its click calls onClearClick.
     */
    @NonNull
    public final android.widget.ImageView clearButton;
    /**
     * The whole explanation block is clickable, and its click calls onErrorClick.
     */
    @NonNull
    public final android.widget.LinearLayout explanation;
    @NonNull
    public final android.widget.TextView explanationSubtitle;
    @NonNull
    public final android.widget.TextView explanationTitle;
    @NonNull
    public final com.pelratra.android.appbase.views.LoadingLayout loading;
    /**
     * Two-way: filled from the query in executeBindings and read back into the query by
     * mQueryWatcher.
     */
    @NonNull
    public final android.widget.EditText searchView;
    /**
     * Read at each rebind, in both click listeners and in the text watcher; with it null, every
     * bound value is null.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.k4b.ApproverListViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public SelectTripApproverFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots are mapped: 0 root, 1 search field, 2 clear button, 3 list, 4 explanation, 5
        // title, 6 subtitle, 7 loading.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SelectTripApproverFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Eight observed local fields, one per LiveData. These ids must match both the
        // onFieldChange cases and the updateLiveDataRegistration calls.
        super(bindingComponent, root, 8);
        this.approvers = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.clearButton = (android.widget.ImageView) bindings[2];
        this.explanation = (android.widget.LinearLayout) bindings[4];
        this.explanationSubtitle = (android.widget.TextView) bindings[6];
        this.explanationTitle = (android.widget.TextView) bindings[5];
        this.loading = (com.pelratra.android.appbase.views.LoadingLayout) bindings[7];
        this.searchView = (android.widget.EditText) bindings[1];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.searchView.setTag(null);
        this.clearButton.setTag(null);
        this.approvers.setTag(null);
        this.explanation.setTag(null);
        this.explanationTitle.setTag(null);
        this.explanationSubtitle.setTag(null);
        this.loading.setTag(null);
        // Registered once: each edit of the search text flows back into the view model's query.
        this.searchView.addTextChangedListener(mQueryWatcher);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Read at click time, so the listener follows later setViewModel calls without
                // being replaced. A click with no view model is ignored.
                com.pelratra.android.k4b.ApproverListViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClearClick();
                }
            }
        };
        // Built once, like mCallback1, and attached to the explanation block on each rebind.
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.k4b.ApproverListViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onErrorClick();
                }
            }
        };
        // Runs after both listeners exist, so the first executeBindings attaches real listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is flag 9, meaning refresh everything; the 0x3ff mask in executeBindings
                // includes it.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True whenever any bit is set, including the all-ones start value of mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false and is left for other
        // bindings.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.k4b.ApproverListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.k4b.ApproverListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x100 is the view model bit. The rebind it causes fetches all eight LiveData from
            // the new view model and registers them in place of the old ones.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.k4b.ApproverListViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SelectTripApproverFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SelectTripApproverFragmentBinding>inflateInternal(inflater, R.layout.select_trip_approver_fragment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectTripApproverFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SelectTripApproverFragmentBinding>inflateInternal(inflater, R.layout.select_trip_approver_fragment, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SelectTripApproverFragmentBinding bind(@NonNull View view) {
        return (SelectTripApproverFragmentBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.select_trip_approver_fragment);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Cases 0 to 7 match the ids passed to updateLiveDataRegistration, and each casts the
        // object back to the LiveData type registered under that id. Any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoadingVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeSearchViewVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeContentVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeExplanationVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeExplanationTitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeExplanationSubtitleText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeQuery((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeFilteredApprovers((androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.k4b.TripApproverItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoadingVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingVisibleData, int fieldId) {
        // A LiveData change is reported with BR._all. Here it sets bit 0x1, and returning true
        // tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the search field's visibility, with bit 0x2.
     */
    private boolean onChangeSearchViewVisible(androidx.lifecycle.LiveData<java.lang.Boolean> SearchViewVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the list's visibility, with bit 0x4.
     */
    private boolean onChangeContentVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ContentVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the explanation's visibility, with bit 0x8.
     */
    private boolean onChangeExplanationVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ExplanationVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the title, with bit 0x10.
     */
    private boolean onChangeExplanationTitleText(androidx.lifecycle.LiveData<java.lang.String> ExplanationTitleTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for the subtitle, with bit 0x20.
     */
    private boolean onChangeExplanationSubtitleText(androidx.lifecycle.LiveData<java.lang.String> ExplanationSubtitleTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40. A query the watcher just wrote comes back here too; the rebind it causes then
     * finds the text equal and leaves the field alone.
     */
    private boolean onChangeQuery(androidx.lifecycle.LiveData<java.lang.String> QueryData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Last of the eight handlers, with bit 0x80 for the filtered list.
     */
    private boolean onChangeFilteredApprovers(androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.k4b.TripApproverItem>> FilteredApproversData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change arriving during the bind
        // sets fresh bits for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.k4b.ApproverListViewModel viewModel = mViewModel;
        // These stay null when the view model or its LiveData is missing, or when a LiveData has
        // no value yet.
        java.lang.Boolean loadingVisible = null;
        java.lang.Boolean searchViewVisible = null;
        java.lang.Boolean contentVisible = null;
        java.lang.Boolean explanationVisible = null;
        java.lang.String explanationTitleText = null;
        java.lang.String explanationSubtitleText = null;
        java.lang.String query = null;
        java.util.List<com.pelratra.android.k4b.TripApproverItem> filteredApprovers = null;

        // 0x3ff covers all ten bits, so any dirty bit reruns the whole block. For example, a title
        // change alone (0x10) still fetches all eight LiveData and rewrites every view.
        if ((dirtyFlags & 0x3ffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> loadingVisibleData = null;
            if (viewModel != null) {
                loadingVisibleData = viewModel.getLoadingVisible();
            }
            // Registration runs even when the LiveData is null, which drops any earlier
            // registration under id 0, such as one for a previous view model.
            updateLiveDataRegistration(0, loadingVisibleData);
            if (loadingVisibleData != null) {
                loadingVisible = loadingVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> searchViewVisibleData = null;
            if (viewModel != null) {
                searchViewVisibleData = viewModel.getSearchViewVisible();
            }
            updateLiveDataRegistration(1, searchViewVisibleData);
            if (searchViewVisibleData != null) {
                searchViewVisible = searchViewVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> contentVisibleData = null;
            if (viewModel != null) {
                contentVisibleData = viewModel.getContentVisible();
            }
            updateLiveDataRegistration(2, contentVisibleData);
            if (contentVisibleData != null) {
                contentVisible = contentVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> explanationVisibleData = null;
            if (viewModel != null) {
                explanationVisibleData = viewModel.getExplanationVisible();
            }
            updateLiveDataRegistration(3, explanationVisibleData);
            if (explanationVisibleData != null) {
                explanationVisible = explanationVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> explanationTitleTextData = null;
            if (viewModel != null) {
                explanationTitleTextData = viewModel.getExplanationTitle();
            }
            updateLiveDataRegistration(4, explanationTitleTextData);
            if (explanationTitleTextData != null) {
                explanationTitleText = explanationTitleTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> explanationSubtitleTextData = null;
            if (viewModel != null) {
                explanationSubtitleTextData = viewModel.getExplanationSubtitle();
            }
            updateLiveDataRegistration(5, explanationSubtitleTextData);
            if (explanationSubtitleTextData != null) {
                explanationSubtitleText = explanationSubtitleTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> queryData = null;
            if (viewModel != null) {
                queryData = viewModel.getQuery();
            }
            updateLiveDataRegistration(6, queryData);
            if (queryData != null) {
                query = queryData.getValue();
            }

            androidx.lifecycle.LiveData<java.util.List<com.pelratra.android.k4b.TripApproverItem>> filteredApproversData = null;
            if (viewModel != null) {
                filteredApproversData = viewModel.getFilteredApprovers();
            }
            updateLiveDataRegistration(7, filteredApproversData);
            if (filteredApproversData != null) {
                filteredApprovers = filteredApproversData.getValue();
            }

            // The Boolean is passed as it is, null included, and ViewUtils.setViewVisible decides
            // what null means.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.loading, loadingVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.searchView, searchViewVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.clearButton, searchViewVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.approvers, contentVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.explanation, explanationVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.explanationTitle, explanationTitleText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.explanationSubtitle, explanationSubtitleText);
            // The text is written only when it differs from the field's current string, with a
            // null query compared as empty. Otherwise each rebind while typing would reset the
            // cursor and fire the watcher again.
            if (!java.util.Objects.equals(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.searchView), query == null ? "" : query)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchView, query);
            }
            // Both the items and the adapter come from the view model; with no view model, both
            // are null.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.approvers, (java.util.List) filteredApprovers, viewModel != null ? viewModel.getAdapter() : null);
            // The same two listener instances are reattached on every rebind.
            this.clearButton.setOnClickListener(mCallback1);
            this.explanation.setOnClickListener(mCallback2);
        }
    }
    /**
     * Instance initializers run before the constructor body, so this watcher already exists when
     * the constructor registers it, even though it is declared further down.
     */
    private final android.text.TextWatcher mQueryWatcher = new android.text.TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(android.text.Editable s) {
            com.pelratra.android.k4b.ApproverListViewModel viewModel = mViewModel;
            // The check stops a loop: the binding's own setText fires this watcher, but the value
            // then already matches, so setValue is skipped. A null query value never equals the
            // text, so it is replaced, even by an empty string.
            if (viewModel != null && !s.toString().equals(viewModel.getQuery().getValue())) {
                // setValue must run on the main thread, which holds because TextWatcher callbacks
                // come from the UI thread.
                viewModel.getQuery().setValue(s.toString());
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getLoadingVisible()
        flag 1 (0x2L): viewModel.getSearchViewVisible()
        flag 2 (0x4L): viewModel.getContentVisible()
        flag 3 (0x8L): viewModel.getExplanationVisible()
        flag 4 (0x10L): viewModel.getExplanationTitle()
        flag 5 (0x20L): viewModel.getExplanationSubtitle()
        flag 6 (0x40L): viewModel.getQuery()
        flag 7 (0x80L): viewModel.getFilteredApprovers()
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
