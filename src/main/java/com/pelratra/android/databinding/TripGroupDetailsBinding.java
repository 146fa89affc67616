/*
 * Binds a saved item group onto a header layout with a content list, title, dates, minimum price
 * and a text filled by setGroupPtcData, plus controls shown for expired content. setModel sets a
 * dirty bit and schedules a rebind. executeBindings clears the flags under the lock, reads every
 * value from the group and writes them to the views. On a full invalidation it also attaches the
 * remove callback. The model is stored without registration, so changes inside the group reach the
 * views only when setModel or invalidateAll runs again.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.appbase.ui.binding.RecyclerBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.carcards.SavedItemGroup;

import java.util.List;

public class TripGroupDetailsBinding extends BaseTripGroupDetailsBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists the two views that have ids but no bindings, so mapBindings places them at indexes 11
     * and 12 of the array given to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built once in the constructor with source id 1. It reads the model at click time, so it is
     * attached only on a full invalidation and never needs replacing.
     */
    private final View.OnClickListener mCallback88;
    private long mDirtyFlags;
    /**
     * Created on the first pass that has a model and then reused, with only its group swapped on
     * later passes.
     */
    private RunSearchClickListener mRunSearchClickListener;
    private final ConstraintLayout mboundView0;
    private final TextView mboundView3;
    private final View mboundView6;
    private final TextView mboundView8;

    public static class RunSearchClickListener implements View.OnClickListener {
        private SavedItemGroup value;

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.value.onRunSearchClicked(view);
        }

        /**
         * Returns itself for a group and null for none. A caller that passes the result to
         * setOnClickListener therefore removes the handler when there is no group.
         */
        public RunSearchClickListener setValue(SavedItemGroup savedItemGroup) {
            this.value = savedItemGroup;
            return savedItemGroup == null ? null : this;
        }
    }

    static {
        // Indexes 11 and 12 follow the bound views 0 to 10, which gives the 13 slots passed to
        // mapBindings.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.headerBarrier, 11);
        sparseIntArray.put(R.id.headerDivider, 12);
    }

    public TripGroupDetailsBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View view) {
        SavedItemGroup savedItemGroup = this.mModel;
        boolean hasModel = savedItemGroup != null;
        if (hasModel) {
            savedItemGroup.onRemoveClicked();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        boolean contentExpired;
        CharSequence searchTitle;
        Integer groupIcon;
        CharSequence searchMinPrice;
        List<ListItem> contentItems;
        CharSequence searchDates;
        SavedItemGroup.SavedItemPtcParams groupPtc;
        List<RecyclerView.ItemDecoration> itemDecorations;
        String findContentLabel;
        RunSearchClickListener runSearchClickListener;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        SavedItemGroup savedItemGroup = this.mModel;
        // bit 1 is set when the model changes, bit 2 on a full invalidation
        if ((dirtyFlags & 3) == 0 || savedItemGroup == null) {
            contentExpired = false;
            findContentLabel = null;
            searchTitle = null;
            groupIcon = null;
            searchMinPrice = null;
            contentItems = null;
            searchDates = null;
            groupPtc = null;
            itemDecorations = null;
            runSearchClickListener = null;
        } else {
            contentExpired = savedItemGroup.isContentExpired();
            searchTitle = savedItemGroup.getSearchTitle();
            groupIcon = savedItemGroup.getGroupIcon();
            contentItems = savedItemGroup.getContent();
            searchDates = savedItemGroup.getSearchDates();
            groupPtc = savedItemGroup.getGroupPtc();
            itemDecorations = savedItemGroup.getItemDecorations();
            searchMinPrice = savedItemGroup.getSearchMinPrice();
            findContentLabel = savedItemGroup.getFindContentLabel();
            RunSearchClickListener listener = this.mRunSearchClickListener;
            if (listener == null) {
                listener = new RunSearchClickListener();
                this.mRunSearchClickListener = listener;
            }
            // Reusing the same listener means a new group only updates its value rather than
            // allocating a new listener.
            runSearchClickListener = listener.setValue(savedItemGroup);
        }
        // Example: after the constructor the flags are 2. Since 2 & 3 is nonzero every view is
        // bound, and since 2 & 2 is nonzero the remove callback is attached. A later setModel
        // leaves the flags at 1, which rebinds the values but skips the callback, so the callback
        // stays attached.
        if ((dirtyFlags & 3) != 0) {
            ViewUtils.setRecyclerViewDecorations(this.content, itemDecorations);
            RecyclerBindings.bindAdapterItems(this.content, contentItems, null);
            TextViewBindingAdapter.setText(this.dates, searchDates);
            // contentExpired drives five views together: this divider, mboundView6, mboundView8,
            // the remove label and the run-search label all show only for expired content.
            ViewUtils.setViewVisible(this.expiredContainerDivider, contentExpired);
            SavedItemGroup.setGroupPtcData(this.mboundView3, groupPtc);
            ViewUtils.setViewVisible(this.mboundView6, contentExpired);
            ViewUtils.setViewVisible(this.mboundView8, contentExpired);
            TextViewBindingAdapter.setText(this.minPrice, searchMinPrice);
            ViewUtils.setViewVisible(this.removeGroupLabel, contentExpired);
            TextViewBindingAdapter.setText(this.runSearchLabel, findContentLabel);
            // With a null model this sets a null listener, which clears the run-search handler.
            this.runSearchLabel.setOnClickListener(runSearchClickListener);
            ViewUtils.setViewVisible(this.runSearchLabel, contentExpired);
            TextViewBindingAdapter.setText(this.title, searchTitle);
            // Runs after the plain text is set, using the same title plus the group icon, so
            // anything it writes to the title is applied last.
            SavedItemGroup.setGroupTitleWithIcon(this.title, searchTitle, groupIcon);
        }
        if ((dirtyFlags & 2) != 0) {
            // Depends only on bit 2, not on the model, because the callback checks for a model
            // itself when clicked.
            this.removeGroupLabel.setOnClickListener(this.mCallback88);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending model bit is absorbed. Bit 2 triggers
            // everything bit 1 would, plus the remove callback.
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // com.pelratra.android.databinding.BaseTripGroupDetailsBinding
    public void setModel(SavedItemGroup savedItemGroup) {
        // Stored without updateRegistration. With a local field count of 0, property changes
        // inside the group are not observed.
        this.mModel = savedItemGroup;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model != variableId) {
            return false;
        }
        setModel((SavedItemGroup) variable);
        return true;
    }

    private TripGroupDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] boundViews) {
        // Views at indexes 1, 2, 4, 5, 7, 9 and 10 go to the superclass along with the id-only
        // views 11 and 12. Indexes 0, 3, 6 and 8 are kept here as mboundView fields.
        super(bindingComponent, view, 0, (RecyclerView) boundViews[5], (TextView) boundViews[2], (View) boundViews[7], (Barrier) boundViews[11], (View) boundViews[12], (TextView) boundViews[4], (TextView) boundViews[10], (TextView) boundViews[9], (TextView) boundViews[1]);
        // All bits start set, then invalidateAll replaces them with 2.
        this.mDirtyFlags = -1L;
        this.content.setTag(null);
        this.dates.setTag(null);
        this.expiredContainerDivider.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) boundViews[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        TextView ptcTextView = (TextView) boundViews[3];
        this.mboundView3 = ptcTextView;
        ptcTextView.setTag(null);
        View expiredView = (View) boundViews[6];
        this.mboundView6 = expiredView;
        expiredView.setTag(null);
        TextView expiredTextView = (TextView) boundViews[8];
        this.mboundView8 = expiredTextView;
        expiredTextView.setTag(null);
        this.minPrice.setTag(null);
        this.removeGroupLabel.setTag(null);
        this.runSearchLabel.setTag(null);
        this.title.setTag(null);
        setRootTag(view);
        // The callback must exist before invalidateAll schedules the first pass, since that pass
        // attaches it to the remove label.
        this.mCallback88 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so no notification belongs to this binding and the method
        // always returns false.
        return false;
    }
}
