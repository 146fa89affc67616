/*
 * Binds one suggested sharing recipient to its row. executeBindings reads the
 * TripSharingSuggestionItem whenever its bit or the invalidate-all bit is set. It shows either the
 * avatar, loaded from the profile URL, or the initial, according to the item's two visibility
 * flags, and it sets the display name. A click on the root row goes through a ViewClickListener to
 * _internalCallbackOnClick, which calls the item's suggestion handler. Nothing in the item is
 * observed, so later changes inside it appear only after setViewModel or invalidateAll.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripSharingSuggestionItem;

/**
 * The click callback interface routes row clicks into _internalCallbackOnClick.
 */
public class TripShareSuggestionAdapterItemBindingImpl extends TripShareSuggestionAdapterItemBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts and no untagged id'd views, so every slot comes from a tagged view.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final LinearLayout mboundView0;
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public TripShareSuggestionAdapterItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: 0 is the root row, 1 the avatar, 2 the initial and 3 the name.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TripShareSuggestionAdapterItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields: the binding observes nothing inside the item.
        super(bindingComponent, root, 0
            , (TextView) bindings[3]
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.displayName.setTag(null);
        this.userAvatar.setTag(null);
        this.userInitial.setTag(null);
        setRootTag(root);
        // Source id 1 is the one that case 1 of _internalCallbackOnClick handles.
        mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the invalidate-all bit; together with the view-model bit 0x1L it forms
                // the 0x3L test in executeBindings.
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
            setViewModel((TripSharingSuggestionItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable TripSharingSuggestionItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed, so a pending invalidate-all bit stays set.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
        // Reading and clearing under the lock keeps a bit set during the pass for the next rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TripSharingSuggestionItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // The profile URL is read before the visibility check because it is needed only in the
            // branch below.
            String viewModelProfileUrl = viewModel != null ? viewModel.getSharingRecipient().getProfileUrl() : null;
            // The image is loaded only when the avatar is to be shown; otherwise the view is
            // hidden but keeps any earlier image.
            if (viewModel != null && viewModel.getUserAvatarVisibility()) {
                ImageViewBindings.setImageFromUrl(this.userAvatar, viewModelProfileUrl);
            }
            ViewUtils.setViewVisible(this.userAvatar, viewModel != null && viewModel.getUserAvatarVisibility());
            TextViewBindingAdapter.setText(this.userInitial, viewModel != null ? viewModel.getUserInitial() : null);
            // The initial's visibility comes from its own flag, separate from the avatar's flag,
            // so the item decides whether one, both or neither of them show.
            ViewUtils.setViewVisible(this.userInitial, viewModel != null && viewModel.getUserInitialTextVisibility());
            TextViewBindingAdapter.setText(this.displayName, viewModel != null ? viewModel.getDisplayName() : null);
            // The click listener is on the root row, so a tap anywhere on the item counts.
            this.mboundView0.setOnClickListener(mCallback1);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Only source id 1 exists; any other id does nothing.
        switch(sourceId) {
            case 1: {
                // The item is read at click time, so a row reused for another item reports the
                // current one, and a row with no item ignores the click.
                TripSharingSuggestionItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onShareSuggestionClicked();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
