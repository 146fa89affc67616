/*
 * Concrete binding for the explanation card that tracks pending work in a bit mask of dirty flags.
 * A constructor or setCard call sets a flag and requests a rebind. The runtime later calls
 * executeBindings, which atomically takes and clears the flags, reads the card's title, icon,
 * explanation and horizon-hiding flag, and pushes them into the views.
 */
package com.pelratra.android.tripsbase.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.trips.models.summaries.SummaryCard;
import com.pelratra.android.tripsbase.BindingIds;
import com.pelratra.android.tripsbase.R;

public class ExplanationCardBindingImpl extends ExplanationCardBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The guideline has an id but no binding tag, so mapBindings finds it by id and stores it
        // in slot 5.
        sViewsWithIds.put(R.id.horizonGuideline, 5);
    }
    private final ConstraintLayout mboundView0;

    public ExplanationCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills six slots: 0 is the root ConstraintLayout, 1 to 4 are the tagged
        // views, and 5 is the guideline.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ExplanationCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange handles nothing.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (Guideline) bindings[5]
            , (android.view.View) bindings[1]
            );
        // Binding tags are cleared once the views are mapped, so the layout markers do not stay on
        // the views.
        this.cardExplanationText.setTag(null);
        this.cardImage.setTag(null);
        this.cardTitle.setTag(null);
        this.horizonLayout.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Marks the root so that binding it again finds this same binding.
        setRootTag(root);
        // Forces the first pass to bind every view, even if setCard is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 1 (0x2) means "refresh everything". executeBindings tests the mask 0x3, so
                // this flag alone binds all views.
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
        // card is the only variable this layout declares. Any other id leaves the binding
        // untouched and returns false so callers can tell.
        if (BindingIds.card == variableId) {
            setCard((SummaryCard) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCard(SummaryCard Card) {
        this.mCard = Card;
        synchronized(this) {
            // Flag 0 marks the card as changed. Set after construction, the mask becomes 0x2 | 0x1
            // = 0x3, and one pass still handles both.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingIds.card);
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
        // Reading and clearing under the lock means a setCard arriving mid-pass sets its flag
        // again and triggers a fresh pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String cardCardTitle = null;
        int cardCardIconId = 0;
        java.lang.CharSequence cardCardExplanation = null;
        boolean cardShouldHideHorizonBackgroundJavaLangObjectNull = false;
        // A local copy keeps one pass consistent even if setCard replaces mCard meanwhile.
        com.pelratra.android.trips.models.summaries.SummaryCard card = mCard;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null card the defaults apply: both texts become null, the icon id is 0,
                // and the horizon view stays visible because the hide flag is false.
                if (card != null) {
                    // read card.shouldHideHorizonBackground()
                    cardShouldHideHorizonBackgroundJavaLangObjectNull = card.shouldHideHorizonBackground();
                    // read card.cardTitle
                    cardCardTitle = card.getCardTitle();
                    // read card.cardIconId
                    cardCardIconId = card.getCardIconId();
                    // read card.cardExplanation
                    cardCardExplanation = card.getCardExplanation();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.cardExplanationText, cardCardExplanation);
            ImageViewBindings.setImageBindingSource(this.cardImage, cardCardIconId);
            TextViewBindingAdapter.setText(this.cardTitle, cardCardTitle);
            // The horizon view is hidden only when the card says so.
            ViewUtils.setViewGone(this.horizonLayout, cardShouldHideHorizonBackgroundJavaLangObjectNull);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): card
        flag 1 (0x2L): null
    flag mapping end*/
}
