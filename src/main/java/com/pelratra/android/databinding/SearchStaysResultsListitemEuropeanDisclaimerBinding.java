/*
 * Keeps the disclaimer TextView of a two-view layout in step with an EuropeanDisclaimerItem. The
 * item's LiveData text is shown and observed, and the item's movement method is applied to the
 * same TextView. setModel and LiveData changes only set bits in mDirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits and, if any is set, re-reads the model and
 * rewrites the view. The LiveData is registered again on every pass, so replacing the model moves
 * the observation to the new item's text.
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
 * Binds the European disclaimer of the stay results, whose text carries tappable links.
 */
public class SearchStaysResultsListitemEuropeanDisclaimerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.TextView disclaimer;
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.hotel.listitems.EuropeanDisclaimerItem mModel;
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public SearchStaysResultsListitemEuropeanDisclaimerBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds two views: the FrameLayout root at index 0 and the disclaimer at index
        // 1. It has no includes and no id-only views, so both lookup tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemEuropeanDisclaimerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 gives the base class one observed slot, local id 0, which executeBindings uses for
        // the disclaimer text LiveData.
        super(bindingComponent, root, 1);
        this.disclaimer = (android.widget.TextView) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // mapBindings found these views through the tags the layout put on them. Clearing the tags
        // afterwards leaves the tag slot free for other uses.
        this.mboundView0.setTag(null);
        this.disclaimer.setTag(null);
        setRootTag(root);
        // The field initializer has already set every bit by this point. invalidateAll replaces
        // that value with the single full-rebind bit, which the first pass then sees.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 alone lies inside the 0x7 mask of
                // executeBindings, so the next pass rewrites both the text and the movement
                // method.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do. The flags are read under the
            // same lock the writers take.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the model variable exists in this layout. Any other id returns false, so a caller
        // can tell the variable is not used here.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.EuropeanDisclaimerItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.EuropeanDisclaimerItem Model) {
        // The reference is stored before the bit is set, so the pass this call schedules reads the
        // new model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Observers of this binding's model property hear of the change first; then
        // executeBindings is scheduled.
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.list.hotel.listitems.EuropeanDisclaimerItem getModel() {
        return mModel;
    }

    @NonNull
    public static SearchStaysResultsListitemEuropeanDisclaimerBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SearchStaysResultsListitemEuropeanDisclaimerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_european_disclaimer, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemEuropeanDisclaimerBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SearchStaysResultsListitemEuropeanDisclaimerBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_european_disclaimer, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemEuropeanDisclaimerBinding bind(@NonNull View view) {
        return (SearchStaysResultsListitemEuropeanDisclaimerBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_results_listitem_european_disclaimer);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is the slot under which executeBindings registers the disclaimer text
                // LiveData. Any other id is unused and reports no change.
                return onChangeDisclaimerText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDisclaimerText(androidx.lifecycle.LiveData<java.lang.CharSequence> DisclaimerTextData, int fieldId) {
        // LiveData changes arrive with BR._all. Setting 0x1 and returning true makes the base
        // class schedule a rebind; any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A change that lands while the views
            // are being written sets fresh bits for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.EuropeanDisclaimerItem model = mModel;
        java.lang.CharSequence disclaimerText = null;

        // Any of the three bits (text changed, model replaced, full rebind) redoes all the work
        // here, because both the text and the movement method come from the model.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.lifecycle.LiveData<java.lang.CharSequence> disclaimerTextData = null;
            if (model != null) {
                disclaimerTextData = model.getDisclaimerText();
            }
            // This call is made even when the LiveData is null. A null or replaced model therefore
            // stops the old text LiveData from triggering rebinds.
            updateLiveDataRegistration(0, disclaimerTextData);
            if (disclaimerTextData != null) {
                // A LiveData that holds no value yet gives null, and the disclaimer then shows
                // empty text.
                disclaimerText = disclaimerTextData.getValue();
            }

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.disclaimer, disclaimerText);
            // With a null model, the movement method passed on is null as well.
            com.pelratra.android.appbase.view.TextViewBindings.setTextViewMovementMethod(this.disclaimer, model != null ? model.getLinkMovementMethod() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getDisclaimerText()
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
