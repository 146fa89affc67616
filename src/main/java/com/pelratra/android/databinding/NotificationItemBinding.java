/*
 * Binds a single TextView to a NotificationItem, showing the item's label and forwarding clicks to
 * it. setItem stores the item and sets dirty bit 0x1. executeBindings copies the label to the view
 * when bit 0x1 or 0x2 is set, and attaches the click listener only when bit 0x2 is set, which
 * invalidateAll does. Clicks reach _internalCallbackOnClick through a ViewClickListener created
 * with source id 1, and that method reads the current item at the moment of the click.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.notifications.NotificationsViewModel.NotificationItem;

public class NotificationItemBinding extends NotificationsListItemBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * The layout's only bound view, held in slot 0 of a one-slot bindings map.
     */
    @NonNull
    private final TextView labelView;

    @Nullable
    private final View.OnClickListener mCallback1;

    private long mDirtyFlags = -1L;

    public NotificationItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    private NotificationItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.labelView = (TextView) bindings[0];
        this.labelView.setTag(null);
        setRootTag(root);

        // Created once here and attached in executeBindings. The id 1 is the sourceId that
        // _internalCallbackOnClick receives.
        this.mCallback1 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 2 is the invalidate bit 0x2; it also triggers the one-time attaching of the
            // listener.
            mDirtyFlags = 2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.item is accepted; a value of another type would fail the cast in setItem.
        if (BR.item == variableId) {
            setItem((NotificationItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable NotificationItem Item) {
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        String itemLabel = null;
        NotificationItem item = mItem;

        // The label is read when either bit is set; a null item gives a null label, which clears
        // the text.
        if ((dirtyFlags & 0x3L) != 0) {

            if (item != null) {
                itemLabel = item.getLabel();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.labelView, itemLabel);
        }
        // The listener never changes, so it is set only on a full invalidate; calling setItem
        // alone does not attach it again.
        if ((dirtyFlags & 0x2L) != 0) {
            this.labelView.setOnClickListener(mCallback1);
        }
    }
    // Listener Stub Implementations

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {

        // mItem is read when the click happens, so the click goes to whichever item is bound at
        // that moment. With no item bound, the click is ignored.
        NotificationItem item = mItem;
        boolean itemNotNull = item != null;
        if (itemNotNull) {
            item.onItemClicked();
        }
    }
}
