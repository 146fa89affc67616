/*
 * Keeps the profile settings section in step with a ProfilePageViewModel, and sends row clicks and
 * dark-mode switch changes back to it. Each of seven view-model LiveData values owns one observer
 * slot (0 to 6) and one dirty bit (1 to 64); bit 128 marks a new view model and bit 256 a full
 * refresh. The onChange methods, setViewModel and invalidateAll only set bits under the object
 * lock and ask for a rebind. executeBindings later snapshots the bits, re-reads and re-registers
 * each LiveData whose mask is hit, and updates only the views tied to that mask. Clicks return
 * through listener objects that carry a numeric source id.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.CompoundCheckedListener;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

public class ProfileSettingsBinding extends ProfileSettingsBindingBase implements ViewClickListener.ViewClickCallback, CompoundCheckedListener.CompoundCheckedCallback {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views with ids but no binding expressions take array slots 14 to 16, after the 14 bound
     * views at 0 to 13, so mapBindings fills them too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The number given to each ViewClickListener picks the branch in _internalCallbackOnClick: 1
     * is the notifications row, 2 the trips row, 3 the region row and 4 the currency row;
     * mCallback246 carries id 5 for the dark-mode switch.
     */
    private final View.OnClickListener mCallback245;
    private final View.OnClickListener mCallback243;
    private final CompoundButton.OnCheckedChangeListener mCallback246;
    private final View.OnClickListener mCallback244;
    private final View.OnClickListener mCallback242;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 256 before
     * any binding runs.
     */
    private long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.regionRow, 14);
        sViewsWithIds.put(R.id.dividerRegionRow, 15);
        sViewsWithIds.put(R.id.currencyRow, 16);
    }

    public ProfileSettingsBinding(DataBindingComponent dataBindingComponent, View root) {
        // 17 is the total number of binding slots: the 14 bound views plus the three id-only views
        // from sViewsWithIds.
        this(dataBindingComponent, root, ViewDataBinding.mapBindings(dataBindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ProfileSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 reserves one observer slot for each LiveData read in executeBindings; each array
        // index must match the slot mapBindings filled for that view.
        super(bindingComponent, root, 7, (ImageView) bindings[2], (ImageView) bindings[5], (FitTextView) bindings[16], (View) bindings[10], (FitTextView) bindings[9], (FitTextView) bindings[12], (SwitchCompat) bindings[13], (View) bindings[11], (View) bindings[3], (View) bindings[15], (View) bindings[6], (FitTextView) bindings[1], (FitTextView) bindings[14], (View) bindings[8], (FitTextView) bindings[7], (CardView) bindings[0], (FitTextView) bindings[4]);
        // Resets each bound view's tag to null now that mapBindings has located it.
        this.arrowNotificationsRow.setTag(null);
        this.arrowTripsRow.setTag(null);
        this.currencyRowClickableView.setTag(null);
        this.currencyRowValue.setTag(null);
        this.darkModeRow.setTag(null);
        this.darkModeSwitcher.setTag(null);
        this.dividerCurrencyRow.setTag(null);
        this.dividerNotificationsRow.setTag(null);
        this.dividerTripsRow.setTag(null);
        this.notificationsRow.setTag(null);
        this.regionRowClickableView.setTag(null);
        this.regionRowValue.setTag(null);
        this.settingsSection.setTag(null);
        this.tripsRow.setTag(null);
        setRootTag(root);
        // Each listener is created once here; executeBindings attaches four of them on a full
        // refresh and the region one under mask 448.
        this.mCallback245 = new ViewClickListener(this, 4);
        this.mCallback243 = new ViewClickListener(this, 2);
        this.mCallback246 = new CompoundCheckedListener(this, 5);
        this.mCallback244 = new ViewClickListener(this, 3);
        this.mCallback242 = new ViewClickListener(this, 1);
        // Sets bit 256 and asks for the first rebind, which attaches the listeners and reads every
        // LiveData.
        invalidateAll();
    }

    /**
     * Reached through onFieldChange for slot 3. Only fieldId 0 sets bit 8 and returns true, so a
     * rebind follows; any other id is ignored. The other onChange methods follow the same rule for
     * their own slot and bit.
     */
    private boolean onChangeViewModelDarkModeVisible(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeViewModelIsDarkModeOn(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeViewModelIsRegionRowClickable(MutableLiveData<Boolean> mutableLiveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    private boolean onChangeViewModelNotificationsRowVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeViewModelSelectedCurrencyText(androidx.lifecycle.MediatorLiveData<String> textData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeViewModelSelectedRegionText(androidx.lifecycle.MediatorLiveData<String> textData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeViewModelTripRowVisible(LiveData<Boolean> liveData, int fieldId) {
        if (fieldId != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    @Override // com.pelratra.android.listeners.CompoundCheckedListener.CompoundCheckedCallback
    public final void _internalCallbackOnCheckedChanged1(int sourceId, CompoundButton compoundButton, boolean checked) {
        ProfilePageViewModel profilePageViewModel = this.mViewModel;
        boolean hasViewModel = profilePageViewModel != null;
        if (hasViewModel) {
            profilePageViewModel.onDarkModeSwitchChanged(compoundButton, checked);
        }
    }

    @Override // com.pelratra.android.listeners.ViewClickListener.ViewClickCallback
    public final void _internalCallbackOnClick(int sourceId, View v) {
        ProfilePageViewModel profilePageViewModel;
        boolean hasViewModel = false;
        if (sourceId == 1) {
            ProfilePageViewModel profilePageViewModel2 = this.mViewModel;
            hasViewModel = profilePageViewModel2 != null;
            if (hasViewModel) {
                profilePageViewModel2.notificationsRowClick();
            }
        } else if (sourceId != 2) {
            if (sourceId != 3) {
                if (sourceId == 4) {
                    profilePageViewModel = this.mViewModel;
                    hasViewModel = profilePageViewModel != null;
                    if (hasViewModel) {
                        profilePageViewModel.currencyRowClick();
                    }
                }
            } else {
                ProfilePageViewModel profilePageViewModel3 = this.mViewModel;
                hasViewModel = profilePageViewModel3 != null;
                if (hasViewModel) {
                    profilePageViewModel3.regionRowClick();
                }
            }
        } else {
            ProfilePageViewModel profilePageViewModel4 = this.mViewModel;
            hasViewModel = profilePageViewModel4 != null;
            if (hasViewModel) {
                profilePageViewModel4.tripsRowClick();
            }
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        String regionText;
        String currencyText;
        Boolean notificationsRowVisible;
        Boolean darkModeVisible;
        Boolean tripRowVisible;
        boolean darkModeOn;
        boolean regionRowClickable;
        synchronized (this) {
            // Snapshot and clear under the lock, so a change that arrives during binding sets
            // fresh bits and leads to another pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ProfilePageViewModel profilePageViewModel = this.mViewModel;
        // 511 covers all nine bits; if none is set the locals keep their defaults, and since every
        // later mask is a subset of 511, no view is touched.
        if ((511 & dirtyFlags) != 0) {
            // 385 is 256 + 128 + 1, so region text is re-read on a full refresh, a new view model,
            // or a change of that LiveData. Example: a region change sets only bit 1; 1 & 385 is
            // nonzero while 1 & 386 and the other masks give zero, so only regionRowValue is
            // updated.
            if ((dirtyFlags & 385) != 0) {
                LiveData<String> regionTextData;
                if (profilePageViewModel != null) {
                    regionTextData = profilePageViewModel.getSelectedRegionText();
                } else {
                    regionTextData = null;
                }
                // Points the slot 0 observer at this LiveData, dropping any observer on an earlier
                // instance; with no view model null is passed and slot 0 is left unobserved.
                updateLiveDataRegistration(0, regionTextData);
                if (regionTextData != null) {
                    regionText = regionTextData.getValue();
                } else {
                    regionText = null;
                }
            } else {
                regionText = null;
            }
            if ((dirtyFlags & 386) != 0) {
                LiveData<String> currencyTextData;
                if (profilePageViewModel != null) {
                    currencyTextData = profilePageViewModel.getSelectedCurrencyText();
                } else {
                    currencyTextData = null;
                }
                updateLiveDataRegistration(1, currencyTextData);
                if (currencyTextData != null) {
                    currencyText = currencyTextData.getValue();
                } else {
                    currencyText = null;
                }
            } else {
                currencyText = null;
            }
            if ((dirtyFlags & 388) != 0) {
                LiveData<Boolean> notificationsRowVisibleData;
                if (profilePageViewModel != null) {
                    notificationsRowVisibleData = profilePageViewModel.getNotificationsRowVisible();
                } else {
                    notificationsRowVisibleData = null;
                }
                updateLiveDataRegistration(2, notificationsRowVisibleData);
                if (notificationsRowVisibleData != null) {
                    notificationsRowVisible = notificationsRowVisibleData.getValue();
                } else {
                    notificationsRowVisible = null;
                }
            } else {
                notificationsRowVisible = null;
            }
            if ((dirtyFlags & 392) != 0) {
                LiveData<Boolean> darkModeVisibleData;
                if (profilePageViewModel != null) {
                    darkModeVisibleData = profilePageViewModel.getDarkModeVisible();
                } else {
                    darkModeVisibleData = null;
                }
                updateLiveDataRegistration(3, darkModeVisibleData);
                if (darkModeVisibleData != null) {
                    darkModeVisible = darkModeVisibleData.getValue();
                } else {
                    darkModeVisible = null;
                }
            } else {
                darkModeVisible = null;
            }
            if ((dirtyFlags & 400) != 0) {
                LiveData<Boolean> tripRowVisibleData;
                if (profilePageViewModel != null) {
                    tripRowVisibleData = profilePageViewModel.getTripRowVisible();
                } else {
                    tripRowVisibleData = null;
                }
                updateLiveDataRegistration(4, tripRowVisibleData);
                if (tripRowVisibleData != null) {
                    tripRowVisible = tripRowVisibleData.getValue();
                } else {
                    tripRowVisible = null;
                }
            } else {
                tripRowVisible = null;
            }
            if ((dirtyFlags & 416) != 0) {
                LiveData<Boolean> darkModeOnData;
                Boolean darkModeOnValue;
                if (profilePageViewModel != null) {
                    darkModeOnData = profilePageViewModel.isDarkModeOn();
                } else {
                    darkModeOnData = null;
                }
                updateLiveDataRegistration(5, darkModeOnData);
                if (darkModeOnData != null) {
                    darkModeOnValue = darkModeOnData.getValue();
                } else {
                    darkModeOnValue = null;
                }
                // safeUnbox turns a null Boolean, from a missing view model or an unset LiveData,
                // into false.
                darkModeOn = ViewDataBinding.safeUnbox(darkModeOnValue);
            } else {
                darkModeOn = false;
            }
            if ((dirtyFlags & 448) != 0) {
                LiveData<Boolean> regionRowClickableData;
                Boolean regionRowClickableValue;
                if (profilePageViewModel != null) {
                    regionRowClickableData = profilePageViewModel.isRegionRowClickable();
                } else {
                    regionRowClickableData = null;
                }
                updateLiveDataRegistration(6, regionRowClickableData);
                if (regionRowClickableData != null) {
                    regionRowClickableValue = regionRowClickableData.getValue();
                } else {
                    regionRowClickableValue = null;
                }
                regionRowClickable = ViewDataBinding.safeUnbox(regionRowClickableValue);
            } else {
                regionRowClickable = false;
            }
        } else {
            regionText = null;
            currencyText = null;
            notificationsRowVisible = null;
            tripRowVisible = null;
            darkModeVisible = null;
            regionRowClickable = false;
            darkModeOn = false;
        }
        // The visibility helpers receive the raw Boolean, which is null when there is no view
        // model or the LiveData holds no value.
        if ((dirtyFlags & 388) != 0) {
            ViewUtils.setViewVisible(this.arrowNotificationsRow, notificationsRowVisible);
            ViewUtils.setViewVisible(this.dividerNotificationsRow, notificationsRowVisible);
            ViewUtils.setViewVisible(this.notificationsRow, notificationsRowVisible);
        }
        if ((dirtyFlags & 400) != 0) {
            ViewUtils.setViewVisible(this.arrowTripsRow, tripRowVisible);
            ViewUtils.setViewVisible(this.dividerTripsRow, tripRowVisible);
            ViewUtils.setViewVisible(this.tripsRow, tripRowVisible);
        }
        // Only bit 256 attaches these listeners, and a new view model does not re-attach them,
        // because each callback reads mViewModel at click time.
        if ((256 & dirtyFlags) != 0) {
            this.currencyRowClickableView.setOnClickListener(this.mCallback245);
            // The middle argument is the checked-change listener; the null one is the
            // attribute-change listener.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.darkModeSwitcher, this.mCallback246, null);
            this.notificationsRow.setOnClickListener(this.mCallback242);
            this.tripsRow.setOnClickListener(this.mCallback243);
        }
        if ((386 & dirtyFlags) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.currencyRowValue, currencyText);
        }
        if ((392 & dirtyFlags) != 0) {
            ViewUtils.setViewVisible(this.darkModeRow, darkModeVisible);
            ViewUtils.setViewVisible(this.darkModeSwitcher, darkModeVisible);
            // The currency divider follows darkModeVisible, so it shows and hides together with
            // the dark mode row.
            ViewUtils.setViewVisible(this.dividerCurrencyRow, darkModeVisible);
        }
        if ((dirtyFlags & 416) != 0) {
            // When the value differs from the switch's state, the switch fires mCallback246, so
            // the view model also receives this change made by the binding.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.darkModeSwitcher, darkModeOn);
        }
        if ((dirtyFlags & 448) != 0) {
            // Sets the region row listener together with its clickable state, so a false or
            // missing isRegionRowClickable value leaves the row not clickable.
            androidx.databinding.adapters.ViewBindingAdapter.setOnClick(this.regionRowClickableView, this.mCallback244, regionRowClickable);
        }
        if ((dirtyFlags & 385) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.regionRowValue, regionText);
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
            // Assigns rather than ORs; 256 alone is enough because every mask in executeBindings
            // includes it.
            this.mDirtyFlags = 256;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSelectedRegionText((androidx.lifecycle.MediatorLiveData) obj, fieldId);
            case 1:
                return onChangeViewModelSelectedCurrencyText((androidx.lifecycle.MediatorLiveData) obj, fieldId);
            case 2:
                return onChangeViewModelNotificationsRowVisible((LiveData) obj, fieldId);
            case 3:
                return onChangeViewModelDarkModeVisible((MutableLiveData) obj, fieldId);
            case 4:
                return onChangeViewModelTripRowVisible((LiveData) obj, fieldId);
            case 5:
                return onChangeViewModelIsDarkModeOn((MutableLiveData) obj, fieldId);
            case 6:
                return onChangeViewModelIsRegionRowClickable((MutableLiveData) obj, fieldId);
            default:
                return false;
        }
    }

    @Override // com.pelratra.android.databinding.ProfileSettingsBindingBase
    public void setViewModel(ProfilePageViewModel profilePageViewModel) {
        // The model is stored before bit 128 is set. Bit 128 is in every LiveData mask, so the
        // next pass re-reads and re-registers all seven values from the new view model, while the
        // listeners stay attached.
        this.mViewModel = profilePageViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        // BR.viewModel is also the id setVariable accepts for the view model.
        notifyPropertyChanged(BR.viewModel);
        // Schedules the pass that runs executeBindings.
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object obj) {
        // Any other id returns false, so the caller knows this layout has no such variable.
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((ProfilePageViewModel) obj);
        return true;
    }
}
