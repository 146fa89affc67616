/*
 * Binds a trip-sharing view model to a layout with a close image, an auto-share switch, an email
 * field and a share-link button. Three observed sources each own a dirty bit and a local field id:
 * the shareLinkButtonEnabled LiveData (0x1, id 0), the view model itself (0x2, id 1) and the
 * autoShareNewTrip LiveData (0x4, id 2), with 0x8 meaning invalidate all. Change notifications
 * from these sources come in through onFieldChange, which sets the matching bit. executeBindings
 * then refreshes only the views whose mask includes a set bit. Clicks and switch toggles return
 * through the listener wrappers into the _internalCallback methods, which forward them to the
 * current view model.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.listeners.CompoundCheckedListener;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.share.ui.TripShareViewModel;

public class TripSharingBinding extends ShareLinkByEmailBinding implements ViewClickListener.ViewClickCallback, CompoundCheckedListener.CompoundCheckedCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * These two views have ids but no binding tags; the table puts them into slots 5 and 6 of the
     * mapped array, from where they are handed to the superclass.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.letSomeoneViewTitle, 5);
        sViewsWithIds.put(R.id.autoTripSharingText, 6);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * Held here and not in the superclass; executeBindings sets its checked state and its
     * listener.
     */
    private final SwitchCompat autoShareSwitch;
    private final Button shareLinkButton;
    /**
     * Source id 3, routed in _internalCallbackOnClick to onShareLinkClicked.
     */
    private final android.view.View.OnClickListener shareLinkClickListener;
    /**
     * Source id 1, routed to onCloseButtonClicked.
     */
    private final android.view.View.OnClickListener closeClickListener;
    /**
     * Source id 2, delivered to _internalCallbackOnCheckedChanged1.
     */
    private final CompoundButton.OnCheckedChangeListener autoShareCheckedListener;
    // flag 0x1: shareLinkButtonEnabled, 0x2: viewModel, 0x4: autoShareNewTrip, 0x8: invalidate all
    private long mDirtyFlags = -1;

    public TripSharingBinding(DataBindingComponent bindingComponent, View root) {
        // 7 slots: 0 root, 1 close image, 2 switch, 3 email field, 4 button, and 5 and 6 come from
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private TripSharingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of local field ids (0 to 2) that updateRegistration and
        // updateLiveDataRegistration may use, and it must match the cases in onFieldChange.
        super(bindingComponent, root, 3
                , (android.widget.TextView) bindings[6]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (com.google.android.material.textfield.TextInputEditText) bindings[3]
        );
        this.closeButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.autoShareSwitch = (SwitchCompat) bindings[2];
        this.autoShareSwitch.setTag(null);
        this.shareLinkButton = (Button) bindings[4];
        this.shareLinkButton.setTag(null);
        this.userEmail.setTag(null);
        setRootTag(root);
        // listeners
        shareLinkClickListener = new ViewClickListener(this, 3);
        closeClickListener = new ViewClickListener(this, 1);
        autoShareCheckedListener = new CompoundCheckedListener(this, 2);
        // Sets 0x8 so the first pass runs every block, including the one-time listener setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false without changing anything.
        if (BR.viewModel == variableId) {
            setViewModel((TripShareViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local id picks the source, for example 2 means autoShareNewTrip, so the id passed at
        // registration and the case here must stay paired.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelShareLinkButtonEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1:
                return onChangeViewModel((com.pelratra.android.trips.share.ui.TripShareViewModel) object, fieldId);
            case 2:
                return onChangeViewModelAutoShareNewTrip((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelShareLinkButtonEnabled(androidx.lifecycle.MutableLiveData<Boolean> ViewModelShareLinkButtonEnabled, int fieldId) {
        // Only BR._all, the id a LiveData change is delivered with, marks the bit; any other
        // fieldId returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModel(TripShareViewModel viewModel, int fieldId) {
        // A property-specific notification from the view model is ignored here; only a
        // whole-object change marks 0x2.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelAutoShareNewTrip(androidx.lifecycle.MutableLiveData<Boolean> ViewModelAutoShareNewTrip, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(TripShareViewModel viewModel) {
        // Moves the id 1 observer from the previous view model to the new one, or drops it when
        // the new value is null.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelShareLinkButtonEnabledJavaLangObjectNull = null;
        boolean viewModelShareLinkButtonEnabled = false;
        boolean viewModelAutoShareNewTrip = false;
        com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;
        com.pelratra.android.core.decoration.SimpleTextWatcher viewModelEmailEditTextTextWatcher = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShareLinkButtonEnabled1 = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelAutoShareNewTrip1 = null;
        java.lang.Boolean viewModelShareLinkButtonEnabledJavaLangObjectNull1 = null;

        // 0xf is the union of every bit, so a pass with nothing dirty skips all the reads.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xb is 0x8 | 0x2 | 0x1: for example, a pass with only 0x4 set skips this block and
            // leaves the button's enabled state as it was.
            if ((dirtyFlags & 0xbL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getShareLinkButtonEnabled()
                    viewModelShareLinkButtonEnabled1 = viewModel.getShareLinkButtonEnabled();
                }
                // Re-registers id 0 on every pass that enters this block, so a new LiveData from a
                // new view model replaces the old one; the data binding library only observes
                // LiveData while a lifecycle owner is set on the binding.
                updateLiveDataRegistration(0, viewModelShareLinkButtonEnabled1);


                if (viewModelShareLinkButtonEnabled1 != null) {
                    // read viewModel.getShareLinkButtonEnabled().getValue()
                    viewModelShareLinkButtonEnabledJavaLangObjectNull1 = viewModelShareLinkButtonEnabled1.getValue();
                }


                // read safeUnbox(viewModel.getShareLinkButtonEnabled().getValue())
                viewModelShareLinkButtonEnabled = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShareLinkButtonEnabledJavaLangObjectNull1);
            }
            // 0xa is 0x8 | 0x2: the text watcher depends only on the view model object, so
            // LiveData bits never cause it to be re-bound.
            if ((dirtyFlags & 0xaL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getEmailEditTextTextWatcher()
                    viewModelEmailEditTextTextWatcher = viewModel.getEmailEditTextTextWatcher();
                }
            }
            // 0xe is 0x8 | 0x4 | 0x2, and it feeds both the registration of id 2 and the switch
            // state below.
            if ((dirtyFlags & 0xeL) != 0) {


                if (viewModel != null) {
                    // read viewModel.getAutoShareNewTrip()
                    viewModelAutoShareNewTrip1 = viewModel.getAutoShareNewTrip();
                }
                updateLiveDataRegistration(2, viewModelAutoShareNewTrip1);


                if (viewModelAutoShareNewTrip1 != null) {
                    // read viewModel.getAutoShareNewTrip().getValue()
                    viewModelShareLinkButtonEnabledJavaLangObjectNull = viewModelAutoShareNewTrip1.getValue();
                }
                // read safeUnbox(viewModel.getAutoShareNewTrip().getValue())
                viewModelAutoShareNewTrip = androidx.databinding.ViewDataBinding.safeUnbox(viewModelShareLinkButtonEnabledJavaLangObjectNull);
            }
        }
        // Listeners are attached only on a full invalidation; they read mViewModel when they fire,
        // so a new view model does not require reattaching them.
        if ((dirtyFlags & 0x8L) != 0) {

            this.closeButton.setOnClickListener(closeClickListener);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.autoShareSwitch, autoShareCheckedListener, null);
            this.shareLinkButton.setOnClickListener(shareLinkClickListener);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // If the value differs from the switch's current state the adapter changes it, and the
            // checked listener attached above then reports that change to the view model as well.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.autoShareSwitch, viewModelAutoShareNewTrip);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            this.shareLinkButton.setEnabled(viewModelShareLinkButtonEnabled);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // On a pass with 0x8 or 0x2 the email field gets the view model's watcher, or null
            // when there is no view model.
            com.pelratra.android.appbase.view.TextViewBindings.bindTextWatcher(this.userEmail, viewModelEmailEditTextTextWatcher);
        }
    }

    // Listener Stub Implementations
    // callback impls
    @Override
    public final void _internalCallbackOnCheckedChanged1(int sourceId, android.widget.CompoundButton callbackArg_0, boolean callbackArg_1) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // The new checked state is passed first and the switch second, in the order the view
            // model method takes them.
            viewModel.onAutoShareSwitcherStateChanged(callbackArg_1, callbackArg_0);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Only ids 3 and 1 are handled; any other source id returns without effect, and a null
        // view model makes either case do nothing.
        switch (sourceId) {
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onShareLinkClicked();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                com.pelratra.android.trips.share.ui.TripShareViewModel viewModel = mViewModel;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.onCloseButtonClicked();
                }
                break;
            }
        }
    }
}
