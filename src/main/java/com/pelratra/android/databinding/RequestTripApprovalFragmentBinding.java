/*
 * Connects a FrameLayout screen to a RequestApprovalViewModel whose seven displayed values are
 * LiveData. The screen shows the approver's picture, initial, name and email, a request button, an
 * error text and a loading layout. Each executeBindings pass fetches the seven LiveData from the
 * model, registers each under a fixed local id from 0 to 6, reads its current value and writes all
 * the views. When a registered LiveData changes, onFieldChange routes the change by that id to a
 * handler that sets the matching dirty bit, which leads to another pass. setViewModel sets bit
 * 0x80 and invalidateAll sets bit 0x100; any of the nine bits causes a full refresh.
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
 * Binds the request trip approval screen to its RequestApprovalViewModel: the approver, the request
 * button, and the error that retries when tapped.
 */
public class RequestTripApprovalFragmentBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView approverEmail;
    @NonNull
    public final android.widget.TextView approverInitial;
    @NonNull
    public final android.widget.TextView approverName;
    @NonNull
    public final android.widget.ImageView approverPicture;
    @NonNull
    public final android.widget.LinearLayout content;
    @NonNull
    public final android.widget.TextView error;
    @NonNull
    public final com.pelratra.android.appbase.views.LoadingLayout loading;
    @NonNull
    public final android.widget.Button requestApprovalButton;
    @androidx.databinding.Bindable
    protected com.pelratra.android.k4b.RequestApprovalViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;
    @NonNull
    private final android.view.View.OnClickListener mCallback2;

    public RequestTripApprovalFragmentBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are nine slots: 0 the root FrameLayout, 1 content, 2 picture, 3 initial, 4 name, 5
        // email, 6 request button, 7 error and 8 loading, as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private RequestTripApprovalFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local fields, one per LiveData registered in executeBindings
        // under ids 0 to 6; those ids must match the cases in onFieldChange.
        super(bindingComponent, root, 7);
        this.approverEmail = (android.widget.TextView) bindings[5];
        this.approverInitial = (android.widget.TextView) bindings[3];
        this.approverName = (android.widget.TextView) bindings[4];
        this.approverPicture = (android.widget.ImageView) bindings[2];
        this.content = (android.widget.LinearLayout) bindings[1];
        this.error = (android.widget.TextView) bindings[7];
        this.loading = (com.pelratra.android.appbase.views.LoadingLayout) bindings[8];
        this.requestApprovalButton = (android.widget.Button) bindings[6];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.content.setTag(null);
        this.approverPicture.setTag(null);
        this.approverInitial.setTag(null);
        this.approverName.setTag(null);
        this.approverEmail.setTag(null);
        this.requestApprovalButton.setTag(null);
        this.error.setTag(null);
        this.loading.setTag(null);
        // The tags are cleared after mapping, and the root view is linked back to this binding.
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // mViewModel is read at tap time, so the current model receives the call; with no
                // model the tap is ignored.
                com.pelratra.android.k4b.RequestApprovalViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRequestApprovalClick();
                }
            }
        };
        mCallback2 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // Wired to the error text in executeBindings, so tapping the error calls
                // onRetryClick on whichever model is current.
                com.pelratra.android.k4b.RequestApprovalViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onRetryClick();
                }
            }
        };
        // The field initializer has already set mDirtyFlags to all ones; invalidateAll resets it
        // to 0x100 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x100 is bit 8, the full-refresh bit; the mask 0x1ff in executeBindings covers
                // bits 0 to 8.
                mDirtyFlags = 0x100L;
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
            // Only the viewModel id is handled; other ids return false. A wrong object type throws
            // ClassCastException.
            setViewModel((com.pelratra.android.k4b.RequestApprovalViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.k4b.RequestApprovalViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Only bit 7 is set, but that is enough. executeBindings fetches all seven LiveData
            // again from the new model and re-registers each id with them.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.k4b.RequestApprovalViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RequestTripApprovalFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RequestTripApprovalFragmentBinding>inflateInternal(inflater, R.layout.request_trip_approval_fragment, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RequestTripApprovalFragmentBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<RequestTripApprovalFragmentBinding>inflateInternal(inflater, R.layout.request_trip_approval_fragment, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RequestTripApprovalFragmentBinding bind(@NonNull View view) {
        return (RequestTripApprovalFragmentBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.request_trip_approval_fragment);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration. The cast matches the type
        // registered at that id: 0 to 3 are String LiveData, and 4 to 6 are Boolean LiveData.
        switch (localFieldId) {
            case 0 :
                return onChangeName((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeEmail((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInitial((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeProfilePictureUrl((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeNameVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeLoadingVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeErrorVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeName(androidx.lifecycle.LiveData<java.lang.String> NameData, int fieldId) {
        // Only a change reported for the whole object (BR._all) marks bit 0x1 and returns true,
        // which asks for a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEmail(androidx.lifecycle.LiveData<java.lang.String> EmailData, int fieldId) {
        // Same rule for the email LiveData, which marks bit 0x2.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInitial(androidx.lifecycle.LiveData<java.lang.String> InitialData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeProfilePictureUrl(androidx.lifecycle.LiveData<java.lang.String> ProfilePictureUrlData, int fieldId) {
        // Same rule for the picture URL LiveData, which marks bit 0x8.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNameVisible(androidx.lifecycle.LiveData<java.lang.Boolean> NameVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoadingVisible(androidx.lifecycle.LiveData<java.lang.Boolean> LoadingVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeErrorVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ErrorVisibleData, int fieldId) {
        // Same rule for the error visibility LiveData, which marks bit 0x40.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change flagged during this pass is kept for
            // the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.k4b.RequestApprovalViewModel viewModel = mViewModel;
        // These stay null when there is no model or a LiveData has no value yet, and they are
        // passed to the views as null.
        java.lang.String name = null;
        java.lang.String email = null;
        java.lang.String initial = null;
        java.lang.String profilePictureUrl = null;
        java.lang.Boolean nameVisible = null;
        java.lang.Boolean loadingVisible = null;
        java.lang.Boolean errorVisible = null;

        // Example: the name LiveData changes, onChangeName sets 0x1, and 0x1 & 0x1ff is nonzero.
        // All seven values are then read again and all views rewritten, not only the name.
        if ((dirtyFlags & 0x1ffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.String> nameData = null;
            if (viewModel != null) {
                nameData = viewModel.getName();
            }
            // This call runs even when nameData is null, so whatever was registered at id 0 before
            // is replaced.
            updateLiveDataRegistration(0, nameData);
            if (nameData != null) {
                // getValue returns null until the LiveData is first given a value.
                name = nameData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> emailData = null;
            if (viewModel != null) {
                emailData = viewModel.getEmail();
            }
            updateLiveDataRegistration(1, emailData);
            if (emailData != null) {
                email = emailData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> initialData = null;
            if (viewModel != null) {
                initialData = viewModel.getInitial();
            }
            updateLiveDataRegistration(2, initialData);
            if (initialData != null) {
                initial = initialData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> profilePictureUrlData = null;
            if (viewModel != null) {
                profilePictureUrlData = viewModel.getProfilePictureUrl();
            }
            updateLiveDataRegistration(3, profilePictureUrlData);
            if (profilePictureUrlData != null) {
                profilePictureUrl = profilePictureUrlData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> nameVisibleData = null;
            if (viewModel != null) {
                nameVisibleData = viewModel.getNameVisible();
            }
            updateLiveDataRegistration(4, nameVisibleData);
            if (nameVisibleData != null) {
                nameVisible = nameVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> loadingVisibleData = null;
            if (viewModel != null) {
                loadingVisibleData = viewModel.getLoadingVisible();
            }
            updateLiveDataRegistration(5, loadingVisibleData);
            if (loadingVisibleData != null) {
                loadingVisible = loadingVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> errorVisibleData = null;
            if (viewModel != null) {
                errorVisibleData = viewModel.getErrorVisible();
            }
            updateLiveDataRegistration(6, errorVisibleData);
            if (errorVisibleData != null) {
                errorVisible = errorVisibleData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approverName, name);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.approverName, nameVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approverEmail, email);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.approverInitial, initial);
            // The picture is loaded only with a model, because the transformation comes from it;
            // without a model this call is skipped and the image view keeps what it had.
            if (viewModel != null) {
                // Only the URL and the model's transformation are supplied; every other option is
                // passed as null.
                com.pelratra.android.appbase.view.ImageViewBindings.setImageUrl(this.approverPicture, profilePictureUrl, null, null, null, null, viewModel.getProfilePictureTransformation(), null, null, null, null);
            }
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.loading, loadingVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.error, errorVisible);
            // The same listener instances are set again on every pass.
            this.requestApprovalButton.setOnClickListener(mCallback1);
            this.error.setOnClickListener(mCallback2);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getName()
        flag 1 (0x2L): viewModel.getEmail()
        flag 2 (0x4L): viewModel.getInitial()
        flag 3 (0x8L): viewModel.getProfilePictureUrl()
        flag 4 (0x10L): viewModel.getNameVisible()
        flag 5 (0x20L): viewModel.getLoadingVisible()
        flag 6 (0x40L): viewModel.getErrorVisible()
        flag 7 (0x80L): viewModel
        flag 8 (0x100L): null
    flag mapping end*/
}
