/*
 * Binds a member-rate row to a MemberRateItem. setViewModel marks bit 0x1 and invalidateAll sets
 * bit 0x2; a bind pass under either bit copies the title into the text view and the item's click
 * listener onto the row. Nothing is observed, so later changes inside the item reach the views
 * only if setViewModel or invalidateAll is called again.
 */
package com.pelratra.android.databinding;
import com.pelratra.android.BR;

public class MemberRateBinding extends MemberRateBindingBase  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because no view is looked up by id alone; all three bound views come from the layout
     * mapping and fill slots 0 to 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = null;
    
    // views
    private final android.widget.FrameLayout mboundView0;
    private final android.widget.LinearLayout mboundView1;
    private final android.widget.TextView mboundView2;
    
    public MemberRateBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
java.lang.String viewModelMemberRateTitle = null;
android.view.View.OnClickListener viewModelOnMemberRateClickListener = null;
        com.pelratra.android.streamingsearch.results.details.hotel.MemberRateItem viewModel = mViewModel;

        // With a null view model both values stay null, so the row gets a null click listener and
        // a null title.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.memberRateTitle
                    viewModelMemberRateTitle = viewModel.getMemberRateTitle();
                    // read viewModel.onMemberRateClickListener
                    viewModelOnMemberRateClickListener = viewModel.getOnMemberRateClickListener();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView1.setOnClickListener(viewModelOnMemberRateClickListener);
            // The adapter compares the new text with the current one and skips setText when they
            // match, which avoids a needless layout pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelMemberRateTitle);
        }
    }
    // --------------------
    // BEGIN HAS PENDING BINDINGS
    // --------------------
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
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the only mask, 0x3, so a full invalidation rebinds both values.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelratra.android.streamingsearch.results.details.hotel.MemberRateItem) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(com.pelratra.android.streamingsearch.results.details.hotel.MemberRateItem viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    // --------------------
    // BEGIN FIELD CHANGE
    // --------------------

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: the super constructor receives 0 observed fields.
        switch(localFieldId) {
            default:

                return false;
        }
    }
    private MemberRateBinding(androidx.databinding.DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and schedules the first bind.
        invalidateAll();
    }


    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
