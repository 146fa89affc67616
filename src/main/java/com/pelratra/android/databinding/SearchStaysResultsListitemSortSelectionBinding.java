/*
 * Drives a horizontally scrolling sort bar from a HotelSortBarViewModel whose state lives in 18
 * LiveData values: the bar's visibility, the selected state and price text of seven options, the
 * stars label text, and the visibility of the closest and points options. Each LiveData is
 * registered under its own local field id, 0 to 17, and its change callback sets dirty bit 0 to 17
 * to match; bit 18 marks a new model and bit 19 a full rebind. executeBindings takes and clears
 * all the bits and, if any is set, re-reads every LiveData and rewrites every view, so a single
 * change redraws the whole bar. Click listeners come from plain model getters and refresh only
 * with the model.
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
 * Binds the stay sort bar to its HotelSortBarViewModel: each option shows the cheapest price under
 * that sort, is marked while selected, and applies its sort when tapped.
 */
public class SearchStaysResultsListitemSortSelectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Only option labels that have an id but no binding expression are listed here, so their
        // text comes from the layout. The stars label is absent because its text is bound to
        // getStarsText.
        sViewsWithIds = new SparseIntArray();
        // Each option takes three consecutive indices: the option at n, its label at n+1 and its
        // price at n+2. Deals uses 2 to 4, and points 5 to 7.
        sViewsWithIds.put(R.id.dealsLabel, 3);
        sViewsWithIds.put(R.id.pointsLabel, 6);
        sViewsWithIds.put(R.id.featuredLabel, 9);
        sViewsWithIds.put(R.id.cheapestLabel, 12);
        sViewsWithIds.put(R.id.closestLabel, 15);
        sViewsWithIds.put(R.id.reviewsLabel, 18);
    }
    /**
     * The public view fields are declared alphabetically; their binding indices are assigned in
     * the constructor.
     */
    @NonNull
    public final android.widget.TextView cheapestLabel;
    @NonNull
    public final android.widget.LinearLayout cheapestOption;
    @NonNull
    public final android.widget.TextView cheapestPrice;
    @NonNull
    public final android.widget.TextView closestLabel;
    @NonNull
    public final android.widget.LinearLayout closestOption;
    @NonNull
    public final android.widget.TextView closestPrice;
    @NonNull
    public final android.widget.TextView dealsLabel;
    @NonNull
    public final android.widget.LinearLayout dealsOption;
    @NonNull
    public final android.widget.TextView dealsPrice;
    @NonNull
    public final android.widget.TextView featuredLabel;
    @NonNull
    public final android.widget.LinearLayout featuredOption;
    @NonNull
    public final android.widget.TextView featuredPrice;
    @NonNull
    public final android.widget.TextView pointsLabel;
    @NonNull
    public final android.widget.LinearLayout pointsOption;
    @NonNull
    public final android.widget.TextView pointsPrice;
    @NonNull
    public final android.widget.TextView reviewsLabel;
    @NonNull
    public final android.widget.LinearLayout reviewsOption;
    @NonNull
    public final android.widget.TextView reviewsPrice;
    @NonNull
    public final android.widget.LinearLayout sortBar;
    @NonNull
    public final android.widget.TextView starsLabel;
    @NonNull
    public final android.widget.LinearLayout starsOption;
    @NonNull
    public final android.widget.TextView starsPrice;
    /**
     * The model is null until setModel is called. Every getter use below is guarded, so a null
     * model yields null values and null listeners.
     */
    @androidx.databinding.Bindable
    protected com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel mModel;
    // views
    @NonNull
    private final android.widget.HorizontalScrollView mboundView0;

    public SearchStaysResultsListitemSortSelectionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 23 views: the scroll root at 0, sortBar at 1, and seven options of three views
        // each at 2 to 22 (2 + 7 × 3 = 23).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private SearchStaysResultsListitemSortSelectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 18 observed slots, one per LiveData registered in executeBindings. The count
        // must exceed the highest local id used there (17), or the registration for that slot
        // falls outside the observer array.
        super(bindingComponent, root, 18);
        this.cheapestLabel = (android.widget.TextView) bindings[12];
        this.cheapestOption = (android.widget.LinearLayout) bindings[11];
        this.cheapestPrice = (android.widget.TextView) bindings[13];
        this.closestLabel = (android.widget.TextView) bindings[15];
        this.closestOption = (android.widget.LinearLayout) bindings[14];
        this.closestPrice = (android.widget.TextView) bindings[16];
        this.dealsLabel = (android.widget.TextView) bindings[3];
        this.dealsOption = (android.widget.LinearLayout) bindings[2];
        this.dealsPrice = (android.widget.TextView) bindings[4];
        this.featuredLabel = (android.widget.TextView) bindings[9];
        this.featuredOption = (android.widget.LinearLayout) bindings[8];
        this.featuredPrice = (android.widget.TextView) bindings[10];
        this.pointsLabel = (android.widget.TextView) bindings[6];
        this.pointsOption = (android.widget.LinearLayout) bindings[5];
        this.pointsPrice = (android.widget.TextView) bindings[7];
        // Reviews continues the pattern at 17 to 19, and stars at 20 to 22.
        this.reviewsLabel = (android.widget.TextView) bindings[18];
        this.reviewsOption = (android.widget.LinearLayout) bindings[17];
        this.reviewsPrice = (android.widget.TextView) bindings[19];
        this.sortBar = (android.widget.LinearLayout) bindings[1];
        this.starsLabel = (android.widget.TextView) bindings[21];
        this.starsOption = (android.widget.LinearLayout) bindings[20];
        this.starsPrice = (android.widget.TextView) bindings[22];
        this.mboundView0 = (android.widget.HorizontalScrollView) bindings[0];
        // Only views with a binding expression lose their tags. The six id-only labels are left
        // alone, while starsLabel is cleared because its text is bound.
        this.mboundView0.setTag(null);
        this.sortBar.setTag(null);
        this.dealsOption.setTag(null);
        this.dealsPrice.setTag(null);
        this.pointsOption.setTag(null);
        this.pointsPrice.setTag(null);
        this.featuredOption.setTag(null);
        this.featuredPrice.setTag(null);
        this.cheapestOption.setTag(null);
        this.cheapestPrice.setTag(null);
        this.closestOption.setTag(null);
        this.closestPrice.setTag(null);
        this.reviewsOption.setTag(null);
        this.reviewsPrice.setTag(null);
        this.starsOption.setTag(null);
        this.starsLabel.setTag(null);
        this.starsPrice.setTag(null);
        setRootTag(root);
        // This replaces the all-ones initial flags with the full-rebind bit, so the first pass
        // covers every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80000 is bit 19, the full-rebind bit. It lies inside the 0xfffff mask, so the
                // next pass rewrites every view.
                mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any of the 20 bits counts as pending work; there is no child binding to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The cast is unchecked, and any other variable id returns false.
        if (BR.model == variableId) {
            setModel((com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel Model) {
        // The model is stored before the bit is set, so the scheduled pass registers the new
        // model's LiveData values.
        this.mModel = Model;
        synchronized(this) {
            // Bit 18 marks a new model, which needs every LiveData registered again and every
            // click listener read again.
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Nullable
    public com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel getModel() {
        return mModel;
    }

    @NonNull
    public static SearchStaysResultsListitemSortSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<SearchStaysResultsListitemSortSelectionBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_sort_selection, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemSortSelectionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return ViewDataBinding.<SearchStaysResultsListitemSortSelectionBinding>inflateInternal(inflater, R.layout.search_stays_results_listitem_sort_selection, null, false, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static SearchStaysResultsListitemSortSelectionBinding bind(@NonNull View view) {
        return (SearchStaysResultsListitemSortSelectionBinding)bind(androidx.databinding.DataBindingUtil.getDefaultComponent(), view, R.layout.search_stays_results_listitem_sort_selection);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the first argument that executeBindings gave to
        // updateLiveDataRegistration. Ids 0 to 17 each cast the object to that slot's LiveData
        // type, so the slot numbers here and there must stay in step. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeSortBarVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDealsSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeDealsMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePointsSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangePointsMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeFeaturedSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeFeaturedMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeCheapestSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeCheapestMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeClosestSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 10 :
                return onChangeClosestMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 11 :
                return onChangeReviewsSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeReviewsMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 13 :
                return onChangeStarsSelected((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 14 :
                return onChangeStarsMinPrice((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 15 :
                return onChangeStarsText((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 16 :
                return onChangeClosestVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 17 :
                return onChangePointsVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0 maps to bit 0x1, the whole bar's visibility. LiveData changes arrive as BR._all, and
     * returning true makes the base class schedule a rebind; any other field id is ignored and
     * returns false. The remaining handlers follow the same pattern.
     */
    private boolean onChangeSortBarVisible(androidx.lifecycle.LiveData<java.lang.Boolean> SortBarVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1 maps to bit 0x2, the deals option's selected state.
     */
    private boolean onChangeDealsSelected(androidx.lifecycle.LiveData<java.lang.Boolean> DealsSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2 maps to bit 0x4, the deals price text. Example: a new deals price is posted, this
     * handler sets 0x4, and the next pass finds 0x4 & 0xfffff non-zero and redraws the whole bar,
     * not only dealsPrice.
     */
    private boolean onChangeDealsMinPrice(androidx.lifecycle.LiveData<java.lang.String> DealsMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3 maps to bit 0x8, the points option's selected state.
     */
    private boolean onChangePointsSelected(androidx.lifecycle.LiveData<java.lang.Boolean> PointsSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4 maps to bit 0x10, the points price text.
     */
    private boolean onChangePointsMinPrice(androidx.lifecycle.LiveData<java.lang.String> PointsMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 5 maps to bit 0x20, the featured option's selected state.
     */
    private boolean onChangeFeaturedSelected(androidx.lifecycle.LiveData<java.lang.Boolean> FeaturedSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 6 maps to bit 0x40, the featured price text.
     */
    private boolean onChangeFeaturedMinPrice(androidx.lifecycle.LiveData<java.lang.String> FeaturedMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 7 maps to bit 0x80, the cheapest option's selected state. Example: if the model posts
     * true here, the next pass calls setSelected(true) on cheapestOption.
     */
    private boolean onChangeCheapestSelected(androidx.lifecycle.LiveData<java.lang.Boolean> CheapestSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 8 maps to bit 0x100, the cheapest price text.
     */
    private boolean onChangeCheapestMinPrice(androidx.lifecycle.LiveData<java.lang.String> CheapestMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 maps to bit 0x200, the closest option's selected state.
     */
    private boolean onChangeClosestSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ClosestSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 maps to bit 0x400, the closest price text.
     */
    private boolean onChangeClosestMinPrice(androidx.lifecycle.LiveData<java.lang.String> ClosestMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 11 maps to bit 0x800, the reviews option's selected state.
     */
    private boolean onChangeReviewsSelected(androidx.lifecycle.LiveData<java.lang.Boolean> ReviewsSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 12 maps to bit 0x1000, the reviews price text.
     */
    private boolean onChangeReviewsMinPrice(androidx.lifecycle.LiveData<java.lang.String> ReviewsMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 13 maps to bit 0x2000, the stars option's selected state.
     */
    private boolean onChangeStarsSelected(androidx.lifecycle.LiveData<java.lang.Boolean> StarsSelectedData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 maps to bit 0x4000, the stars price text.
     */
    private boolean onChangeStarsMinPrice(androidx.lifecycle.LiveData<java.lang.String> StarsMinPriceData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 15 maps to bit 0x8000, the stars label text; this is the only label whose text comes
     * from the model.
     */
    private boolean onChangeStarsText(androidx.lifecycle.LiveData<java.lang.String> StarsTextData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 16 maps to bit 0x10000, whether the closest option is shown.
     */
    private boolean onChangeClosestVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ClosestVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 17 maps to bit 0x20000, whether the points option is shown. It is the highest slot,
     * which is why the constructor declares 18.
     */
    private boolean onChangePointsVisible(androidx.lifecycle.LiveData<java.lang.Boolean> PointsVisibleData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A LiveData change during this pass
            // sets a new bit for the next pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.pelratra.android.streamingsearch.results.list.hotel.listitems.HotelSortBarViewModel model = mModel;
        // Each value starts null and stays null when the model is null, its LiveData is null, or
        // that LiveData holds no value yet.
        java.lang.Boolean sortBarVisible = null;
        java.lang.Boolean dealsSelected = null;
        java.lang.String dealsMinPrice = null;
        java.lang.Boolean pointsSelected = null;
        java.lang.String pointsMinPrice = null;
        java.lang.Boolean featuredSelected = null;
        java.lang.String featuredMinPrice = null;
        java.lang.Boolean cheapestSelected = null;
        java.lang.String cheapestMinPrice = null;
        java.lang.Boolean closestSelected = null;
        java.lang.String closestMinPrice = null;
        java.lang.Boolean reviewsSelected = null;
        java.lang.String reviewsMinPrice = null;
        java.lang.Boolean starsSelected = null;
        java.lang.String starsMinPrice = null;
        java.lang.String starsText = null;
        java.lang.Boolean closestVisible = null;
        java.lang.Boolean pointsVisible = null;

        // 0xfffff covers bits 0 to 19, every bit in use. Any single change therefore re-reads all
        // 18 LiveData values and rewrites every view; there is no per-view check.
        if ((dirtyFlags & 0xfffffL) != 0) {
            androidx.lifecycle.LiveData<java.lang.Boolean> sortBarVisibleData = null;
            if (model != null) {
                sortBarVisibleData = model.getSortBarVisible();
            }
            // This call is made even with a null LiveData, which drops whatever this slot observed
            // before. That is how replacing or clearing the model detaches the old model's
            // LiveData.
            updateLiveDataRegistration(0, sortBarVisibleData);
            if (sortBarVisibleData != null) {
                // getValue returns null until something has been set on the LiveData.
                sortBarVisible = sortBarVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> dealsSelectedData = null;
            if (model != null) {
                // Slot numbers here must match onFieldChange: slot 1 is dispatched there to
                // onChangeDealsSelected.
                dealsSelectedData = model.isDealsSelected();
            }
            updateLiveDataRegistration(1, dealsSelectedData);
            if (dealsSelectedData != null) {
                dealsSelected = dealsSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> dealsMinPriceData = null;
            if (model != null) {
                dealsMinPriceData = model.getDealsMinPrice();
            }
            // Price slots take LiveData of String, so the price arrives already formatted and is
            // shown as given.
            updateLiveDataRegistration(2, dealsMinPriceData);
            if (dealsMinPriceData != null) {
                dealsMinPrice = dealsMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> pointsSelectedData = null;
            if (model != null) {
                pointsSelectedData = model.isPointsSelected();
            }
            updateLiveDataRegistration(3, pointsSelectedData);
            if (pointsSelectedData != null) {
                pointsSelected = pointsSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> pointsMinPriceData = null;
            if (model != null) {
                pointsMinPriceData = model.getPointsMinPrice();
            }
            updateLiveDataRegistration(4, pointsMinPriceData);
            if (pointsMinPriceData != null) {
                pointsMinPrice = pointsMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> featuredSelectedData = null;
            if (model != null) {
                featuredSelectedData = model.isFeaturedSelected();
            }
            updateLiveDataRegistration(5, featuredSelectedData);
            if (featuredSelectedData != null) {
                featuredSelected = featuredSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> featuredMinPriceData = null;
            if (model != null) {
                featuredMinPriceData = model.getFeaturedMinPrice();
            }
            updateLiveDataRegistration(6, featuredMinPriceData);
            if (featuredMinPriceData != null) {
                featuredMinPrice = featuredMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> cheapestSelectedData = null;
            if (model != null) {
                cheapestSelectedData = model.isCheapestSelected();
            }
            updateLiveDataRegistration(7, cheapestSelectedData);
            if (cheapestSelectedData != null) {
                cheapestSelected = cheapestSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> cheapestMinPriceData = null;
            if (model != null) {
                cheapestMinPriceData = model.getCheapestMinPrice();
            }
            updateLiveDataRegistration(8, cheapestMinPriceData);
            if (cheapestMinPriceData != null) {
                cheapestMinPrice = cheapestMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> closestSelectedData = null;
            if (model != null) {
                closestSelectedData = model.isClosestSelected();
            }
            updateLiveDataRegistration(9, closestSelectedData);
            if (closestSelectedData != null) {
                closestSelected = closestSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> closestMinPriceData = null;
            if (model != null) {
                closestMinPriceData = model.getClosestMinPrice();
            }
            updateLiveDataRegistration(10, closestMinPriceData);
            if (closestMinPriceData != null) {
                closestMinPrice = closestMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> reviewsSelectedData = null;
            if (model != null) {
                reviewsSelectedData = model.isReviewsSelected();
            }
            updateLiveDataRegistration(11, reviewsSelectedData);
            if (reviewsSelectedData != null) {
                reviewsSelected = reviewsSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> reviewsMinPriceData = null;
            if (model != null) {
                reviewsMinPriceData = model.getReviewsMinPrice();
            }
            updateLiveDataRegistration(12, reviewsMinPriceData);
            if (reviewsMinPriceData != null) {
                reviewsMinPrice = reviewsMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> starsSelectedData = null;
            if (model != null) {
                starsSelectedData = model.isStarsSelected();
            }
            updateLiveDataRegistration(13, starsSelectedData);
            if (starsSelectedData != null) {
                starsSelected = starsSelectedData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> starsMinPriceData = null;
            if (model != null) {
                starsMinPriceData = model.getStarsMinPrice();
            }
            updateLiveDataRegistration(14, starsMinPriceData);
            if (starsMinPriceData != null) {
                starsMinPrice = starsMinPriceData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.String> starsTextData = null;
            if (model != null) {
                starsTextData = model.getStarsText();
            }
            // starsText feeds starsLabel; every other label keeps its layout text.
            updateLiveDataRegistration(15, starsTextData);
            if (starsTextData != null) {
                starsText = starsTextData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> closestVisibleData = null;
            if (model != null) {
                closestVisibleData = model.getClosestVisible();
            }
            // Slots 16 and 17 hold visibility, not selection; they control only the closest and
            // points options.
            updateLiveDataRegistration(16, closestVisibleData);
            if (closestVisibleData != null) {
                closestVisible = closestVisibleData.getValue();
            }

            androidx.lifecycle.LiveData<java.lang.Boolean> pointsVisibleData = null;
            if (model != null) {
                pointsVisibleData = model.getPointsVisible();
            }
            updateLiveDataRegistration(17, pointsVisibleData);
            if (pointsVisibleData != null) {
                pointsVisible = pointsVisibleData.getValue();
            }

            // The possibly null Boolean is passed to setViewVisible unchanged, so that helper
            // decides what an unknown visibility means.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.sortBar, sortBarVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dealsPrice, dealsMinPrice);
            // safeUnbox turns a null Boolean into false, so an option whose selected LiveData has
            // no value yet is drawn unselected.
            this.dealsOption.setSelected(safeUnbox(dealsSelected));
            // Listeners are read from plain getters on every pass. With a null model, each
            // option's listener is removed.
            this.dealsOption.setOnClickListener(model != null ? model.getDealsClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.pointsPrice, pointsMinPrice);
            this.pointsOption.setSelected(safeUnbox(pointsSelected));
            this.pointsOption.setOnClickListener(model != null ? model.getPointsClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.featuredPrice, featuredMinPrice);
            this.featuredOption.setSelected(safeUnbox(featuredSelected));
            this.featuredOption.setOnClickListener(model != null ? model.getFeaturedClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.cheapestPrice, cheapestMinPrice);
            this.cheapestOption.setSelected(safeUnbox(cheapestSelected));
            this.cheapestOption.setOnClickListener(model != null ? model.getCheapestClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.closestPrice, closestMinPrice);
            this.closestOption.setSelected(safeUnbox(closestSelected));
            this.closestOption.setOnClickListener(model != null ? model.getClosestClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.reviewsPrice, reviewsMinPrice);
            this.reviewsOption.setSelected(safeUnbox(reviewsSelected));
            this.reviewsOption.setOnClickListener(model != null ? model.getReviewsClickListener() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starsPrice, starsMinPrice);
            this.starsOption.setSelected(safeUnbox(starsSelected));
            this.starsOption.setOnClickListener(model != null ? model.getStarsClickListener() : null);
            // The stars option is the only one whose label text changes with the model.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.starsLabel, starsText);
            // Only the closest and points options can be hidden on their own; the other five
            // options follow only the bar's visibility.
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.closestOption, closestVisible);
            com.pelratra.android.appbase.view.ViewUtils.setViewVisible(this.pointsOption, pointsVisible);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.getSortBarVisible()
        flag 1 (0x2L): model.isDealsSelected()
        flag 2 (0x4L): model.getDealsMinPrice()
        flag 3 (0x8L): model.isPointsSelected()
        flag 4 (0x10L): model.getPointsMinPrice()
        flag 5 (0x20L): model.isFeaturedSelected()
        flag 6 (0x40L): model.getFeaturedMinPrice()
        flag 7 (0x80L): model.isCheapestSelected()
        flag 8 (0x100L): model.getCheapestMinPrice()
        flag 9 (0x200L): model.isClosestSelected()
        flag 10 (0x400L): model.getClosestMinPrice()
        flag 11 (0x800L): model.isReviewsSelected()
        flag 12 (0x1000L): model.getReviewsMinPrice()
        flag 13 (0x2000L): model.isStarsSelected()
        flag 14 (0x4000L): model.getStarsMinPrice()
        flag 15 (0x8000L): model.getStarsText()
        flag 16 (0x10000L): model.getClosestVisible()
        flag 17 (0x20000L): model.getPointsVisible()
        flag 18 (0x40000L): model
        flag 19 (0x80000L): null
    flag mapping end*/
}
