/*
 * Binds a hotel deal badge row from a HotelPriceViewModel: badge text, icon, discount text, info
 * text, price and price label, their visibility, the price colour, and a click listener on the
 * root layout. setModel stores the model, sets dirty bit 0x1 and requests a rebind.
 * executeBindings takes and clears the bits under the lock, reads each property once and writes
 * them all to the views. The model is not observed, so a change inside it reaches the views only
 * after setModel or invalidateAll is called again.
 */
package com.pelratra.android.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.pelratra.android.BR;
import com.pelratra.android.swoodoo.R;

public class HotelBadgeDealBinding extends HotelDealsDiscountPromoItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // badgeInfoButton has an id but no binding expression, so it is mapped by id into slot 8.
        // Slots 0 to 7 hold the bound views.
        sViewsWithIds.put(R.id.badgeInfoButton, 8);
    }
    // views
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Holds all changed fields: Each bit is a flag starting from the lowest bit.
     * The first bit represents field at index 0. Only need enough longs/ints to
     * cover all fields.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public HotelBadgeDealBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HotelBadgeDealBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no local field is observed, so the model is never registered for change
        // notices.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        this.badgeDealDiscount.setTag(null);
        this.badgeDealIcon.setTag(null);
        this.badgeDealInfo.setTag(null);
        this.badgeDealText.setTag(null);
        this.badgeInfoText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.priceWithDiscount.setTag(null);
        this.priceWithDiscountLabel.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A full invalidation sets only bit 0x2. executeBindings treats it the same as a
                // new model, because both are tested with mask 0x3.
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
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelPriceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelPriceViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false in every case, because nothing is registered through updateRegistration,
        // so no field change can lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean modelBadgeDiscountTextVisible = false;
        int modelPriceColor = 0;
        int modelBadgeIconVisibility = 0;
        boolean modelBadgeInfoVisible = false;
        int modelBadgeTextVisibility = 0;
        java.lang.CharSequence modelBadgeDiscountText = null;
        android.view.View.OnClickListener modelOnBadgeInfoClicked = null;
        com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelPriceViewModel model = mModel;
        java.lang.CharSequence modelBadgeText = null;
        java.lang.CharSequence modelPrice = null;
        java.lang.CharSequence modelBadgeInfoText = null;
        java.lang.CharSequence modelPriceLabel = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model, every local keeps its default: the texts and the listener are
                // null, the boolean visibility flags are false, and the two int visibilities and
                // the colour are 0.
                if (model != null) {
                    // read model.badgeDiscountTextVisible
                    modelBadgeDiscountTextVisible = model.getBadgeDiscountTextVisible();
                    // read model.price
                    modelPrice = model.getPrice();
                    // read model.priceColor
                    modelPriceColor = model.getPriceColor();
                    // read model.badgeText
                    modelBadgeText = model.getBadgeText();
                    // read model.badgeIconVisibility
                    modelBadgeIconVisibility = model.getBadgeIconVisibility();
                    // read model.badgeInfoVisible
                    modelBadgeInfoVisible = model.getBadgeInfoVisible();
                    // read model.badgeTextVisibility
                    modelBadgeTextVisibility = model.getBadgeTextVisibility();
                    // read model.onBadgeInfoClicked
                    modelOnBadgeInfoClicked = model.getOnBadgeInfoClicked();
                    // read model.badgeDiscountText
                    modelBadgeDiscountText = model.getBadgeDiscountText();
                    // read model.badgeInfoText
                    modelBadgeInfoText = model.getBadgeInfoText();
                    // read model.priceLabel
                    modelPriceLabel = model.getPriceLabel();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeDealDiscount, modelBadgeDiscountText);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.badgeDealDiscount, modelBadgeDiscountTextVisible);
            // This view and badgeDealText take an int visibility directly, and 0 equals
            // View.VISIBLE. With a null model these two stay shown, while the views passed to
            // setViewVisible get false.
            this.badgeDealIcon.setVisibility(modelBadgeIconVisibility);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.badgeDealInfo, modelBadgeInfoVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeDealText, modelBadgeText);
            this.badgeDealText.setVisibility(modelBadgeTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.badgeInfoText, modelBadgeInfoText);
            // The root layout gets onBadgeInfoClicked, so a tap anywhere on the row triggers it,
            // not only on badgeInfoButton. A null listener clears any earlier one.
            this.mboundView0.setOnClickListener(modelOnBadgeInfoClicked);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceWithDiscount, modelPrice);
            // With a null model the colour is 0, which as a colour int is fully transparent.
            this.priceWithDiscount.setTextColor(modelPriceColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.priceWithDiscountLabel, modelPriceLabel);
        }
    }

}
