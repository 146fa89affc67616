/*
 * Binds a HotelProviderDealItem to one deal row: the name, price, strike-through and cash-back
 * prices, price label, badges, freebies text, and provider logo. It also hands two sub-models to
 * the included cash-back and discount-promo layouts. setViewModel sets dirty bit 0x1 and
 * invalidateAll sets bit 0x2. executeBindings reads every value once whenever either bit is set,
 * pushes the values to the views, and then runs both child bindings. A click on the root layout
 * goes through a single ViewClickListener into _internalCallbackOnClick, which calls onItemClick
 * on whatever view model is current at that moment. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each also act on both included bindings, because those keep their own state.
 */
package com.pelratra.android.databinding;

import android.os.Build;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.listeners.ViewClickListener;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.CashBackBadge;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelPriceViewModel;
import com.pelratra.android.streamingsearch.results.details.hotel.deals.HotelProviderDealItem;
import com.pelratra.android.swoodoo.R;

public class HotelDetailsItemBinding extends HotelDealsRoomBinding implements ViewClickListener.ViewClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The included-layout table is sized to all 21 binding slots. The first entry says the
        // container at slot 3 holds layout_hotel_deals_cash_back_item, and that its binding is
        // stored at slot 13.
        sIncludes = new ViewDataBinding.IncludedLayouts(21);
        sIncludes.setIncludes(3, 
            new String[] {"layout_hotel_deals_cash_back_item"},
            new int[] {13},
            new int[] {R.layout.layout_hotel_deals_cash_back_item});
        // Likewise, the container at slot 12 holds the discount-promo layout, and its binding goes
        // to slot 14.
        sIncludes.setIncludes(12, 
            new String[] {"layout_hotel_deals_discount_promo_item"},
            new int[] {14},
            new int[] {R.layout.layout_hotel_deals_discount_promo_item});
        // These views carry ids but no expressions. They are mapped to slots 15–20 only so the
        // base class can expose them, for example the badges container, the barrier and the
        // divider.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logoContainer, 15);
        sViewsWithIds.put(R.id.badges, 16);
        sViewsWithIds.put(R.id.stayDetails, 17);
        sViewsWithIds.put(R.id.stayPriceDetails, 18);
        sViewsWithIds.put(R.id.barrier, 19);
        sViewsWithIds.put(R.id.divider, 20);
    }

    /**
     * This is the root LinearLayout at slot 0. The base class does not expose it, so it is kept
     * here to receive the row click listener.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final HotelDealsDiscountPromoItemBinding mboundView12;
    @NonNull
    private final LayoutHotelDealsCashBackItemBinding mboundView3;
    /**
     * A single listener, built once in the constructor with this binding as callback and source id
     * 1. It is attached to the root only on a full invalidate.
     */
    private final View.OnClickListener mCallback123;
    private long mDirtyFlags = -1L;

    public HotelDetailsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 21 slots are laid out as follows: 0–12 are views with expressions, 13–14 are the
        // included bindings, and 15–20 are the id-only views from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private HotelDetailsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed fields. The casts must follow the base constructor's parameter
        // order, not the slot order: slot 16, the badges container, comes first and slot 6 comes
        // last.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (androidx.constraintlayout.widget.Barrier) bindings[19]
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[12]
                , (android.view.View) bindings[20]
                , (com.pelratra.android.core.uicomponents.FitTextView) bindings[5]
                , (android.widget.ImageView) bindings[1]
                , (android.widget.FrameLayout) bindings[15]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[7]
                , (com.pelratra.android.core.uicomponents.FitTextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[17]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
                , (android.widget.TextView) bindings[6]
                );
        this.cashBackBlock.setTag(null);
        this.discountPromosBlock.setTag(null);
        this.freebies.setTag(null);
        this.logo.setTag(null);
        // The root keeps its null tag after this, like the other bound views, once mapBindings has
        // used the tags to find it.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView12 = (HotelDealsDiscountPromoItemBinding) bindings[14];
        // setContainedBinding makes this binding the container of the included binding. The child
        // is then executed from executeBindingsOn below.
        setContainedBinding(this.mboundView12);
        this.mboundView3 = (LayoutHotelDealsCashBackItemBinding) bindings[13];
        setContainedBinding(this.mboundView3);
        this.memberRateBadge.setTag(null);
        this.mobileBadge.setTag(null);
        this.name.setTag(null);
        this.price.setTag(null);
        this.priceCashBack.setTag(null);
        this.priceLabel.setTag(null);
        this.privateDealLabel.setTag(null);
        this.strikeThroughPrice.setTag(null);
        setRootTag(root);
        // listeners
        mCallback123 = new ViewClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Both children keep their own dirty state, so a full invalidate of this row has to reach
        // them directly.
        mboundView3.invalidateAll();
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending if either included layout still has pending work, even when
        // this binding's own flags are clear.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((HotelProviderDealItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable HotelProviderDealItem viewModel) {
        // mViewModel is declared in the base class. It may be null, in which case the next pass
        // binds default values.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The included layouts get the same owner, so any LiveData they observe follows the same
        // lifecycle as this row.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView3.setLifecycleOwner(lifecycleOwner);
        mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are taken and cleared atomically. Bits set by another thread during this
            // pass survive and cause a further rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        HotelProviderDealItem viewModel = mViewModel;
        CashBackBadge cashBackViewModel = null;
        HotelPriceViewModel discountCouponViewModel = null;
        int priceColor = 0;
        boolean discountCouponVisible = false;
        boolean memberRateVisible = false;
        java.lang.Integer priceCashBackColor = null;
        java.lang.String strikeThroughPriceValue = null;
        int mobileBadgesVisibility = 0;
        java.lang.String logoUrl = null;
        boolean freebiesVisible = false;
        boolean privateDealVisible = false;
        java.lang.CharSequence freebiesValue = null;
        java.lang.String priceValue = null;
        java.lang.String memberRateName = null;
        boolean hasStrikeThroughPrice = false;
        int priceCashBackVisibility = 0;
        java.lang.String providerName = null;
        java.lang.String priceLabelValue = null;
        java.lang.String priceCashBackText = null;
        java.lang.String nameValue = null;
        boolean cashBackBadgeVisible = false;
        int priceCashBackColorValue = 0;

        // With 0x3, each getter runs at most once per pass, and only when the model was replaced
        // or everything was invalidated.
        if ((dirtyFlags & 0x3L) != 0) {

                // When the view model is null, every local keeps its default: null text and
                // sub-models, false flags, and 0 for the colors and visibilities. Those defaults
                // are then pushed to the views below.
                if (viewModel != null) {
                    // read viewModel.cashBackViewModel
                    cashBackViewModel = viewModel.getCashBackViewModel();
                    // read viewModel.discountCouponViewModel
                    discountCouponViewModel = viewModel.getDiscountCouponViewModel();
                    // read viewModel.priceColor
                    priceColor = viewModel.getPriceColor();
                    // read viewModel.discountCouponVisible
                    discountCouponVisible = viewModel.getDiscountCouponVisible();
                    // read viewModel.memberRateVisible
                    memberRateVisible = viewModel.getMemberRateVisible();
                    // read viewModel.priceCashBackColor
                    priceCashBackColor = viewModel.getPriceCashBackColor();
                    // read viewModel.strikeThroughPrice
                    strikeThroughPriceValue = viewModel.getStrikeThroughPrice();
                    // read viewModel.mobileBadgesVisibility
                    mobileBadgesVisibility = viewModel.getMobileBadgesVisibility();
                    // read viewModel.logoUrl
                    logoUrl = viewModel.getLogoUrl();
                    // read viewModel.freebiesVisible
                    freebiesVisible = viewModel.getFreebiesVisible();
                    // read viewModel.privateDealVisible
                    privateDealVisible = viewModel.getPrivateDealVisible();
                    // read viewModel.freebies
                    freebiesValue = viewModel.getFreebies();
                    // read viewModel.price
                    priceValue = viewModel.getPrice();
                    // read viewModel.memberRateName
                    memberRateName = viewModel.getMemberRateName();
                    // read viewModel.hasStrikeThroughPrice
                    hasStrikeThroughPrice = viewModel.getHasStrikeThroughPrice();
                    // read viewModel.priceCashBackVisibility
                    priceCashBackVisibility = viewModel.getPriceCashBackVisibility();
                    // read viewModel.providerName
                    providerName = viewModel.getProviderName();
                    // read viewModel.priceLabel
                    priceLabelValue = viewModel.getPriceLabel();
                    // read viewModel.priceCashBackText
                    priceCashBackText = viewModel.getPriceCashBackText();
                    // read viewModel.name
                    nameValue = viewModel.getName();
                    // read viewModel.cashBackBadgeVisible
                    cashBackBadgeVisible = viewModel.getCashBackBadgeVisible();
                }

                // read safeUnbox(viewModel.priceCashBackColor)
                priceCashBackColorValue = androidx.databinding.ViewDataBinding.safeUnbox(priceCashBackColor);
        }
        // This uses the same mask as the read block, so views are written only when their values
        // were just reread.
        if ((dirtyFlags & 0x3L) != 0) {

            ViewUtils.setViewVisible(this.cashBackBlock, cashBackBadgeVisible);
            ViewUtils.setViewVisible(this.discountPromosBlock, discountCouponVisible);
            TextViewBindingAdapter.setText(this.freebies, freebiesValue);
            ViewUtils.setViewVisible(this.freebies, freebiesVisible);
            ImageViewBindings.setImageFromUrl(this.logo, logoUrl);
            // The child bindings receive their sub-models here and render them when
            // executeBindingsOn runs at the end of this method.
            this.mboundView12.setModel(discountCouponViewModel);
            this.mboundView3.setModel(cashBackViewModel);
            TextViewBindingAdapter.setText(this.memberRateBadge, memberRateName);
            ViewUtils.setViewVisible(this.memberRateBadge, memberRateVisible);
            // The int goes straight to setVisibility, so it must be one of View.VISIBLE, INVISIBLE
            // or GONE. The default of 0 equals View.VISIBLE, so the badge shows when there is no
            // view model.
            this.mobileBadge.setVisibility(mobileBadgesVisibility);
            TextViewBindingAdapter.setText(this.name, nameValue);
            TextViewBindingAdapter.setText(this.price, priceValue);
            // priceColor is applied as an ARGB color value, not as a resource id.
            this.price.setTextColor(priceColor);
            // As with the mobile badge, a default of 0 leaves the cash-back price VISIBLE when
            // there is no view model.
            this.priceCashBack.setVisibility(priceCashBackVisibility);
            TextViewBindingAdapter.setText(this.priceCashBack, priceCashBackText);
            this.priceCashBack.setTextColor(priceCashBackColorValue);
            TextViewBindingAdapter.setText(this.priceLabel, priceLabelValue);
            ViewUtils.setViewVisible(this.privateDealLabel, privateDealVisible);
            TextViewBindingAdapter.setText(this.strikeThroughPrice, strikeThroughPriceValue);
            // Both the strike-through styling and the visibility come from the one
            // hasStrikeThroughPrice flag, so they always change together.
            ViewUtils.setStrikeThruText(this.strikeThroughPrice, hasStrikeThroughPrice);
            ViewUtils.setViewVisible(this.strikeThroughPrice, hasStrikeThroughPrice);
            // The provider name becomes the logo's accessibility text only when the build SDK is
            // at least DONUT.
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= Build.VERSION_CODES.DONUT) {
                this.logo.setContentDescription(providerName);
            }
        }
        // The listener is fixed and reads mViewModel only at click time. That is why it is
        // attached on a full invalidate (0x2) and not again on setViewModel (0x1).
        if ((dirtyFlags & 0x2L) != 0) {

            this.mboundView0.setOnClickListener(mCallback123);
        }
        // The children run after their models were assigned above, so a new model is shown within
        // the same pass.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView12);
    }

    /**
     * sourceId is not checked, because this row has only one click callback. The model is read
     * when the click happens, so a click that lands between setViewModel and the rebind already
     * reaches the new item.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        HotelProviderDealItem viewModel = mViewModel;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click on a row that has no view model does nothing.
        if (viewModelJavaLangObjectNull) {




            viewModel.onItemClick();
        }
    }
}
