/*
 * Binds a NoOrLowResultsModel to a results-list area: an icon, a title and subtitle, a
 * RecyclerView of filter blocks and a clear-all button. setModel stores the model in the inherited
 * field, sets bit 0x1 and requests a rebind. executeBindings rewrites all views when bit 0x1 or
 * the full-refresh bit 0x2 is set. The RecyclerView's layout manager and item decorations come
 * from the first non-null model that is bound, and they are kept after that.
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
 * Binds the no-or-low-results area of a results list to its NoOrLowResultsModel: the
 * explanation, the filter blocks that can be cleared, and the clear-all button.
 */
public class StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding extends NoOrLowResultsAreaBinding {

    /**
     * There are no includes and no id-only views, so all six slots are found through their binding
     * tags.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;

    public StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are six slots: 0 root, 1 icon, 2 title, 3 subtitle, 4 the filter block list and 5
        // the clear-all button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so nothing is observed and onFieldChange never triggers a rebind.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.filterBlocks.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with the full-refresh bit, so the first pass runs
        // even with no model.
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
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel Model) {
        // mModel is inherited. Setting it here also marks bit 0x1.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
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
        com.pelratra.android.streamingsearch.results.list.common.NoOrLowResultsModel model = mModel;

        // 0x3 is the model bit plus the full-refresh bit.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null model the icon and the layout manager are left as they were, while the
            // texts clear and the button hides.
            if (model != null) {
                this.mboundView1.setImageResource(model.getMomondoIconResId());
                // Setup runs only while no layout manager is set, so later rebinds do not add the
                // item decorations a second time. It also means a later model's layout manager and
                // decorations are not applied.
                if (this.filterBlocks.getLayoutManager() == null) {
                    this.filterBlocks.setLayoutManager(model.getRecyclerViewLayoutManager(this.filterBlocks.getContext()));
                    for (androidx.recyclerview.widget.RecyclerView.ItemDecoration decoration : model.getRecyclerViewItemDecorations()) {
                        this.filterBlocks.addItemDecoration(decoration);
                    }
                }
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, model != null ? model.getExplanationTitleText() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, model != null ? model.getExplanationSubtitleText() : null);
            // Hands the model's items to the app's adapter binding for the filter block list, or
            // null when there is no model.
            com.pelratra.android.appbase.ui.binding.RecyclerBindings.bindAdapterItems(this.filterBlocks, model != null ? model.getItems() : null, null);
            // GONE when there is no model, so the button takes up no space.
            this.mboundView5.setVisibility(model != null ? model.getClearAllButtonVisibility() : android.view.View.GONE);
            // A null listener leaves the button with no click handler.
            this.mboundView5.setOnClickListener(model != null ? model.getOnClearAllButtonClick() : null);
        }
    }

    @NonNull
    public static StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the base class and casts the result. The cast throws ClassCastException if
        // the binding created there is of another type.
        return (StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding) NoOrLowResultsAreaBinding.inflate(inflater, root, attachToRoot);
    }

    @NonNull
    public static StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding bind(@NonNull View view) {
        // Same delegation and cast, for a view that is already inflated.
        return (StreamingsearchResultsListitemNoOrLowResultsAreaV2Binding) NoOrLowResultsAreaBinding.bind(view);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
