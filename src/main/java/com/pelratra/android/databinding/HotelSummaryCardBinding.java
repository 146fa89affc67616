/*
 * Binds a hotel summary card to a HotelSummaryViewModel, filling the title, price, strike-through
 * price, two labels, two badges, the image, a save icon and an included star row from the view
 * model's getters. setViewModel only stores the model, sets bit 0x2 and requests a rebind.
 * executeBindings then reads every getter at once and applies them together, because all view
 * updates share one mask. Clicks on the card root and on the save icon pass through two reusable
 * listener objects that forward to the current view model. The star row is a child binding that is
 * invalidated, executed and given the lifecycle owner together with this one.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.core.uicomponents.FitTextView;
import com.pelratra.android.frontdoor.carousel.HotelSummaryViewModel;
import com.pelratra.android.streamingsearch.results.list.hotel.card.StarRating;
import com.pelratra.android.swoodoo.R;

public class HotelSummaryCardBinding extends HotelSummaryCardBindingBase {

    /**
     * Thirteen slots. Slot 5, the first label row, includes the star row layout, which mapBindings
     * places in slot 11.
     */
    private static final IncludedLayouts sIncludes = new IncludedLayouts(13);
    /**
     * Only the image card in slot 12 is found by id; the other slots are matched by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes.setIncludes(5, new String[]{"hotel_stars_row_white_data_binding"}, new int[]{11}, new int[]{R.layout.hotel_stars_row_white_data_binding});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image, 12);
    }

    /**
     * Kept across rebinds so each listener object is created once. setValue swaps the view model
     * it forwards to.
     */
    private ClickListener mViewModelOnClickAndroidViewViewOnClickListener;
    private SaveClickListener mViewModelOnSaveClickAndroidViewViewOnClickListener;
    private final ConstraintLayout mboundView0;
    /**
     * Bit 0x1 means the star row changed, 0x2 means the view model was replaced, and 0x4 means
     * full invalidation. The -1 start sets every bit until the constructor's invalidateAll assigns
     * 0x4.
     */
    private long mDirtyFlags = -1;

    public HotelSummaryCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }

    private HotelSummaryCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: slot 0, the star row binding registered below.
        super(bindingComponent, root, 1, (TextView) bindings[2], (TextView) bindings[3]
                , (CardView) bindings[12], (ImageView) bindings[1], (TextView) bindings[6], (LinearLayout) bindings[5]
                , (TextView) bindings[7], (FitTextView) bindings[9], (ImageView) bindings[10], (HotelStarsContainer) bindings[11]
                , (FitTextView) bindings[8], (TextView) bindings[4]
        );
        this.badge1.setTag(null);
        this.badge2.setTag(null);
        this.imageView.setTag(null);
        this.label1.setTag(null);
        this.label1Row.setTag(null);
        this.label2.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);

        this.price.setTag(null);
        this.saveIcon.setTag(null);
        // Makes the star row a child binding whose changes arrive at onFieldChange as local field
        // 0. Unlike the other bound views, its tag is not cleared here.
        setContainedBinding(this.starsContainer);
        this.strikeThroughPrice.setTag(null);
        this.title.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 hits both mask 0x6, which covers all view updates, and mask 0x4, which covers
            // strike-through styling, so a full invalidation redoes everything.
            mDirtyFlags = 0x4L;
        }
        // The star row keeps its own dirty flags, so it is invalidated separately.
        starsContainer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (starsContainer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Any other id returns false so the caller knows
        // it was not set.
        if (BR.viewModel == variableId) {
            setViewModel((HotelSummaryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(HotelSummaryViewModel ViewModel) {
        // The view model is not registered as an observable here. Changes inside it show only
        // after setViewModel or invalidateAll runs again.
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is within mask 0x6, so a new view model reapplies every text, visibility, color,
            // image and listener. It is outside mask 0x4, so strike-through styling is not redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the star row, is observed. Other ids report no change.
        switch (localFieldId) {
            case 0:
                return onChangeStarsContainer((HotelStarsContainer) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStarsContainer(HotelStarsContainer starsContainer, int fieldId) {
        switch (fieldId) {
            // Sets 0x1, and returning true makes the base class request a rebind. The star row's
            // own updates run through executeBindingsOn at the end of executeBindings.
            case 0: {
                synchronized (this) {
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
        // Flags are read and cleared together under the lock, so updates that arrive during
        // binding set fresh bits for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply with a null view model: texts become null, visibility flags false,
        // color ints 0, and both click listeners null.
        boolean viewModelLabel1Visible = false;
        Integer viewModelBadge1TextColorId = null;
        boolean viewModelHotelStarsVisible = false;
        String viewModelStrikeThroughPrice = null;
        boolean viewModelTitleVisible = false;
        String viewModelPrice = null;
        Integer viewModelBadge1BgResId = null;
        Integer viewModelBadge2BgResId = null;
        String viewModelTitle = null;
        String viewModelImageUrl = null;
        String viewModelBadge1Text = null;
        String viewModelLabel2 = null;
        Integer viewModelBadge2TextColorId = null;
        com.pelratra.android.streamingsearch.results.list.hotel.card.StarRating viewModelHotelStarsViewModel = null;
        boolean viewModelStrikeThroughPriceVisible = false;
        boolean viewModelBadge1Visible = false;
        boolean viewModelSaveIconVisible = false;
        String viewModelBadge2Text = null;
        Integer viewModelSaveIconResId = null;
        boolean viewModelLabel2Visible = false;
        int viewModelPriceTextColor = 0;
        boolean viewModelBadge2Visible = false;
        String viewModelLabel1 = null;
        boolean viewModelPriceVisible = false;
        int viewModelBadge2BgResIdInt0 = 0;
        int viewModelBadge1TextColorIdInt0 = 0;
        int viewModelBadge1BgResIdInt0 = 0;
        int viewModelBadge2TextColorIdInt0 = 0;
        ClickListener viewModelClickListenerValue = null;
        SaveClickListener viewModelSaveClickListenerValue = null;
        // Read once so the whole pass works on the same view model reference.
        com.pelratra.android.frontdoor.carousel.HotelSummaryViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x6L) != 0) {


            if (((dirtyFlags & 0x6L) != 0)) {

                // Every getter is read together because each view update below shares mask 0x6.
                if (viewModel != null) {
                    // read HotelSummaryViewModel.titleVisible
                    viewModelTitleVisible = viewModel.getTitleVisible();
                    // read HotelSummaryViewModel.hotelStarsViewModel
                    viewModelHotelStarsViewModel = viewModel.getHotelStarsViewModel();
                    // read HotelSummaryViewModel.strikeThroughPriceVisible
                    viewModelStrikeThroughPriceVisible = viewModel.getStrikeThroughPriceVisible();
                    // read HotelSummaryViewModel.saveIconResId
                    viewModelSaveIconResId = viewModel.getSaveIconResId();
                    // read HotelSummaryViewModel.badge1Text
                    viewModelBadge1Text = viewModel.getBadge1Text();
                    // read HotelSummaryViewModel.label1
                    viewModelLabel1 = viewModel.getLabel1();
                    // read HotelSummaryViewModel.label2
                    viewModelLabel2 = viewModel.getLabel2();
                    // read HotelSummaryViewModel.badge1Visible
                    viewModelBadge1Visible = viewModel.getBadge1Visible();
                    // read HotelSummaryViewModel.strikeThroughPrice
                    viewModelStrikeThroughPrice = viewModel.getStrikeThroughPrice();
                    // read HotelSummaryViewModel.hotelStarsVisible
                    viewModelHotelStarsVisible = viewModel.getHotelStarsVisible();
                    // read HotelSummaryViewModel.price
                    viewModelPrice = viewModel.getPrice();
                    // read HotelSummaryViewModel.imageUrl
                    viewModelImageUrl = viewModel.getImageUrl();
                    // read HotelSummaryViewModel.badge2Text
                    viewModelBadge2Text = viewModel.getBadge2Text();
                    // read HotelSummaryViewModel.label1Visible
                    viewModelLabel1Visible = viewModel.getLabel1Visible();
                    // read HotelSummaryViewModel.saveIconVisible
                    viewModelSaveIconVisible = viewModel.getSaveIconVisible();
                    // the click listener is created once and reused
                    if (this.mViewModelOnClickAndroidViewViewOnClickListener == null) {
                        this.mViewModelOnClickAndroidViewViewOnClickListener = new ClickListener();
                    }
                    // The null check above guarantees a non-null view model here, so setValue
                    // returns the listener itself rather than null.
                    viewModelClickListenerValue = this.mViewModelOnClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read HotelSummaryViewModel.badge1TextColorId
                    viewModelBadge1TextColorId = viewModel.getBadge1TextColorId();
                    // read HotelSummaryViewModel.badge2BgResId
                    viewModelBadge2BgResId = viewModel.getBadge2BgResId();
                    // read HotelSummaryViewModel.title
                    viewModelTitle = viewModel.getTitle();
                    // read HotelSummaryViewModel.badge2TextColorId
                    viewModelBadge2TextColorId = viewModel.getBadge2TextColorId();
                    // read HotelSummaryViewModel.label2Visible
                    viewModelLabel2Visible = viewModel.getLabel2Visible();
                    // read HotelSummaryViewModel.priceTextColor
                    viewModelPriceTextColor = viewModel.getPriceTextColor();
                    // read HotelSummaryViewModel.badge2Visible
                    viewModelBadge2Visible = viewModel.getBadge2Visible();
                    // the save click listener is created once and reused
                    if (this.mViewModelOnSaveClickAndroidViewViewOnClickListener == null) {
                        this.mViewModelOnSaveClickAndroidViewViewOnClickListener = new SaveClickListener();
                    }
                    viewModelSaveClickListenerValue = this.mViewModelOnSaveClickAndroidViewViewOnClickListener.setValue(viewModel);
                    // read HotelSummaryViewModel.priceVisible
                    viewModelPriceVisible = viewModel.getPriceVisible();
                    // read HotelSummaryViewModel.badge1BgResId
                    viewModelBadge1BgResId = viewModel.getBadge1BgResId();
                }
            }
            // safeUnbox turns a null Integer into 0, so a missing resource or color id reaches
            // ViewUtils as 0 instead of throwing. For example, a null badge1BgResId gives
            // viewModelBadge1BgResIdInt0 = 0.
            viewModelBadge1TextColorIdInt0 = ViewDataBinding.safeUnbox(viewModelBadge1TextColorId);
            viewModelBadge2BgResIdInt0 = ViewDataBinding.safeUnbox(viewModelBadge2BgResId);
            viewModelBadge2TextColorIdInt0 = ViewDataBinding.safeUnbox(viewModelBadge2TextColorId);
            viewModelBadge1BgResIdInt0 = ViewDataBinding.safeUnbox(viewModelBadge1BgResId);
        }

        // After setViewModel the flags are 0x2, and 0x2 & 0x6 = 0x2, so this block runs. A change
        // limited to the star row (0x1) skips it.
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.badge1, viewModelBadge1Text);
            ViewUtils.setBackgroundResource(this.badge1, viewModelBadge1BgResIdInt0);
            ViewUtils.setTextColorId(this.badge1, viewModelBadge1TextColorIdInt0);
            ViewUtils.setViewVisible(this.badge1, viewModelBadge1Visible);
            TextViewBindingAdapter.setText(this.badge2, viewModelBadge2Text);
            ViewUtils.setBackgroundResource(this.badge2, viewModelBadge2BgResIdInt0);
            ViewUtils.setTextColorId(this.badge2, viewModelBadge2TextColorIdInt0);
            ViewUtils.setViewVisible(this.badge2, viewModelBadge2Visible);
            ImageViewBindings.setImageFromUrl(this.imageView, viewModelImageUrl);
            TextViewBindingAdapter.setText(this.label1, viewModelLabel1);
            // The first label's visibility is set on its whole row, which also contains the
            // included star row.
            ViewUtils.setViewVisible(this.label1Row, viewModelLabel1Visible);
            TextViewBindingAdapter.setText(this.label2, viewModelLabel2);
            ViewUtils.setViewVisible(this.label2, viewModelLabel2Visible);
            // The whole card root takes the click listener. A null listener removes click
            // handling.
            this.mboundView0.setOnClickListener(viewModelClickListenerValue);
            TextViewBindingAdapter.setText(this.price, viewModelPrice);
            ViewUtils.setTextColorId(this.price, viewModelPriceTextColor);
            ViewUtils.setViewVisible(this.price, viewModelPriceVisible);
            this.saveIcon.setOnClickListener(viewModelSaveClickListenerValue);
            // saveIconResId stays boxed and goes to ImageViewBindings unchanged, so it is not
            // converted to 0 like the badge ids.
            ImageViewBindings.setImageBindingSource(this.saveIcon, viewModelSaveIconResId);
            ViewUtils.setViewVisible(this.saveIcon, viewModelSaveIconVisible);
            // The star row receives its own view model. Its visibility is set on its root view
            // because the star row is a binding, not a view.
            this.starsContainer.setViewModel(viewModelHotelStarsViewModel);
            ViewUtils.setViewVisible(this.starsContainer.getRoot(), viewModelHotelStarsVisible);
            TextViewBindingAdapter.setText(this.strikeThroughPrice, viewModelStrikeThroughPrice);
            ViewUtils.setViewVisible(this.strikeThroughPrice, viewModelStrikeThroughPriceVisible);
            TextViewBindingAdapter.setText(this.title, viewModelTitle);
            ViewUtils.setViewVisible(this.title, viewModelTitleVisible);
        }
        // Only a full invalidation sets 0x4, so the strike-through styling is applied at first
        // bind and after invalidateAll, not on each view model change.
        if ((dirtyFlags & 0x4L) != 0) {

            ViewUtils.setStrikeThruText(this.strikeThroughPrice, true);
        }
        // Runs the star row's pending work in this pass, after it received its view model above.
        executeBindingsOn(starsContainer);
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the star row observes with the same lifecycle owner.
        starsContainer.setLifecycleOwner(lifecycleOwner);
    }

    // Listener Stub Implementations
    public static class ClickListener implements android.view.View.OnClickListener{
        /**
         * Forwards card clicks to the stored view model's onClick. The stored value is replaced on
         * each pass that runs the 0x6 block.
         */
        private HotelSummaryViewModel value;
        public ClickListener setValue(HotelSummaryViewModel value) {
            this.value = value;
            // Returning null for a null view model lets the caller clear the click listener
            // instead of installing one with nothing to call.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Once installed, value is non-null, because setValue returns this object only for a
            // non-null view model.
            this.value.onClick(view); 
        }
    }
    /**
     * Same scheme as ClickListener, but forwards save-icon clicks to onSaveClick.
     */
    public static class SaveClickListener implements android.view.View.OnClickListener{
        private HotelSummaryViewModel value;
        public SaveClickListener setValue(HotelSummaryViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.onSaveClick(view); 
        }
    }
}
