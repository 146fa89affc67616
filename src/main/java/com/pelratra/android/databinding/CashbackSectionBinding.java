/*
 * Binds a ProfilePageViewModel to a cashback card: two texts (points, value), a loyalty-programs
 * section, an arrow and a button whose visibility follow LiveData values, plus two click targets.
 * Dirty bits are 0x1 points, 0x2 value, 0x4 loyalty visibility, 0x8 opted-in, 0x10 view model
 * replaced and 0x20 full invalidate. LiveData emissions arrive through onFieldChange, which sets
 * the matching bit. Each block in executeBindings tests its own bit together with 0x30, so
 * replacing the view model or invalidating rereads everything. Clicks come back through
 * _internalCallbackOnClick with the source id given to each ViewClickListener.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.profile.ProfilePageViewModel;
import com.pelratra.android.swoodoo.R;

@SuppressWarnings("unchecked")
public class CashbackSectionBinding extends CashbackSectionBindingBase implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.icon, 6);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.label, 7);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.barrier, 8);
    }

    @NonNull
    private final ConstraintLayout mboundView1;
    @Nullable
    private final View.OnClickListener mCallback139;
    @Nullable
    private final View.OnClickListener mCallback140;
    // dirty flag
    private long mDirtyFlags = -1L;

    public CashbackSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: 0 card root, 1 inner row, 2 points, 3 value, 4 button, 5 arrow, then 6 icon,
        // 7 label, 8 barrier.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private CashbackSectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 4 matches the four LiveData registration slots 0 to 3 used in
        // executeBindings.
        super(bindingComponent, root, 4
            , (ImageView) bindings[5]
            , (Barrier) bindings[8]
            , (Button) bindings[4]
            , (ImageView) bindings[6]
            , (FitTextView) bindings[7]
            , (CardView) bindings[0]
            , (FitTextView) bindings[2]
            , (FitTextView) bindings[3]
            );
        this.arrow.setTag(null);
        this.button.setTag(null);
        this.loyaltyProgramsSection.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.points.setTag(null);
        this.value.setTag(null);
        setRootTag(root);
        // listeners
        mCallback139 = new ViewClickListener(this, 1);
        mCallback140 = new ViewClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 lies inside every block mask (0x31, 0x32, 0x34, 0x38) and also gates
                // attaching the button listener, so this refreshes the whole card.
                mDirtyFlags = 0x20L;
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
                setViewModel((ProfilePageViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfilePageViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is inside each block mask, so a new view model makes every LiveData be
            // fetched again and re-registered; the button listener is not reattached.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 points, 1 value, 2
        // loyalty visibility, 3 opted-in.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCashbackPoints((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelCashbackValue((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLoyaltyProgramsViewVisible((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelCashbackOptedIn((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCashbackPoints(MutableLiveData<String> ViewModelCashbackPoints, int fieldId) {
        // Only a whole-value change (BR._all) marks the points bit; returning true lets the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashbackValue(MutableLiveData<String> ViewModelCashbackValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoyaltyProgramsViewVisible(MutableLiveData<Boolean> ViewModelLoyaltyProgramsViewVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCashbackOptedIn(MutableLiveData<Boolean> ViewModelCashbackOptedIn, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelCashbackPointsGetValue = null;
        MutableLiveData<Boolean> viewModelCashbackOptedIn = null;
        ProfilePageViewModel viewModel = mViewModel;
        boolean viewModelCashbackOptedInSafeUnbox = false;
        MutableLiveData<String> viewModelCashbackPoints = null;
        MutableLiveData<String> viewModelCashbackValue = null;
        String viewModelCashbackValueGetValue = null;
        boolean viewModelCashbackOptedInGetValueNot = false;
        Boolean viewModelCashbackOptedInGetValue = null;
        Boolean viewModelLoyaltyProgramsViewVisibleGetValue = null;
        MutableLiveData<Boolean> viewModelLoyaltyProgramsViewVisible = null;

        // 0x3f covers all six bits, so the read phase runs whenever anything is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is the points bit plus the two global bits; for example, a points emission sets
            // only 0x1, so just this read and the points text update run.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cashbackPoints
                        viewModelCashbackPoints = viewModel.getCashbackPoints();
                    }
                    // Moves the slot-0 observer onto the current LiveData, or drops it when the
                    // view model is null, so emissions from a replaced view model's LiveData no
                    // longer reach this binding.
                    updateLiveDataRegistration(0, viewModelCashbackPoints);


                    if (viewModelCashbackPoints != null) {
                        // read viewModel.cashbackPoints.getValue()
                        viewModelCashbackPointsGetValue = viewModelCashbackPoints.getValue();
                    }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cashbackValue
                        viewModelCashbackValue = viewModel.getCashbackValue();
                    }
                    updateLiveDataRegistration(1, viewModelCashbackValue);


                    if (viewModelCashbackValue != null) {
                        // read viewModel.cashbackValue.getValue()
                        viewModelCashbackValueGetValue = viewModelCashbackValue.getValue();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loyaltyProgramsViewVisible
                        viewModelLoyaltyProgramsViewVisible = viewModel.getLoyaltyProgramsViewVisible();
                    }
                    updateLiveDataRegistration(2, viewModelLoyaltyProgramsViewVisible);


                    if (viewModelLoyaltyProgramsViewVisible != null) {
                        // read viewModel.loyaltyProgramsViewVisible.getValue()
                        viewModelLoyaltyProgramsViewVisibleGetValue = viewModelLoyaltyProgramsViewVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.cashbackOptedIn
                        viewModelCashbackOptedIn = viewModel.getCashbackOptedIn();
                    }
                    updateLiveDataRegistration(3, viewModelCashbackOptedIn);


                    if (viewModelCashbackOptedIn != null) {
                        // read viewModel.cashbackOptedIn.getValue()
                        viewModelCashbackOptedInGetValue = viewModelCashbackOptedIn.getValue();
                    }


                    // read safeUnbox(viewModel.cashbackOptedIn.getValue())
                    viewModelCashbackOptedInSafeUnbox = ViewDataBinding.safeUnbox(viewModelCashbackOptedInGetValue);
                // read !viewModel.cashbackOptedIn.getValue()
                viewModelCashbackOptedInGetValueNot = !viewModelCashbackOptedInSafeUnbox;
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The raw Boolean, possibly null, is handed to ViewUtils.setViewVisible.
            ViewUtils.setViewVisible(this.loyaltyProgramsSection, viewModelLoyaltyProgramsViewVisibleGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // Arrow, points and value take the raw opted-in Boolean while the button takes its
            // negation, so the button and these three views are shown in opposite states.
            ViewUtils.setViewVisible(this.arrow, viewModelCashbackOptedInGetValue);
            ViewUtils.setViewVisible(this.button, viewModelCashbackOptedInGetValueNot);
            // The third argument sets clickability, so the row reacts to taps only while opted in
            // is true.
            ViewBindingAdapter.setOnClick(this.mboundView1, mCallback139, viewModelCashbackOptedInSafeUnbox);
            ViewUtils.setViewVisible(this.points, viewModelCashbackOptedInGetValue);
            ViewUtils.setViewVisible(this.value, viewModelCashbackOptedInGetValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The button listener is attached only on a full invalidate, not on each data change.
            this.button.setOnClickListener(mCallback140);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            TextViewBindingAdapter.setText(this.points, viewModelCashbackPointsGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            TextViewBindingAdapter.setText(this.value, viewModelCashbackValueGetValue);
        }
    }

    // source 1 is the cashback row, source 2 the learn-more button
    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // Each branch rereads mViewModel at tap time and does nothing if it is null.
        switch(sourceId) {
            case 1: {
                ProfilePageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.cashbackRowClick();
                }
                break;
            }
            case 2: {
                ProfilePageViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.cashbackLearnMoreClick();
                }
                break;
            }
        }
    }
}
