/*
 * Binds one preferred-booking-site row: it puts the bound item's provider name into the text view
 * and sends taps on the remove image to that item. setViewModel stores the item, sets a dirty bit
 * and asks for a rebind. executeBindings later takes and clears the bits under the object lock. If
 * either of the two low bits was set, it writes the name and attaches the click listener. The
 * listener reads the current item only when tapped, so replacing the item never needs a new
 * listener.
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
 * Binds one preferred booking site: its name and the button that removes it from the preferred ones.
 */
public class PreferredBookingProviderAdapterItemBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView providerName;
    @NonNull
    public final android.widget.ImageView removeButton;
    @androidx.databinding.Bindable
    protected com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public PreferredBookingProviderAdapterItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and collects 3 views into an array, indexed the way
        // the private constructor casts them: 0 root, 1 name, 2 remove image.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PreferredBookingProviderAdapterItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument 0 means no observable fields are tracked, which is why onFieldChange
        // below has no cases and returns false.
        super(bindingComponent, root, 0);
        this.providerName = (android.widget.TextView) bindings[1];
        this.removeButton = (android.widget.ImageView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.providerName.setTag(null);
        this.removeButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Reading the field when the tap happens means a later setViewModel takes effect
                // at once; with no item set, the tap does nothing.
                com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClicked();
                }
            }
        };
        // Schedules a first full bind, so the row gets its listener and a null name even before
        // any item is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x2 is the full-refresh bit. executeBindings tests
                // mask 0x3, so this bit or the item bit 0x1 both lead to the same complete pass.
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
        // Only the viewModel id is handled; any other id returns false so the caller knows nothing
        // was set. A value of the wrong type makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR keeps a pending full-refresh bit, so 0x2 then 0x1 gives 0x3 and still one pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static PreferredBookingProviderAdapterItemBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<PreferredBookingProviderAdapterItemBinding>inflateInternal(inflater, R.layout.preferred_booking_provider_adapter_item, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreferredBookingProviderAdapterItemBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<PreferredBookingProviderAdapterItemBinding>inflateInternal(inflater, R.layout.preferred_booking_provider_adapter_item, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PreferredBookingProviderAdapterItemBinding bind(@NonNull View view) {
        return (PreferredBookingProviderAdapterItemBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.preferred_booking_provider_adapter_item);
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
            // Copying then zeroing inside the lock means a setViewModel that arrives during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.pelratra.android.profile.bookingsites.PreferredBookingProviderItem viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {
            // With no item the text is set to null, so a reused row does not keep the previous
            // provider's name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.providerName, viewModel != null ? viewModel.getBookingProvider().getName() : null);
            // The same listener instance is attached on every pass; it resolves the item itself
            // when tapped.
            this.removeButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
