/*
 * Keeps the custom server form and a SiteSettingsViewModel in step in both directions.
 * executeBindings reads three LiveData values from the model: the domain, the selected country
 * index and the selected legal config index. It registers this binding as their observer and
 * pushes each value into its view only when the view shows something different. In the other
 * direction, a text watcher writes domain edits into the model, the spinners report through
 * listeners taken from the model, and the submit button calls onSubmitClicked. Five dirty bits
 * decide when to rebind: one per LiveData, one for the model and one for invalidateAll. Any one of
 * them rebinds everything.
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
 * Binds the custom server form to its SiteSettingsViewModel. The domain field writes each change
 * back to the view model; the spinners report their selections through its listeners.
 */
public class SitesAdminCustomServerFormBinding2 extends SitesAdminCustomServerFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public SitesAdminCustomServerFormBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0 is the root layout, slot 1 the domain field, slot 2 the country spinner, slot 3 the
     * legal config spinner and slot 4 the submit button. The count of 3 reserves one observed
     * field for each LiveData.
     */
    private SitesAdminCustomServerFormBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (android.widget.Spinner) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.Spinner) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.domainValue.setTag(null);
        this.countryValue.setTag(null);
        this.legalConfigValue.setTag(null);
        this.submitButton.setTag(null);
        // Registers this binding on the root view so it can be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            // mModel is read at click time, so a model set after construction still receives the
            // submit. With no model, the click does nothing.
            @Override
            public void onClick(android.view.View callbackArg_0) {
                com.pelratra.android.preferences.site.SiteSettingsViewModel model = mModel;
                if (model != null) {
                    model.onSubmitClicked();
                }
            }
        };
        // The domain watcher is already attached at this point, because field and instance
        // initializers run right after the super call and before this body.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
            setModel((com.pelratra.android.preferences.site.SiteSettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The old model's LiveData observers are not removed here. executeBindings swaps them when it
     * re-registers each slot against the new model.
     */
    public void setModel(@Nullable com.pelratra.android.preferences.site.SiteSettingsViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 marks the model itself as changed. Because executeBindings masks with 0x1f,
            // all three LiveData values are read again.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDomain((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeSelectedCountryIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onChangeSelectedLegalConfigIndex((androidx.lifecycle.LiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDomain(androidx.lifecycle.LiveData<java.lang.String> DomainData, int fieldId) {
        // Only a whole-value change (BR._all) counts. Returning true makes the base class schedule
        // a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedCountryIndex(androidx.lifecycle.LiveData<java.lang.Integer> SelectedCountryIndexData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSelectedLegalConfigIndex(androidx.lifecycle.LiveData<java.lang.Integer> SelectedLegalConfigIndexData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are swapped out under the lock, so changes that arrive during this bind set
        // fresh bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.preferences.site.SiteSettingsViewModel model = mModel;
        java.lang.String domain = null;
        java.lang.Integer selectedCountryIndex = null;
        java.lang.Integer selectedLegalConfigIndex = null;

        // 0x1f covers every bit, so a single change still rereads and reapplies all three values
        // and all listeners. For example, if only the country index moves (0x2), everything is
        // rebound.
        if ((dirtyFlags & 0x1fL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> domainData = null;
            if (model != null) {
                domainData = model.getDomain();
            }
            // With no model this passes null, which removes the observer for slot 0, so a model
            // that is gone no longer triggers rebinds.
            updateLiveDataRegistration(0, domainData);
            // A LiveData that has no value yet leaves domain null, which then shows as empty text.
            if (domainData != null) {
                domain = domainData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> selectedCountryIndexData = null;
            if (model != null) {
                selectedCountryIndexData = model.getSelectedCountryIndex();
            }
            // Same pattern as the domain, using slot 1.
            updateLiveDataRegistration(1, selectedCountryIndexData);
            if (selectedCountryIndexData != null) {
                selectedCountryIndex = selectedCountryIndexData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Integer> selectedLegalConfigIndexData = null;
            if (model != null) {
                selectedLegalConfigIndexData = model.getSelectedLegalConfigIndex();
            }
            updateLiveDataRegistration(2, selectedLegalConfigIndexData);
            if (selectedLegalConfigIndexData != null) {
                selectedLegalConfigIndex = selectedLegalConfigIndexData.getValue();
            }

            // Compares the field's current text with the model value, treating null as empty, and
            // skips setText when they match. This keeps the cursor in place and stops the
            // watcher's write-back from looping. Example: the user types "ab", the watcher stores
            // "ab", and the rebind finds "ab" already shown, so it leaves the field alone.
            if (!java.util.Objects.equals(androidx.databinding.adapters.TextViewBindingAdapter.getTextString(this.domainValue), domain == null ? "" : domain)) {
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.domainValue, domain);
            }
            // safeUnbox turns a null index into 0, so an unset country selects the first item.
            // setSelection is skipped when the spinner already shows that position.
            if (this.countryValue.getSelectedItemPosition() != safeUnbox(selectedCountryIndex)) {
                this.countryValue.setSelection(safeUnbox(selectedCountryIndex));
            }
            if (this.legalConfigValue.getSelectedItemPosition() != safeUnbox(selectedLegalConfigIndex)) {
                this.legalConfigValue.setSelection(safeUnbox(selectedLegalConfigIndex));
            }
            // The listeners are taken from the model on each bind. A null model clears them, so
            // selections are not reported anywhere.
            this.countryValue.setOnItemSelectedListener(model != null ? model.getOnCountrySelected() : null);
            this.legalConfigValue.setOnItemSelectedListener(model != null ? model.getOnLegalConfigSelected() : null);
            // The same callback object is set on every bind, and it looks up the current model
            // when clicked.
            this.submitButton.setOnClickListener(mCallback1);
        }
    }
    /**
     * Attached once in the instance initializer below. It fires for text set by code as well as
     * for typing.
     */
    private final android.text.TextWatcher mDomainWatcher = new android.text.TextWatcher() {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(android.text.Editable s) {
            com.pelratra.android.preferences.site.SiteSettingsViewModel model = mModel;
            // The equality check ends the round trip with executeBindings: text set from the model
            // already matches the LiveData value, so nothing is written back. With no model, edits
            // stay only in the field.
            if (model != null && !s.toString().equals(model.getDomain().getValue())) {
                model.getDomain().setValue(s.toString());
            }
        }
    };
    {
        // Registered once: each edit of the domain flows back into the view model.
        this.domainValue.addTextChangedListener(mDomainWatcher);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getDomain()
        flag 1 (0x2L): model.getSelectedCountryIndex()
        flag 2 (0x4L): model.getSelectedLegalConfigIndex()
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
