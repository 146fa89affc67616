/*
 * Connects a LinearLayout row, holding a policy text and an approval button, to a
 * TravelPolicyViewModel. setViewModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings then takes the dirty bits under the lock and clears them. If bit 0x1 or 0x2 was
 * set, it pushes the model's colour, icon, text and button visibility into the views. No
 * observable values are tracked, so the views change only when a model is set or everything is
 * invalidated.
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
 * Binds the travel policy line of a business trip result: the policy outcome in its colour and with
 * its icon, and the button that asks for approval when the policy needs it.
 */
public class RequestTripApprovalBinding extends ViewDataBinding {

    /**
     * Both are passed to mapBindings as null: the layout includes no other binding layouts and
     * lists no views that are found by id alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView policyText;
    @NonNull
    public final android.widget.Button requestApprovalButton;
    @androidx.databinding.Bindable
    protected com.pelratra.android.k4b.TravelPolicyViewModel mViewModel;
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    @NonNull
    private final android.view.View.OnClickListener mCallback1;

    public RequestTripApprovalBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a three-slot array. Slot 0 is the root LinearLayout, slot 1 the policy
        // text and slot 2 the button, as the private constructor's casts read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private RequestTripApprovalBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields; this binding observes none, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0);
        this.policyText = (android.widget.TextView) bindings[1];
        this.requestApprovalButton = (android.widget.Button) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The views' binding tags are cleared once the views are mapped. setRootTag then links the
        // root view back to this binding.
        this.mboundView0.setTag(null);
        this.policyText.setTag(null);
        this.requestApprovalButton.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View callbackArg_0) {
                // The field is read when the button is tapped, not when the listener is built, so
                // a model set later by setViewModel is the one called; with no model the tap does
                // nothing.
                com.pelratra.android.k4b.TravelPolicyViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onClick();
                }
            }
        };
        // By this point the field initializer has set mDirtyFlags to all ones. invalidateAll
        // narrows it to 0x2 and schedules the first bind, which runs even if no model is ever set
        // and then leaves the button GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; executeBindings tests 0x3, so either this bit or
                // the model bit causes a full refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings has not yet consumed a change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing. The
        // cast throws ClassCastException if the object is not a TravelPolicyViewModel.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.k4b.TravelPolicyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.pelratra.android.k4b.TravelPolicyViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing keeps a 0x2 still pending from invalidateAll. Observers are then told that
            // viewModel changed, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.k4b.TravelPolicyViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static RequestTripApprovalBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<RequestTripApprovalBinding>inflateInternal(inflater, R.layout.request_trip_approval, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RequestTripApprovalBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<RequestTripApprovalBinding>inflateInternal(inflater, R.layout.request_trip_approval, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static RequestTripApprovalBinding bind(@NonNull View view) {
        // Attaches a binding to a view already inflated from request_trip_approval instead of
        // inflating a new one.
        return (RequestTripApprovalBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.request_trip_approval);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered under a local field id, so no change can arrive here and false is
        // always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change flagged while the views update
            // sets a fresh bit for the next pass, rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.k4b.TravelPolicyViewModel viewModel = mViewModel;

        // Example: after setViewModel, dirtyFlags is 0x1, and 0x1 & 0x3 = 0x1, so every view is
        // rewritten; there is no finer bit per view.
        if ((dirtyFlags & 0x3L) != 0) {
            // Colour and icon are applied only with a model. With a null model the text is set to
            // null and the button is set to GONE.
            if (viewModel != null) {
                com.pelratra.android.appbase.view.ViewUtils.setTextColorId(this.policyText, viewModel.getPolicyColor());
                // The icon goes on the start side; 0 for the other three sides means no drawable
                // there.
                this.policyText.setCompoundDrawablesRelativeWithIntrinsicBounds(viewModel.getPolicyIcon(), 0, 0, 0);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.policyText, viewModel != null ? viewModel.getPolicyText() : null);
            this.requestApprovalButton.setVisibility(viewModel != null && viewModel.getApprovalButtonVisible() ? android.view.View.VISIBLE : android.view.View.GONE);
            this.requestApprovalButton.setOnClickListener(mCallback1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
