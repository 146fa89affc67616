/*
 * Binds a profile card's rows to a ProfilePageViewModel: visibility of the guides, at-home and
 * price-alerts rows with their arrows and dividers, the features section's visibility, the at-home
 * row's text, and three row clicks. Bits 1, 2, 4, 8 and 16 of mDirtyFlags stand for LiveData slots
 * 0 to 4, bit 32 for a new view model and bit 64 for a full invalidation. onFieldChange,
 * setViewModel and invalidateAll set bits and request a rebind; executeBindings takes and clears
 * them under the lock and updates only views whose masks overlap. Clicks reach
 * _internalCallbackOnClick through three listeners with source ids 1 to 3.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.ProfilePageViewModel;

public class ProfileHomeRowsBinding extends ProfileHomeRowsBindingBase implements ViewClickListener.ViewClickCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    /**
     * Each listener carries a source id (mCallback223 has 1, mCallback224 has 2, mCallback225 has
     * 3) that selects the case in _internalCallbackOnClick.
     */
    private final View.OnClickListener mCallback225;
    private final View.OnClickListener mCallback223;
    private final View.OnClickListener mCallback224;
    /**
     * Read and written only inside synchronized (this), so bits set by callbacks never interleave
     * with the clear in executeBindings.
     */
    private long mDirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        Boolean atHomeRowVisibleValue;
        String atHomeTextValue;
        Boolean featuresSectionVisibleValue;
        Boolean guidesRowVisibleValue;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        ProfilePageViewModel profilePageViewModel = this.mViewModel;
        // Initialized here because its block below has no else branches; it stays null when mask
        // 112 doesn't match or the LiveData is absent.
        Boolean priceAlertsRowVisibleValue = null;
        // Mask 127 is the union of all seven bits; with none set, every value stays null and no
        // block below runs.
        if ((dirtyFlags & 127) != 0) {
            // Mask 97 is 64+32+1: guides visibility is re-read on invalidation, on a new view
            // model, or on a change in slot 0.
            if ((dirtyFlags & 97) != 0) {
                LiveData<Boolean> guidesRowVisible = profilePageViewModel != null ? profilePageViewModel.getGuidesRowVisible() : null;
                // Slot 0 must match the case in onFieldChange that sets bit 1; re-registering
                // keeps the observer on the current view model's LiveData.
                updateLiveDataRegistration(0, guidesRowVisible);
                if (guidesRowVisible != null) {
                    guidesRowVisibleValue = guidesRowVisible.getValue();
                } else {
                    guidesRowVisibleValue = null;
                }
            } else {
                guidesRowVisibleValue = null;
            }
            // Mask 98 is 64+32+2, for the at-home text in slot 1.
            if ((dirtyFlags & 98) != 0) {
                LiveData<String> atHomeText = profilePageViewModel != null ? profilePageViewModel.getAtHomeText() : null;
                updateLiveDataRegistration(1, atHomeText);
                if (atHomeText != null) {
                    atHomeTextValue = atHomeText.getValue();
                } else {
                    atHomeTextValue = null;
                }
            } else {
                atHomeTextValue = null;
            }
            // Mask 100 is 64+32+4. Example: if only atHomeRowVisible changes, flags are 4; 4&97,
            // 4&98, 4&104 and 4&112 are all 0, so only this read runs and only the at-home arrow
            // and row visibility are set below.
            if ((dirtyFlags & 100) != 0) {
                LiveData<Boolean> atHomeRowVisible = profilePageViewModel != null ? profilePageViewModel.getAtHomeRowVisible() : null;
                updateLiveDataRegistration(2, atHomeRowVisible);
                if (atHomeRowVisible != null) {
                    atHomeRowVisibleValue = atHomeRowVisible.getValue();
                } else {
                    atHomeRowVisibleValue = null;
                }
            } else {
                atHomeRowVisibleValue = null;
            }
            // Mask 104 is 64+32+8, for the features section in slot 3.
            if ((dirtyFlags & 104) != 0) {
                LiveData<Boolean> featuresSectionVisible = profilePageViewModel != null ? profilePageViewModel.getFeaturesSectionVisible() : null;
                updateLiveDataRegistration(3, featuresSectionVisible);
                if (featuresSectionVisible != null) {
                    featuresSectionVisibleValue = featuresSectionVisible.getValue();
                } else {
                    featuresSectionVisibleValue = null;
                }
            } else {
                featuresSectionVisibleValue = null;
            }
            // Mask 112 is 64+32+16, for the price-alerts row in slot 4.
            if ((dirtyFlags & 112) != 0) {
                LiveData<Boolean> priceAlertsRowVisible = profilePageViewModel != null ? profilePageViewModel.getPriceAlertsRowVisible() : null;
                updateLiveDataRegistration(4, priceAlertsRowVisible);
                if (priceAlertsRowVisible != null) {
                    priceAlertsRowVisibleValue = priceAlertsRowVisible.getValue();
                }
            }
        } else {
            priceAlertsRowVisibleValue = null;
            atHomeRowVisibleValue = null;
            atHomeTextValue = null;
            featuresSectionVisibleValue = null;
            guidesRowVisibleValue = null;
        }
        // Arrow and row share one value, so they are shown or hidden together; the guides and
        // price-alerts groups below work the same way, including their dividers.
        if ((dirtyFlags & 100) != 0) {
            ViewUtils.setViewVisible(this.arrowAtHomeRow, atHomeRowVisibleValue);
            ViewUtils.setViewVisible(this.atHomeRow, atHomeRowVisibleValue);
        }
        if ((dirtyFlags & 97) != 0) {
            ViewUtils.setViewVisible(this.arrowGuidesRow, guidesRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerGuides, guidesRowVisibleValue);
            ViewUtils.setViewVisible(this.guidesRow, guidesRowVisibleValue);
        }
        if ((dirtyFlags & 112) != 0) {
            ViewUtils.setViewVisible(this.arrowPriceAlertRow, priceAlertsRowVisibleValue);
            ViewUtils.setViewVisible(this.dividerPriceAlertsRow, priceAlertsRowVisibleValue);
            ViewUtils.setViewVisible(this.priceAlertsRow, priceAlertsRowVisibleValue);
        }
        // Listeners are set only when bit 64 is present, which the constructor arranges once; each
        // looks up mViewModel when clicked, so a new view model needs no re-attach.
        if ((64 & dirtyFlags) != 0) {
            this.atHomeRow.setOnClickListener(this.mCallback225);
            this.guidesRow.setOnClickListener(this.mCallback224);
            this.priceAlertsRow.setOnClickListener(this.mCallback223);
        }
        if ((98 & dirtyFlags) != 0) {
            // Only the text is set here; the row's visibility comes from the mask-100 block.
            TextViewBindingAdapter.setText(this.atHomeRow, atHomeTextValue);
        }
        if ((dirtyFlags & 104) != 0) {
            ViewUtils.setViewVisible(this.featuresSection, featuresSectionVisibleValue);
        }
    }

    /**
     * Only a whole-value change (fieldId BR._all) sets bit 1 and returns true; other field ids
     * return false and request nothing.
     */
    private boolean onChangeViewModelGuidesRowVisible(LiveData<Boolean> liveData, int fieldId) {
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
     * Same rule for slot 1, setting bit 2.
     */
    private boolean onChangeViewModelAtHomeText(MutableLiveData<String> mutableLiveData, int fieldId) {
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

    /**
     * Same rule for slot 2, setting bit 4.
     */
    private boolean onChangeViewModelAtHomeRowVisible(LiveData<Boolean> liveData, int fieldId) {
        boolean wholeValueChanged;
        if (fieldId == BR._all) {
            wholeValueChanged = true;
        } else {
            wholeValueChanged = false;
        }
        if (wholeValueChanged) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for slot 3, setting bit 8; the parameter type matches the MediatorLiveData cast in
     * onFieldChange.
     */
    private boolean onChangeViewModelFeaturesSectionVisible(androidx.lifecycle.MediatorLiveData<Boolean> liveData, int fieldId) {
        boolean wholeValueChanged;
        if (fieldId == BR._all) {
            wholeValueChanged = true;
        } else {
            wholeValueChanged = false;
        }
        if (wholeValueChanged) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    /**
     * Same rule for slot 4, setting bit 16.
     */
    private boolean onChangeViewModelPriceAlertsRowVisible(LiveData<Boolean> liveData, int fieldId) {
        boolean wholeValueChanged;
        if (fieldId == BR._all) {
            wholeValueChanged = true;
        } else {
            wholeValueChanged = false;
        }
        if (wholeValueChanged) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Each case drops the click when no view model is set; any other source id is ignored.
        switch (sourceId) {
            case 1:
                ProfilePageViewModel profilePageViewModel = this.mViewModel;
                boolean hasViewModel = profilePageViewModel != null;
                if (hasViewModel) {
                    profilePageViewModel.priceAlertsRowClick();
                    return;
                }
                return;
            case 2:
                ProfilePageViewModel profilePageViewModel2 = this.mViewModel;
                boolean hasViewModel2 = profilePageViewModel2 != null;
                if (hasViewModel2) {
                    profilePageViewModel2.guidesRowClick();
                    return;
                }
                return;
            case 3:
                ProfilePageViewModel profilePageViewModel3 = this.mViewModel;
                boolean hasViewModel3 = profilePageViewModel3 != null;
                if (hasViewModel3) {
                    profilePageViewModel3.atHomeRowClick();
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration in executeBindings;
        // each cast assumes the slot holds the type its handler declares.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelGuidesRowVisible((LiveData) object, fieldId);
            case 1:
                return onChangeViewModelAtHomeText((MutableLiveData) object, fieldId);
            case 2:
                return onChangeViewModelAtHomeRowVisible((LiveData) object, fieldId);
            case 3:
                return onChangeViewModelFeaturesSectionVisible((androidx.lifecycle.MediatorLiveData) object, fieldId);
            case 4:
                return onChangeViewModelPriceAlertsRowVisible((LiveData) object, fieldId);
            default:
                return false;
        }
    }

    @Override // com.pelratra.android.databinding.ProfileHomeRowsBindingBase
    public void setViewModel(ProfilePageViewModel viewModel) {
        // Bit 32 is in masks 97 to 112, so all five slots are re-read and re-registered on the new
        // model; a null model passes null to every visibility and the text.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        // BR.viewModel is the only variable id setVariable accepts, and it maps to the view model.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ProfilePageViewModel) variable);
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: bit 64 is in every mask, so all blocks run regardless of
            // earlier bits.
            this.mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        // True while any bit is set, including from construction until the first executeBindings.
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * bindings holds the 9 views found by mapBindings; the 5 passed to super is the number of
     * LiveData slots.
     */
    private ProfileHomeRowsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5, (ImageView) bindings[8], (ImageView) bindings[5], (ImageView) bindings[2], (FitTextView) bindings[7], (View) bindings[6], (View) bindings[3], (CardView) bindings[0], (FitTextView) bindings[4], (FitTextView) bindings[1]);
        // invalidateAll below replaces this with exactly bit 64.
        this.mDirtyFlags = -1L;
        // Clearing the tags removes the markers that mapBindings used to locate each view.
        this.arrowAtHomeRow.setTag(null);
        this.arrowGuidesRow.setTag(null);
        this.arrowPriceAlertRow.setTag(null);
        this.atHomeRow.setTag(null);
        this.dividerGuides.setTag(null);
        this.dividerPriceAlertsRow.setTag(null);
        this.featuresSection.setTag(null);
        this.guidesRow.setTag(null);
        this.priceAlertsRow.setTag(null);
        setRootTag(root);
        // Ids line up with the rows each listener is attached to: 3 calls atHomeRowClick, 1 calls
        // priceAlertsRowClick, 2 calls guidesRowClick.
        this.mCallback225 = new ViewClickListener(this, 3);
        this.mCallback223 = new ViewClickListener(this, 1);
        this.mCallback224 = new ViewClickListener(this, 2);
        // Schedules the first executeBindings with bit 64, which attaches listeners and registers
        // all slots.
        invalidateAll();
    }

    public ProfileHomeRowsBinding(DataBindingComponent bindingComponent, View root) {
        // With sViewsWithIds null, mapBindings collects only the 9 views this binding updates.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
}
