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

import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.features.base.FeatureItemViewModel;
import com.pelratra.android.listeners.ViewClickListener;

/**
 * Binds a FeatureItemViewModel to a checkbox row. In mDirtyFlags, bit 1 marks a view model change
 * and bit 2 a full refresh. The initial -1 sets every bit.
 */
public class CheckboxSettingItemBinding extends SettingsFeaturesListItemBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final View.OnClickListener clickCallback;
    private long mDirtyFlags = -1L;
    private final LinearLayout rootLayout;

    public CheckboxSettingItemBinding(DataBindingComponent component, View view) {
        // Five views are mapped: index 0 is the root layout, 1 the name, 2 the checkbox, 3 the
        // explanation and 4 the default value.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, sIncludes, sViewsWithIds));
    }

    private boolean onChangeViewModel(FeatureItemViewModel featureItemViewModel, int i) {
        // Only property id 0 marks the binding dirty. A notification for any other single property
        // id is ignored, so no rebind follows.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int i, View view) {
        FeatureItemViewModel featureItemViewModel = this.mViewModel;
        // A click made before any view model is set does nothing.
        boolean z = featureItemViewModel != null;
        if (z) {
            featureItemViewModel.onClick();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        int i;
        String str;
        String str2;
        int i2;
        String str3;
        long j;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        boolean z = false;
        FeatureItemViewModel featureItemViewModel = this.mViewModel;
        // A mask of 3 means a view model change or a full refresh. With a null view model the
        // checkbox is unchecked, all texts become null and both visibilities are 0, which is
        // View.VISIBLE.
        if ((j & 3) == 0 || featureItemViewModel == null) {
            i = 0;
            str2 = null;
            i2 = 0;
            str3 = null;
            str = null;
        } else {
            int extraVisibility = featureItemViewModel.getExtraVisibility();
            String description = featureItemViewModel.getDescription();
            z = featureItemViewModel.isOn();
            i = featureItemViewModel.getDescriptionVisibility();
            String name = featureItemViewModel.getName();
            String extra = featureItemViewModel.getExtra();
            i2 = extraVisibility;
            str2 = description;
            str3 = name;
            str = extra;
        }
        if ((j & 3) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.checkbox, z);
            TextViewBindingAdapter.setText(this.defaultValue, str);
            this.defaultValue.setVisibility(i2);
            TextViewBindingAdapter.setText(this.explanation, str2);
            this.explanation.setVisibility(i);
            TextViewBindingAdapter.setText(this.name, str3);
        }
        // The click listener never changes, so it is attached only on a full refresh.
        if ((j & 2) != 0) {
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
    protected boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            return false;
        }
        return onChangeViewModel((FeatureItemViewModel) obj, i2);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int i, Object obj) {
        if (101 != i) {
            return false;
        }
        setViewModel((FeatureItemViewModel) obj);
        return true;
    }

    @Override // com.pelratra.android.databinding.SettingsFeaturesListItemBinding
    public void setViewModel(FeatureItemViewModel featureItemViewModel) {
        // Registering under field id 0 routes this view model's property notifications to
        // onFieldChange(0, ...) and replaces the previous view model's registration.
        updateRegistration(0, featureItemViewModel);
        this.mViewModel = featureItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    private CheckboxSettingItemBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        super(dataBindingComponent, view, 1, (CheckBox) objArr[2], (TextView) objArr[4], (TextView) objArr[3], (FitTextView) objArr[1]);
        this.checkbox.setTag(null);
        this.defaultValue.setTag(null);
        this.explanation.setTag(null);
        this.rootLayout = (LinearLayout) objArr[0];
        this.rootLayout.setTag(null);
        this.name.setTag(null);
        setRootTag(view);
        // This is created before invalidateAll so the first full refresh has a listener to attach.
        // The id 1 comes back as the first argument of _internalCallbackOnClick.
        this.clickCallback = new ViewClickListener(this, 1);
        invalidateAll();
    }
}
