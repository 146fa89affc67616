/*
 * Binds a PrivateDealsTeaser to a card whose text comes from a LiveData and whose inner layout
 * carries a login click listener. There are three dirty bits: 0x1 for a new LiveData value, 0x2
 * for a new model and 0x4 for a full refresh. Change events from the observed LiveData reach
 * onFieldChange, which raises 0x1 and reports true so the base class schedules a rebind.
 * executeBindings re-registers observation of the model's current LiveData on each pass that runs.
 * A text-only change updates the text and leaves the click listener untouched.
 */
package com.pelratra.android.databinding;

import android.view.View;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class HotelTeaserBindingImpl extends PrivateDealsTeaserBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon has an id but no binding tag, so it is mapped by id into index 3.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.icon, 3);
    }
    // views
    private final androidx.cardview.widget.CardView mboundView0;
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;
    private final android.widget.TextView mboundView2;

    public HotelTeaserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Four slots: 0 the CardView root, 1 the clickable inner layout, 2 the teaser text and 3
        // the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HotelTeaserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot, index 0, which holds the registration for the teaser text LiveData.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone satisfies both the 0x7 and 0x6 checks in executeBindings, so the text
                // and the listener are both applied.
                mDirtyFlags = 0x4L;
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
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.PrivateDealsTeaser) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.streamingsearch.results.list.hotel.listitems.PrivateDealsTeaser Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x2 triggers both updates, because 0x2 & 0x7 and 0x2 & 0x6 are both non-zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Slot 0 is the LiveData registered in executeBindings.
            case 0 :
                return onChangeModelTeaserText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelTeaserText(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelTeaserText, int fieldId) {
        switch (fieldId) {
            // Field id 0 signals that the whole value changed, which is how a LiveData update
            // arrives. Raising 0x1 and returning true asks for a rebind.
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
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
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.PrivateDealsTeaser model = mModel;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelTeaserText = null;
        java.lang.CharSequence androidxDatabindingViewDataBindingSafeUnboxModelTeaserTextGetValue = null;
        android.view.View.OnClickListener modelLoginClickListener = null;

        // Entered for any bit. For example, a LiveData update sets only 0x1, so the text is
        // re-read, but 0x1 & 0x6 is 0 and the click listener is skipped.
        if ((dirtyFlags & 0x7L) != 0) {

                    if (model != null) {
                        // read model.teaserText
                        modelTeaserText = model.getTeaserText();
                    }
                    // Re-points slot 0 at the current LiveData, dropping the old one when the
                    // model changed. A null value removes observation. Observation runs only while
                    // a lifecycle owner is set on the binding.
                    updateLiveDataRegistration(0, modelTeaserText);

                    // getValue can still be null before the LiveData is first set, and the text is
                    // then cleared.
                    if (modelTeaserText != null) {
                        // read model.teaserText.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxModelTeaserTextGetValue = modelTeaserText.getValue();
                    }

            if ((dirtyFlags & 0x6L) != 0) {

                    if (model != null) {
                        // read model.loginClickListener
                        modelLoginClickListener = model.getLoginClickListener();
                    }
            }
        }
        // Only a model change or a full refresh replaces the click listener, and a null model
        // clears it.
        if ((dirtyFlags & 0x6L) != 0) {
            this.mboundView1.setOnClickListener(modelLoginClickListener);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxModelTeaserTextGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.teaserText
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
