/*
 * Binds a register screen's views to a RegisterViewModel: the explanation, checkbox and terms
 * texts, the terms view's movement method, the loading layout's visibility, a checkbox kept in
 * two-way sync with emailDealsChecked, and a button click sent to onButtonClick. Pending work is
 * kept as bits in mDirtyFlags: 1 for the loading LiveData, 2 for the checkbox LiveData, 4 for a
 * new view model and 8 for a full invalidation. onFieldChange, setViewModel and invalidateAll set
 * bits and request a rebind. executeBindings takes and clears the bits, then updates only the
 * views whose masks overlap them, while checkbox taps flow back through
 * emailDealsCheckedAttrChanged.
 */
package com.pelratra.android.databinding;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.MovementMethod;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.TextViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.views.LoadingLayout;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.login.magiclink.register.RegisterViewModel;
import com.pelratra.android.swoodoo.R;

public class MagicLinkRegisterBinding extends RegisterFragmentBinding implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Built in the constructor to call onEmailDealsCheckedChanged on each checked change; handed
     * to the checkbox only when bit 8 is set.
     */
    private InverseBindingListener emailDealsCheckedAttrChanged;
    private final ScrollView mboundView0;
    private final LoadingLayout mboundView5;
    /**
     * Built with this binding as callback and source id 1; attached to the button, it ends in
     * _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback25;
    /**
     * Read and written only inside synchronized (this), so bits set by change callbacks or setters
     * never interleave with the clear in executeBindings.
     */
    private long mDirtyFlags;

    // Writes the checkbox state back into the view model.
    private void onEmailDealsCheckedChanged() {
        // The state is read before any null checks; with no view model or no LiveData the tap is
        // not stored anywhere.
        boolean emailDealsCheckedBoolean = this.emailDeals.isChecked();
        RegisterViewModel viewModel = this.mViewModel;
        if (viewModel != null) {
            MutableLiveData<Boolean> emailDealsChecked = viewModel.getEmailDealsChecked();
            if (emailDealsChecked != null) {
                emailDealsChecked.setValue(Boolean.valueOf(emailDealsCheckedBoolean));
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        SpannableStringBuilder termsOfUseText;
        MovementMethod linkMovementMethod;
        Boolean loadingVisibleValue;
        SpannableString explanationText;
        String emailDealsText;
        boolean emailDealsCheckedValue;
        synchronized (this) {
            // Snapshot and clear in one locked step, so a bit set after this point schedules a new
            // pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        RegisterViewModel viewModel = this.mViewModel;
        // Mask 15 is the union of all four bits; with none set, every value stays null or false
        // and no block below runs.
        if ((dirtyFlags & 15) != 0) {
            // Mask 12 (bits 4 and 8): these four getters return plain values rather than LiveData,
            // so nothing can flag them and they are reloaded only on a new view model or a full
            // invalidation.
            if ((dirtyFlags & 12) != 0 && viewModel != null) {
                linkMovementMethod = viewModel.getLinkMovementMethod();
                termsOfUseText = viewModel.getTermsOfUseText();
                explanationText = viewModel.getExplanationText();
                emailDealsText = viewModel.getEmailDealsText();
            } else {
                linkMovementMethod = null;
                termsOfUseText = null;
                explanationText = null;
                emailDealsText = null;
            }
            // Mask 13 adds bit 1. Example: a loading change gives flags 1; 1&12 and 1&14 are 0,
            // 1&13 is 1, so only this LiveData is re-read and only mboundView5's visibility is
            // updated below.
            if ((dirtyFlags & 13) != 0) {
                LiveData<Boolean> loadingVisible = viewModel != null ? viewModel.getLoadingVisible() : null;
                // Slot 0 must match the case in onFieldChange that sets bit 1; re-registering
                // keeps the observer on the current view model's LiveData.
                updateLiveDataRegistration(0, loadingVisible);
                if (loadingVisible != null) {
                    loadingVisibleValue = loadingVisible.getValue();
                } else {
                    loadingVisibleValue = null;
                }
            } else {
                loadingVisibleValue = null;
            }
            if ((dirtyFlags & 14) != 0) {
                MutableLiveData<Boolean> emailDealsChecked = viewModel != null ? viewModel.getEmailDealsChecked() : null;
                updateLiveDataRegistration(1, emailDealsChecked);
                // safeUnbox turns a null value into false, so the checkbox ends up unchecked when
                // there is no view model or no value.
                emailDealsCheckedValue = ViewDataBinding.safeUnbox(emailDealsChecked != null ? emailDealsChecked.getValue() : null);
            } else {
                emailDealsCheckedValue = false;
            }
        } else {
            explanationText = null;
            termsOfUseText = null;
            loadingVisibleValue = null;
            emailDealsText = null;
            emailDealsCheckedValue = false;
            linkMovementMethod = null;
        }
        // Listeners are attached only on a full invalidation, which the constructor triggers once;
        // both look up mViewModel when they fire, so a new view model needs no re-attach.
        if ((dirtyFlags & 8) != 0) {
            this.button.setOnClickListener(this.mCallback25);
            CompoundButtonBindingAdapter.setListeners(this.emailDeals, null, this.emailDealsCheckedAttrChanged);
        }
        // Mask 14 (bits 2, 4 and 8) pushes the stored checked state to the checkbox.
        if ((14 & dirtyFlags) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.emailDeals, emailDealsCheckedValue);
        }
        if ((12 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.emailDeals, emailDealsText);
            TextViewBindingAdapter.setText(this.explanation, explanationText);
            TextViewBindingAdapter.setText(this.termsOfUse, termsOfUseText);
            TextViewBindings.setTextViewMovementMethod(this.termsOfUse, linkMovementMethod);
        }
        if ((dirtyFlags & 13) != 0) {
            ViewUtils.setViewVisible(this.mboundView5, loadingVisibleValue);
        }
    }

    /**
     * Only a whole-value change (fieldId BR._all) sets bit 1 and returns true; any other field id
     * returns false and requests nothing.
     */
    private boolean onChangeViewModelLoadingVisible(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        boolean wholeValueChanged;
        if (fieldId == BR._all) {
            wholeValueChanged = true;
        } else {
            wholeValueChanged = false;
        }
        if (wholeValueChanged) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule as the loading handler, for slot 1 and bit 2.
     */
    private boolean onChangeViewModelEmailDealsChecked(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        boolean wholeValueChanged;
        if (fieldId == BR._all) {
            wholeValueChanged = true;
        } else {
            wholeValueChanged = false;
        }
        if (wholeValueChanged) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        RegisterViewModel viewModel = this.mViewModel;
        boolean hasViewModel = viewModel != null;
        if (hasViewModel) {
            viewModel.onButtonClick();
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelLoadingVisible((MutableLiveData) object, fieldId);
            case 1:
                return onChangeViewModelEmailDealsChecked((MutableLiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override // com.pelratra.android.databinding.RegisterFragmentBinding
    public void setViewModel(RegisterViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((RegisterViewModel) variable);
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * bindings holds the 7 views found by mapBindings, with index 6 being the title view from
     * sViewsWithIds; the 2 passed to super is the number of LiveData slots.
     */
    private MagicLinkRegisterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (TextView) bindings[2], (CheckBox) bindings[3], (TextView) bindings[1], (TextView) bindings[4], (TextView) bindings[6]);
        this.emailDealsCheckedAttrChanged = new InverseBindingListener() {
            @Override // androidx.databinding.InverseBindingListener
            public void onChange() {
                MagicLinkRegisterBinding.this.onEmailDealsCheckedChanged();
            }
        };
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the markers that mapBindings used to locate these views.
        this.button.setTag(null);
        this.emailDeals.setTag(null);
        this.explanation.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LoadingLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.termsOfUse.setTag(null);
        setRootTag(root);
        this.mCallback25 = new ViewClickListener(this, 1);
        // Replaces the -1 set above with exactly bit 8 and schedules the first executeBindings,
        // which attaches listeners, texts and registrations.
        invalidateAll();
    }

    static {
        // The title view is never updated by executeBindings; it is mapped by id to bindings index
        // 6.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 6);
    }

    public MagicLinkRegisterBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
}
