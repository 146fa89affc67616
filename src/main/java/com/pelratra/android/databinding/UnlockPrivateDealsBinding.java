/*
 * Binds a sign-in prompt row to a StreamingFlightResultViewModel, and the only value it sets is
 * the sign-in button's click listener. setViewModel or setVariable stores the model, sets dirty
 * bit 0x1 and requests a rebind; invalidateAll sets bit 0x2. executeBindings clears the bits under
 * a lock and, when either was set, attaches a reusable listener that calls onSignInButtonClicked
 * on the current model. The icon, text and divider are located but never given values.
 */
package com.pelratra.android.databinding;

import android.view.View;
import com.pelratra.android.BR;

public class UnlockPrivateDealsBinding extends UnlockPrivateDealsBindingBase {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Icon, text and divider are found by id into slots 2 to 4; the sign-in button at slot 1
        // and the root at slot 0 are located by tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.unlockPrivateDealsIcon, 2);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.unlockPrivateDealsText, 3);
        sViewsWithIds.put(com.pelratra.android.swoodoo.R.id.unlockPrivateDealsDivider, 4);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private com.pelratra.android.databinding.UnlockPrivateDealsBinding.SignInClickListener mSignInClickListener;
    // dirty flags
    private long mDirtyFlags = -1L;

    public UnlockPrivateDealsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private UnlockPrivateDealsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observed fields are passed up; the slots go to the superclass in the order divider,
        // icon, sign-in button, text.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Only the sign-in button and the root get their tags cleared, since they are the only
        // tagged views.
        this.unlockPrivateDealsSignInButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 marks a full refresh; setViewModel uses bit 0x1, and executeBindings
                // acts on either through the mask 0x3.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Any id other than BR.viewModel returns false; a value of another type for BR.viewModel
        // fails the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Clearing under the lock means a setViewModel call made during binding sets a bit for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.pelratra.android.databinding.UnlockPrivateDealsBinding.SignInClickListener viewModelOnSignInButtonClickedAndroidDatabindingViewViewAndroidViewView = null;
        com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {



                // The listener is made once and reused, with setValue pointing it at the current
                // model; a null model leaves the local null, so the button's click listener is
                // removed.
                if (viewModel != null) {
                    // read viewModel::onSignInButtonClicked
                    viewModelOnSignInButtonClickedAndroidDatabindingViewViewAndroidViewView = (((mSignInClickListener == null) ? (mSignInClickListener = new SignInClickListener()) : mSignInClickListener).setValue(viewModel));
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.unlockPrivateDealsSignInButton.setOnClickListener(viewModelOnSignInButtonClickedAndroidDatabindingViewViewAndroidViewView);
        }
    }
    // Listener Stub Implementations
    public static class SignInClickListener implements android.view.View.OnClickListener{
        private com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel value;
        /**
         * Returns null for a null model, so the button gets no listener; otherwise returns this
         * same instance.
         */
        public SignInClickListener setValue(com.pelratra.android.streamingsearch.results.list.flight.resultitem.StreamingFlightResultViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Forwards the click and its view to the view model from the last setValue call.
            this.value.onSignInButtonClicked(arg0); 
        }
    }

}
