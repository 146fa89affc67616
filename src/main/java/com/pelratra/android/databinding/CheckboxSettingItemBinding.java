/*
 * Binds a FeatureItemViewModel to a settings row holding a checkbox, a name, a default-value text
 * and an explanation, and turns row clicks into the view model's onClick. The view model is
 * observed in slot 0: setViewModel and its field-0 notifications set dirty bit 1, and
 * invalidateAll sets bit 2. executeBindings reads and clears the bits under the lock before
 * applying them. Text, visibility and checked state follow either bit, while the click listener is
 * attached only on bit 2.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.BR;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.features.base.FeatureItemViewModel;
import com.pelratra.android.listeners.ViewClickListener;

public class CheckboxSettingItemBinding extends SettingsFeaturesListItemBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Built once in the constructor with this binding as its callback and source id 1;
     * executeBindings attaches it to the root row.
     */
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public CheckboxSettingItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Only field id 0 sets bit 1; notifications for other ids return false and cause no rebind.
     */
    private boolean onChangeViewModel(FeatureItemViewModel featureItemViewModel, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View view) {
        FeatureItemViewModel featureItemViewModel = this.mViewModel;
        boolean hasViewModel = featureItemViewModel != null;
        if (hasViewModel) {
            featureItemViewModel.onClick();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        int viewModelDescriptionVisibility;
        String viewModelExtra;
        String viewModelDescription;
        int viewModelExtraVisibility;
        String viewModelName;
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean viewModelOn = false;
        FeatureItemViewModel featureItemViewModel = this.mViewModel;
        // With no view model, the checkbox is unchecked, the three texts become null and both
        // visibilities 0, which is View.VISIBLE, so the explanation and default value stay shown
        // but empty.
        if ((dirtyFlags & 3) == 0 || featureItemViewModel == null) {
            viewModelDescriptionVisibility = 0;
            viewModelDescription = null;
            viewModelExtraVisibility = 0;
            viewModelName = null;
            viewModelExtra = null;
        } else {
            int extraVisibility = featureItemViewModel.getExtraVisibility();
            String description = featureItemViewModel.getDescription();
            viewModelOn = featureItemViewModel.isOn();
            viewModelDescriptionVisibility = featureItemViewModel.getDescriptionVisibility();
            String name = featureItemViewModel.getName();
            String extra = featureItemViewModel.getExtra();
            viewModelExtraVisibility = extraVisibility;
            viewModelDescription = description;
            viewModelName = name;
            viewModelExtra = extra;
        }
        // Example: setViewModel gives flags 1, and 1 & 3 is nonzero, so every view updates while
        // the listener step below is skipped.
        if ((dirtyFlags & 3) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkbox, viewModelOn);
            TextViewBindingAdapter.setText(this.defaultValue, viewModelExtra);
            this.defaultValue.setVisibility(viewModelExtraVisibility);
            TextViewBindingAdapter.setText(this.explanation, viewModelDescription);
            this.explanation.setVisibility(viewModelDescriptionVisibility);
            TextViewBindingAdapter.setText(this.name, viewModelName);
        }
        // Only invalidateAll sets bit 2, and the constructor calls it, so the listener is attached
        // on the first rebind and again on later full invalidations.
        if ((dirtyFlags & 2) != 0) {
            this.rootLayout.setOnClickListener(this.clickCallback);
        }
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

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onChangeViewModel((FeatureItemViewModel) obj, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((FeatureItemViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.SettingsFeaturesListItemBinding
    public void setViewModel(FeatureItemViewModel featureItemViewModel) {
        // Moves observation slot 0 to the new view model before storing it, so property changes of
        // a replaced view model no longer mark this binding dirty.
        updateRegistration(0, featureItemViewModel);
        this.mViewModel = featureItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    private CheckboxSettingItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // The 1 is the number of observed objects. Slot 1 is the FitTextView, slot 2 the checkbox,
        // slots 3 and 4 the two TextViews, and slot 0 the root row.
        super(dataBindingComponent, view, 1, (CheckBox) bindings[2], (TextView) bindings[4], (TextView) bindings[3], (FitTextView) bindings[1]);
        this.checkbox.setTag(null);
        this.defaultValue.setTag(null);
        this.explanation.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(view);
        // Created after setRootTag and before invalidateAll, so it exists when the first rebind
        // attaches it.
        this.clickCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }
}
