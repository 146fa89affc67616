/*
 * Binds one push-notification settings row to a PushNotificationItemViewModel: the label and
 * description texts, and a switch. The switch's checked state comes from the status, and its
 * enabled state from the enabled flag. Bit 1 of the dirty flags marks a new view model and bit 2 a
 * full invalidation; both refresh the texts and the switch, but only bit 2 attaches the
 * checked-change listener. Toggling the switch goes through a CompoundCheckedListener, built with
 * this binding as its callback, to _internalCallbackOnCheckedChanged1, which passes the new
 * checked state to the view model's click action.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.listeners.CompoundCheckedListener;
import com.pelratra.android.notifications.push.settings.PushNotificationItemViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PushNotificationToggleBinding extends NotificationsPushListItemBinding implements CompoundCheckedListener.CompoundCheckedCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final ConstraintLayout mboundView0;
    private final CompoundButton.OnCheckedChangeListener mCallback20;
    /**
     * Every bit is set until the constructor's invalidateAll narrows them to 2.
     */
    private long mDirtyFlags = -1L;

    public PushNotificationToggleBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    @Override // com.pelratra.android.listeners.CompoundCheckedListener.CompoundCheckedCallback
    public final void _internalCallbackOnCheckedChanged1(int id, CompoundButton button, boolean compoundCheckedIsChecked) {
        PushNotificationItemViewModel pushNotificationItemViewModel = this.mViewModel;
        boolean hasViewModel = pushNotificationItemViewModel != null;
        if (hasViewModel) {
            Function1<Boolean, Unit> clickAction = pushNotificationItemViewModel.getClickAction();
            boolean hasClickAction = clickAction != null;
            if (hasClickAction) {
                clickAction.invoke(Boolean.valueOf(compoundCheckedIsChecked));
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        String viewModelDescription;
        String viewModelLabel;
        boolean z;
        boolean z2;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PushNotificationItemViewModel pushNotificationItemViewModel = this.mViewModel;
        // Mask 3 means a new view model or a full invalidation. A null view model gives null texts
        // and false for both flags, so the switch ends up disabled and unchecked.
        if ((dirtyFlags & 3) != 0) {
            if (pushNotificationItemViewModel != null) {
                viewModelLabel = pushNotificationItemViewModel.getLabel();
                z = pushNotificationItemViewModel.getStatus();
                viewModelDescription = pushNotificationItemViewModel.getDescription();
                z2 = pushNotificationItemViewModel.getEnabled();
            } else {
                z2 = false;
                viewModelDescription = null;
                z = false;
                viewModelLabel = null;
            }
            // These are primitives boxed and then unboxed, so safeUnbox returns them unchanged.
            // The swap leaves z as enabled and z2 as status. For example, status true and enabled
            // false give a switch that is checked but disabled.
            boolean safeUnbox = ViewDataBinding.safeUnbox(Boolean.valueOf(z));
            z = ViewDataBinding.safeUnbox(Boolean.valueOf(z2));
            z2 = safeUnbox;
        } else {
            viewModelDescription = null;
            z2 = false;
            viewModelLabel = null;
            z = false;
        }
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.description, viewModelDescription);
            TextViewBindingAdapter.setText(this.title, viewModelLabel);
            this.toggle.setEnabled(z);
            // In a full pass, the checked state is written before the listener is attached, so the
            // first bind does not reach the click action.
            CompoundButtonBindingAdapter.setChecked(this.toggle, z2);
        }
        if ((dirtyFlags & 2) != 0) {
            // Attached on each full invalidation. The null argument means no checked-attribute
            // listener is installed, so the callback is set on its own.
            CompoundButtonBindingAdapter.setListeners(this.toggle, this.mCallback20, null);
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
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((PushNotificationItemViewModel) variable);
        return true;
    }

    @Override // com.pelratra.android.databinding.NotificationsPushListItemBinding
    public void setViewModel(PushNotificationItemViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private PushNotificationToggleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, and slots 1 to 3 are the two texts and the switch.
        // No local fields are observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0, (FitTextView) bindings[2], (FitTextView) bindings[1], (SwitchCompat) bindings[3]);
        this.description.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.title.setTag(null);
        this.toggle.setTag(null);
        setRootTag(root);
        // Created before invalidateAll, so the first pass has a listener to attach.
        this.mCallback20 = new CompoundCheckedListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
