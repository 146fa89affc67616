/*
 * Binds a ResultsSheetViewModel to a sheet with an icon, a title, a category, a body, a decorated
 * list and two buttons. setViewModel sets dirty bit 1, and invalidateAll sets bit 2.
 * executeBindings clears the bits under the lock and, when either bit is set, copies the model's
 * texts, icon URL, decorations and items onto the views. Click listeners are attached only on bit
 * 2. Both the close and done listeners pass through ViewClickListener to _internalCallbackOnClick,
 * which calls onCloseClick on the current model if there is one. No observable fields are tracked,
 * so onFieldChange never marks anything dirty.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.decoration.DividerItemDecoration2;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.listeners.ViewClickListener.ViewClickCallback;
import com.pelratra.android.streamingsearch.results.list.common.searchmodal.ResultsSheetItem;
import com.pelratra.android.streamingsearch.results.list.common.searchmodal.ResultsSheetViewModel;

import java.util.List;

public class ResultsSheetBinding extends SearchModalBottomSheetBinding implements ViewClickCallback {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * The listeners carry source ids 1 (close) and 2 (done), which are the values
     * _internalCallbackOnClick switches on.
     */
    private final View.OnClickListener mCallback39;
    private final View.OnClickListener mCallback40;
    private long mDirtyFlags;
    private final LinearLayout mboundView0;

    /**
     * Both ids call onCloseClick. mViewModel is read at click time, so a later setViewModel takes
     * effect without new listeners. A null model or any other id does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId, View view) {
        if (sourceId != 1) {
            if (sourceId == 2) {
                ResultsSheetViewModel resultsSheetViewModel = this.mViewModel;
                if (resultsSheetViewModel != null) {
                    resultsSheetViewModel.onCloseClick();
                    return;
                }
                return;
            }
        } else {
            ResultsSheetViewModel resultsSheetViewModel = this.mViewModel;
            if (resultsSheetViewModel != null) {
                resultsSheetViewModel.onCloseClick();
                return;
            }
            return;
        }
        return;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public ResultsSheetBinding(DataBindingComponent dataBindingComponent, View view) {
        // sViewsWithIds is null, so all eight slots are filled from views tagged for binding.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 8, sIncludes, sViewsWithIds));
    }

    private ResultsSheetBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 0 means no observed fields, which matches onFieldChange returning false.
        super(dataBindingComponent, view, 0, (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[7], (ImageView) bindings[1], (RecyclerView) bindings[6], (TextView) bindings[4]);
        this.mDirtyFlags = -1;
        this.body.setTag(null);
        this.category.setTag(null);
        this.close.setTag(null);
        this.done.setTag(null);
        this.icon.setTag(null);
        this.list.setTag(null);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.mboundView0 = linearLayout;
        linearLayout.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        // The listeners are created before invalidateAll, because the first executeBindings, with
        // bit 2 set, attaches them.
        this.mCallback39 = new ViewClickListener(this, 1);
        this.mCallback40 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 means a full rebind: it rewrites the content and also attaches the click
            // listeners.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Only BR.viewModel, the id setViewModel notifies, is accepted. Any other id returns
        // false.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ResultsSheetViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.SearchModalBottomSheetBinding
    public void setViewModel(ResultsSheetViewModel resultsSheetViewModel) {
        // The field is assigned before bit 1 is set, so the next pass reads this model.
        this.mViewModel = resultsSheetViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String category;
        String iconUrl;
        List<DividerItemDecoration2> itemDecorations;
        String title;
        String action;
        List<ResultsSheetItem> items;
        String body;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ResultsSheetViewModel resultsSheetViewModel = this.mViewModel;
        // Mask 3 is either bit. A null model, or no bit set, leaves every value null, and with a
        // bit set the views are then cleared.
        if ((dirtyFlags & 3) == 0 || resultsSheetViewModel == null) {
            items = null;
            body = null;
            action = null;
            title = null;
            itemDecorations = null;
            iconUrl = null;
            category = null;
        } else {
            iconUrl = resultsSheetViewModel.getIconUrl();
            title = resultsSheetViewModel.getTitle();
            itemDecorations = resultsSheetViewModel.getItemDecorations();
            action = resultsSheetViewModel.getAction();
            category = resultsSheetViewModel.getCategory();
            items = resultsSheetViewModel.getItems();
            body = resultsSheetViewModel.getBody();
        }
        // For example, dirtyFlags = 1 rewrites all content but skips the listener block below.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.body, body);
            TextViewBindingAdapter.setText(this.category, category);
            TextViewBindingAdapter.setText(this.done, action);
            ImageViewBindings.setImageFromUrl(this.icon, iconUrl);
            ViewUtils.setRecyclerViewDecorations(this.list, itemDecorations);
            RecyclerBindings.bindAdapterItems(this.list, items, null);
            TextViewBindingAdapter.setText(this.title, title);
        }
        // Listeners are set only on a full rebind; because they read mViewModel when clicked, a
        // model swap does not need them attached again.
        if ((dirtyFlags & 2) != 0) {
            this.close.setOnClickListener(this.mCallback39);
            this.done.setOnClickListener(this.mCallback40);
        }
    }
}
