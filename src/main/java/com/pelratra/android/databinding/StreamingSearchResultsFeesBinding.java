/*
 * Binds the views of an inflated layout to the LiveData properties and click listeners of a
 * FlightResultsNavigationViewModel, and passes the same model on to an included saved-items
 * sub-binding. Each observed LiveData has a slot number from 0 to 16 and a matching bit in
 * mDirtyFlags. A change that arrives through onFieldChange sets that bit, while setViewModel and
 * invalidateAll set the two higher bits that stand for everything. executeBindings runs after
 * requestRebind. It takes and clears the flags under the object lock, re-reads only the properties
 * whose bits are set, re-registers their observers and pushes the values onto the views. All views
 * are found once, in the constructor, from the array that mapBindings produces.
 */
package com.pelratra.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelratra.android.BR;
import com.pelratra.android.appbase.view.ImageViewBindings;
import com.pelratra.android.appbase.view.ViewUtils;
import com.pelratra.android.streamingsearch.results.list.flight.FlightResultsNavigationViewModel;
import com.pelratra.android.swoodoo.R;

/**
 * Extends FlightFeesBindingBase, which supplies the twelve shared view fields and the inherited
 * mViewModel. This class adds the root container, the two tooltip frames, the filters tooltip text
 * and the included child binding, and drives all of them from one set of dirty flags.
 */
public class StreamingSearchResultsFeesBinding extends FlightFeesBindingBase {

    /**
     * Describes one include: the view in binding slot 10, which becomes savedItem, holds the
     * saved-view layout, and that layout's binding object is stored at slot 16 of the mapped
     * array.
     */
    @Nullable
    private static final IncludedLayouts sIncludes;
    /**
     * Stays null, so every slot is filled from the layout's binding tags and the include, not from
     * a separate table of view ids.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Child binding for the included layout. It receives this binding's view model, lifecycle
     * owner and invalidation, and it is also checked for pending work and run at the end of each
     * pass here.
     */
    @NonNull
    private final StreamingSearchResultsPhoenixSavedViewBinding savedItemsView;
    /**
     * Bits 0x1 through 0x10000 mark the seventeen LiveData slots (bit = 1 << slot), 0x20000 marks
     * a new view model and 0x40000 a full invalidate. Starting at -1 marks every bit dirty, but
     * the constructor's invalidateAll replaces that with 0x40000 at once.
     */
    private long mDirtyFlags = -1L;

    static {
        // Seventeen is the length of the mapped bindings array, indices 0 to 16, with the
        // include's binding in the last slot.
        sIncludes = new IncludedLayouts(17);
        sIncludes.setIncludes(10, new String[]{"streamingsearch_results_phoenix_savedlayout_savedview"}, new int[]{16}, new int[]{R.layout.streamingsearch_results_phoenix_savedlayout_savedview});
        sViewsWithIds = null;
    }

    /**
     * Slot 0, the layout's root; its visibility follows viewModel.viewVisibility, and a missing
     * value leaves it visible.
     */
    @NonNull
    private final ConstraintLayout containerLayout;
    /**
     * Slot 13; shown and hidden together with feesToolTipTriangle, and its clicks go to the
     * model's tooltipClickListener.
     */
    @NonNull
    private final FrameLayout feesTooltipFrame;
    /**
     * Slot 14; paired with filtersToolTipTriangle for visibility, and its clicks go to
     * filtersTooltipClickListener.
     */
    @NonNull
    private final FrameLayout filtersTooltipFrame;
    /**
     * Slot 15; receives the CharSequence value of filtersTooltipText, not a String, unlike the two
     * count labels.
     */
    @NonNull
    private final TextView filtersTooltipText;

    /**
     * Public entry point: mapBindings walks the root view once and returns the 17 slot objects,
     * which the private constructor then casts to their view types.
     */
    public StreamingSearchResultsFeesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    /**
     * The bindings array must be the one mapBindings produced for this layout, because every field
     * below is taken from a fixed slot position.
     */
    private StreamingSearchResultsFeesBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
                                              @NonNull Object[] bindings) {
        // The third argument, 17, is the number of observed LiveData slots (0 to 16, matching
        // onFieldChange). The twelve casts fill the base class fields in its parameter order, so
        // the slot indices here must match the layout's tags, or a cast fails or a field ends up
        // bound to the wrong view.
        super(bindingComponent, root, 17
                , (TextView) bindings[8]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (TextView) bindings[4]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[6]
                , (ImageView) bindings[12]
                , (ImageView) bindings[7]
                , (LinearLayout) bindings[10]
                , (View) bindings[9]
                , (LinearLayout) bindings[1]
                , (View) bindings[5]
        );
        // Clears the placeholder tag that mapBindings used to find each view, so the tag is free
        // once the field holds the reference.
        this.activeCount.setTag(null);
        this.feesCount.setTag(null);
        this.feesIcon.setTag(null);
        this.feesLabel.setTag(null);
        this.feesToolTipTriangle.setTag(null);
        this.filters.setTag(null);
        this.filtersToolTipTriangle.setTag(null);
        this.icon.setTag(null);
        // Slot 0 is the root container, which this class keeps for itself because the base class
        // has no field for it.
        this.containerLayout = (ConstraintLayout) bindings[0];
        this.containerLayout.setTag(null);
        // Slot 16 holds a binding object rather than a View, because sIncludes put the included
        // layout's binding there.
        this.savedItemsView = (StreamingSearchResultsPhoenixSavedViewBinding) bindings[16];
        // Links the child binding to this one as its container, alongside the explicit
        // invalidateAll, hasPendingBindings and executeBindingsOn calls made elsewhere in this
        // class.
        setContainedBinding(this.savedItemsView);
        this.feesTooltipFrame = (FrameLayout) bindings[13];
        this.feesTooltipFrame.setTag(null);
        this.filtersTooltipFrame = (FrameLayout) bindings[14];
        this.filtersTooltipFrame.setTag(null);
        this.filtersTooltipText = (TextView) bindings[15];
        this.filtersTooltipText.setTag(null);
        this.savedItem.setTag(null);
        this.savedItemDivider.setTag(null);
        this.toggleFees.setTag(null);
        this.toggleFeesDivider.setTag(null);
        // Stores this binding on the root view so that it can be looked up from that view later.
        setRootTag(root);
        // Marks everything dirty and schedules the first pass. Until a view model is set, that
        // pass clears all click listeners and applies the null-value defaults, for example
        // View.GONE for the counters and tooltips.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, which drops any pending slot bits. Those bits are no longer
            // needed, because 0x40000 is inside every block's mask (each includes 0x60000), so the
            // next pass rebinds every property.
            mDirtyFlags = 0x40000L;
        }
        // The child is invalidated too, so its views are refreshed in the same cycle as this
        // layout.
        this.savedItemsView.invalidateAll();
        // Schedules executeBindings for later instead of running it now.
        requestRebind();
    }

    /**
     * Reports pending work if either this binding's flags or the child's are non-zero.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that onFieldChange handlers, setViewModel and
            // executeBindings use to write the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (savedItemsView.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 101 is the id of the viewModel variable
        if (BR.viewModel == variableId) {
            // Only the viewModel variable is known here. A non-null object of another type fails
            // this cast with ClassCastException, while null passes through and clears the model.
            setViewModel((FlightResultsNavigationViewModel) variable);
        } else {
            // Any other id returns false, so the caller learns that this layout has no such
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every call, even with the same model or null, sets bit 0x20000 and schedules a rebind.
     * Because 0x20000 is in every block's mask, a new model refreshes all seventeen properties,
     * their observers and the five click listeners.
     */
    @Override
    public void setViewModel(@Nullable FlightResultsNavigationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x20000L;
        }
        // Lets anything observing this binding's own properties know that the viewModel variable
        // changed.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The base call keeps the owner for this binding's LiveData observers. Passing it on means the
     * child observes its LiveData under the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.savedItemsView.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Called when an observed LiveData registered at slot localFieldId emits. The case numbers
     * here must match the first argument of each updateLiveDataRegistration call in
     * executeBindings, and a true result asks for a rebind. Example: feeCountText emitting arrives
     * as slot 5 and sets bit 0x20. The next pass redoes only blocks whose mask includes 0x20,
     * which here means the feesCount text alone.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeViewModelFeesIconVisibility((LiveData<Integer>) object, fieldId);
            case 1:
                return onChangeViewModelSavedItemsVisible((LiveData<Boolean>) object, fieldId);
            case 2:
                return onChangeViewModelFeeCountVisibility((LiveData<Integer>) object, fieldId);
            case 3:
                return onChangeViewModelFilterCountText((LiveData<String>) object, fieldId);
            case 4:
                return onChangeViewModelFiltersTooltipText((LiveData<CharSequence>) object, fieldId);
            case 5:
                return onChangeViewModelFeeCountText((LiveData<String>) object, fieldId);
            case 6:
                return onChangeViewModelFiltersIconVisibility((LiveData<Integer>) object, fieldId);
            case 7:
                return onChangeViewModelFeesIcon((LiveData<Integer>) object, fieldId);
            case 8:
                return onChangeViewModelViewVisibility((LiveData<Integer>) object, fieldId);
            case 9:
                return onChangeViewModelFeesBackground((MediatorLiveData<Integer>) object, fieldId);
            case 10:
                return onChangeViewModelToolTipVisibility((LiveData<Integer>) object, fieldId);
            case 11:
                return onChangeViewModelFiltersVisible((LiveData<Boolean>) object, fieldId);
            case 12:
                return onChangeViewModelFiltersButtonBackground((LiveData<Integer>) object, fieldId);
            case 13:
                return onChangeViewModelFeesVisibility((LiveData<Integer>) object, fieldId);
            case 14:
                return onChangeViewModelFiltersToolTipVisibility((LiveData<Integer>) object, fieldId);
            case 15:
                return onChangeViewModelFeesText((LiveData<Integer>) object, fieldId);
            case 16:
                return onChangeViewModelFilterCountVisibility((LiveData<Integer>) object, fieldId);
        }
        // Unknown slots change no flags and request no rebind.
        return false;
    }

    /**
     * Like every handler below, it reacts only to BR._all, marks its one bit and returns true. The
     * value itself is read later in executeBindings. Bit 0x1 refreshes feesIcon visibility.
     */
    private boolean onChangeViewModelFeesIconVisibility(LiveData<Integer> viewModelFeesIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 refreshes the visibility of savedItem and savedItemDivider together.
     */
    private boolean onChangeViewModelSavedItemsVisible(LiveData<Boolean> viewModelSavedItemsVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 refreshes feesCount visibility.
     */
    private boolean onChangeViewModelFeeCountVisibility(LiveData<Integer> viewModelFeeCountVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8 refreshes the activeCount text.
     */
    private boolean onChangeViewModelFilterCountText(LiveData<String> viewModelFilterCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10 refreshes the filtersTooltipText text.
     */
    private boolean onChangeViewModelFiltersTooltipText(LiveData<CharSequence> viewModelFiltersTooltipText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x20 refreshes the feesCount text.
     */
    private boolean onChangeViewModelFeeCountText(LiveData<String> viewModelFeeCountText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x40 refreshes icon visibility.
     */
    private boolean onChangeViewModelFiltersIconVisibility(LiveData<Integer> viewModelFiltersIconVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x80 refreshes the feesIcon image.
     */
    private boolean onChangeViewModelFeesIcon(LiveData<Integer> viewModelFeesIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x100 refreshes containerLayout visibility, which hides or shows the whole layout.
     */
    private boolean onChangeViewModelViewVisibility(LiveData<Integer> viewModelViewVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x200 refreshes the toggleFees background. The cast in onFieldChange for slot 9 is to
     * MediatorLiveData, so the object registered at slot 9 must be of that type, or the cast
     * throws.
     */
    private boolean onChangeViewModelFeesBackground(MediatorLiveData<Integer> viewModelFeesBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x400 refreshes feesToolTipTriangle and feesTooltipFrame together.
     */
    private boolean onChangeViewModelToolTipVisibility(LiveData<Integer> viewModelToolTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x800 refreshes filters visibility.
     */
    private boolean onChangeViewModelFiltersVisible(LiveData<Boolean> viewModelFiltersVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x1000 refreshes the filters background.
     */
    private boolean onChangeViewModelFiltersButtonBackground(LiveData<Integer> viewModelFiltersButtonBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2000 refreshes toggleFees and toggleFeesDivider visibility together.
     */
    private boolean onChangeViewModelFeesVisibility(LiveData<Integer> viewModelFeesVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4000 refreshes filtersToolTipTriangle and filtersTooltipFrame together.
     */
    private boolean onChangeViewModelFiltersToolTipVisibility(LiveData<Integer> viewModelFiltersToolTipVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x8000 refreshes the feesLabel text resource.
     */
    private boolean onChangeViewModelFeesText(LiveData<Integer> viewModelFeesText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x10000 refreshes activeCount visibility; it is the highest slot bit.
     */
    private boolean onChangeViewModelFilterCountVisibility(LiveData<Integer> viewModelFilterCountVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads every property whose bit is set into locals, then it
     * applies those locals to the views under the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swaps the flags for zero under the lock before doing any work. A LiveData change that
        // arrives mid-pass therefore sets a fresh bit and gets its own pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Read once, so every block in this pass sees the same model even if setViewModel replaces
        // the field meanwhile.
        FlightResultsNavigationViewModel viewModel = mViewModel;
        // Locals start as null, false or 0. A value reaches a view only when the same mask that
        // computed it is set. The exception is the listeners: they stay null when the model is
        // null, and are then written as null, which clears the click handlers.
        View.OnClickListener viewModelFiltersTooltipClickListener = null;
        View.OnClickListener viewModelSavedItemsClickListener = null;
        View.OnClickListener viewModelFeesClickListener = null;
        View.OnClickListener viewModelFiltersClickListener = null;
        View.OnClickListener viewModelTooltipClickListener = null;
        Integer viewModelFeesIconVisibilityValue = null;
        boolean viewModelFeesIconVisibilityIsNull = false;
        Boolean viewModelSavedItemsVisibleValue = null;
        Integer viewModelFeeCountVisibilityValue = null;
        boolean viewModelFeeCountVisibilityIsNull = false;
        String viewModelFilterCountTextValue = null;
        CharSequence viewModelFiltersTooltipTextValue = null;
        String viewModelFeeCountTextValue = null;
        Integer viewModelFiltersIconVisibilityValue = null;
        boolean viewModelFiltersIconVisibilityIsNull = false;
        Integer viewModelFeesIconValue = null;
        Integer viewModelViewVisibilityValue = null;
        boolean viewModelViewVisibilityIsNull = false;
        int viewModelFeesBackgroundValue = 0;
        Integer viewModelToolTipVisibilityValue = null;
        boolean viewModelToolTipVisibilityIsNull = false;
        Boolean viewModelFiltersVisibleValue = null;
        int viewModelFiltersButtonBackgroundValue = 0;
        Integer viewModelFeesVisibilityValue = null;
        boolean viewModelFeesVisibilityIsNull = false;
        Integer viewModelFiltersToolTipVisibilityValue = null;
        boolean viewModelFiltersToolTipVisibilityIsNull = false;
        int viewModelFeesTextValue = 0;
        Integer viewModelFilterCountVisibilityValue = null;
        boolean viewModelFilterCountVisibilityIsNull = false;

        // 0x7ffff covers all nineteen low bits; with none of them set, there is nothing to read or
        // apply.
        if ((dirtyFlags & 0x7ffffL) != 0) {

            // Listeners are re-read only when the model is new or everything was invalidated. A
            // LiveData change never touches them.
            if ((dirtyFlags & 0x60000L) != 0 && viewModel != null) {
                // read viewModel.filtersTooltipClickListener
                viewModelFiltersTooltipClickListener = viewModel.getFiltersTooltipClickListener();
                // read viewModel.savedItemsClickListener
                viewModelSavedItemsClickListener = viewModel.getSavedItemsClickListener();
                // read viewModel.feesClickListener
                viewModelFeesClickListener = viewModel.getFeesClickListener();
                // read viewModel.filtersClickListener
                viewModelFiltersClickListener = viewModel.getFiltersClickListener();
                // read viewModel.tooltipClickListener
                viewModelTooltipClickListener = viewModel.getTooltipClickListener();
            }

            // Runs for bit 0x1 or either global bit, and fetches the LiveData from the model again
            // rather than caching it, so the LiveData of a replaced model is picked up.
            if ((dirtyFlags & 0x60001L) != 0) {
                LiveData<Integer> viewModelFeesIconVisibility = null;
                if (viewModel != null) {
                    // read viewModel.feesIconVisibility
                    viewModelFeesIconVisibility = viewModel.getFeesIconVisibility();
                }
                // Moves the slot-0 observer to this LiveData, or drops it when it is null. Without
                // this step, the new model's changes would never reach onFieldChange.
                updateLiveDataRegistration(0, viewModelFeesIconVisibility);

                if (viewModelFeesIconVisibility != null) {
                    // read viewModel.feesIconVisibility.getValue()
                    viewModelFeesIconVisibilityValue = viewModelFeesIconVisibility.getValue();
                }
                // A null model, a null LiveData and a LiveData with no value yet all end up here
                // as null.
                viewModelFeesIconVisibilityIsNull = viewModelFeesIconVisibilityValue == null;
                // Marks which branch was taken in the local flag copy only; mDirtyFlags is not
                // written here.
                if ((dirtyFlags & 0x60001L) != 0) {
                    if (viewModelFeesIconVisibilityIsNull) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
            }

            // savedItemsVisible stays a Boolean, and ViewUtils.setViewVisible receives it as it
            // is, null included.
            if ((dirtyFlags & 0x60002L) != 0) {
                LiveData<Boolean> viewModelSavedItemsVisible = null;
                if (viewModel != null) {
                    // read viewModel.savedItemsVisible
                    viewModelSavedItemsVisible = viewModel.getSavedItemsVisible();
                }
                updateLiveDataRegistration(1, viewModelSavedItemsVisible);

                if (viewModelSavedItemsVisible != null) {
                    // read viewModel.savedItemsVisible.getValue()
                    viewModelSavedItemsVisibleValue = viewModelSavedItemsVisible.getValue();
                }
            }

            if ((dirtyFlags & 0x60004L) != 0) {
                LiveData<Integer> viewModelFeeCountVisibility = null;
                if (viewModel != null) {
                    // read viewModel.feeCountVisibility
                    viewModelFeeCountVisibility = viewModel.getFeeCountVisibility();
                }
                updateLiveDataRegistration(2, viewModelFeeCountVisibility);

                if (viewModelFeeCountVisibility != null) {
                    // read viewModel.feeCountVisibility.getValue()
                    viewModelFeeCountVisibilityValue = viewModelFeeCountVisibility.getValue();
                }
                viewModelFeeCountVisibilityIsNull = viewModelFeeCountVisibilityValue == null;
                if ((dirtyFlags & 0x60004L) != 0) {
                    if (viewModelFeeCountVisibilityIsNull) {
                        dirtyFlags |= 0x400000000L;
                    } else {
                        dirtyFlags |= 0x200000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x60008L) != 0) {
                LiveData<String> viewModelFilterCountText = null;
                if (viewModel != null) {
                    // read viewModel.filterCountText
                    viewModelFilterCountText = viewModel.getFilterCountText();
                }
                updateLiveDataRegistration(3, viewModelFilterCountText);

                if (viewModelFilterCountText != null) {
                    // read viewModel.filterCountText.getValue()
                    viewModelFilterCountTextValue = viewModelFilterCountText.getValue();
                }
            }

            // The tooltip text is kept as a CharSequence through to the setter.
            if ((dirtyFlags & 0x60010L) != 0) {
                LiveData<CharSequence> viewModelFiltersTooltipText = null;
                if (viewModel != null) {
                    // read viewModel.filtersTooltipText
                    viewModelFiltersTooltipText = viewModel.getFiltersTooltipText();
                }
                updateLiveDataRegistration(4, viewModelFiltersTooltipText);

                if (viewModelFiltersTooltipText != null) {
                    // read viewModel.filtersTooltipText.getValue()
                    viewModelFiltersTooltipTextValue = viewModelFiltersTooltipText.getValue();
                }
            }

            if ((dirtyFlags & 0x60020L) != 0) {
                LiveData<String> viewModelFeeCountText = null;
                if (viewModel != null) {
                    // read viewModel.feeCountText
                    viewModelFeeCountText = viewModel.getFeeCountText();
                }
                updateLiveDataRegistration(5, viewModelFeeCountText);

                if (viewModelFeeCountText != null) {
                    // read viewModel.feeCountText.getValue()
                    viewModelFeeCountTextValue = viewModelFeeCountText.getValue();
                }
            }

            if ((dirtyFlags & 0x60040L) != 0) {
                LiveData<Integer> viewModelFiltersIconVisibility = null;
                if (viewModel != null) {
                    // read viewModel.filtersIconVisibility
                    viewModelFiltersIconVisibility = viewModel.getFiltersIconVisibility();
                }
                updateLiveDataRegistration(6, viewModelFiltersIconVisibility);

                if (viewModelFiltersIconVisibility != null) {
                    // read viewModel.filtersIconVisibility.getValue()
                    viewModelFiltersIconVisibilityValue = viewModelFiltersIconVisibility.getValue();
                }
                viewModelFiltersIconVisibilityIsNull = viewModelFiltersIconVisibilityValue == null;
                if ((dirtyFlags & 0x60040L) != 0) {
                    if (viewModelFiltersIconVisibilityIsNull) {
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x2000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x60080L) != 0) {
                LiveData<Integer> viewModelFeesIcon = null;
                if (viewModel != null) {
                    // read viewModel.feesIcon
                    viewModelFeesIcon = viewModel.getFeesIcon();
                }
                updateLiveDataRegistration(7, viewModelFeesIcon);

                if (viewModelFeesIcon != null) {
                    // read viewModel.feesIcon.getValue()
                    viewModelFeesIconValue = viewModelFeesIcon.getValue();
                }
            }

            if ((dirtyFlags & 0x60100L) != 0) {
                LiveData<Integer> viewModelViewVisibility = null;
                if (viewModel != null) {
                    // read viewModel.viewVisibility
                    viewModelViewVisibility = viewModel.getViewVisibility();
                }
                updateLiveDataRegistration(8, viewModelViewVisibility);

                if (viewModelViewVisibility != null) {
                    // read viewModel.viewVisibility.getValue()
                    viewModelViewVisibilityValue = viewModelViewVisibility.getValue();
                }
                viewModelViewVisibilityIsNull = viewModelViewVisibilityValue == null;
                if ((dirtyFlags & 0x60100L) != 0) {
                    if (viewModelViewVisibilityIsNull) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }
            }

            // After registration, safeUnbox below turns a missing model, LiveData or value into 0,
            // so the background setter then receives 0.
            if ((dirtyFlags & 0x60200L) != 0) {
                LiveData<Integer> viewModelFeesBackground = null;
                if (viewModel != null) {
                    // read viewModel.feesBackground
                    viewModelFeesBackground = viewModel.getFeesBackground();
                }
                updateLiveDataRegistration(9, viewModelFeesBackground);

                // read safeUnbox(viewModel.feesBackground.getValue())
                viewModelFeesBackgroundValue = ViewDataBinding.safeUnbox(viewModelFeesBackground != null ? viewModelFeesBackground.getValue() : null);
            }

            if ((dirtyFlags & 0x60400L) != 0) {
                LiveData<Integer> viewModelToolTipVisibility = null;
                if (viewModel != null) {
                    // read viewModel.toolTipVisibility
                    viewModelToolTipVisibility = viewModel.getToolTipVisibility();
                }
                updateLiveDataRegistration(10, viewModelToolTipVisibility);

                if (viewModelToolTipVisibility != null) {
                    // read viewModel.toolTipVisibility.getValue()
                    viewModelToolTipVisibilityValue = viewModelToolTipVisibility.getValue();
                }
                viewModelToolTipVisibilityIsNull = viewModelToolTipVisibilityValue == null;
                if ((dirtyFlags & 0x60400L) != 0) {
                    if (viewModelToolTipVisibilityIsNull) {
                        dirtyFlags |= 0x100000000L;
                    } else {
                        dirtyFlags |= 0x80000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x60800L) != 0) {
                LiveData<Boolean> viewModelFiltersVisible = null;
                if (viewModel != null) {
                    // read viewModel.filtersVisible
                    viewModelFiltersVisible = viewModel.getFiltersVisible();
                }
                updateLiveDataRegistration(11, viewModelFiltersVisible);

                if (viewModelFiltersVisible != null) {
                    // read viewModel.filtersVisible.getValue()
                    viewModelFiltersVisibleValue = viewModelFiltersVisible.getValue();
                }
            }

            // Same unboxing as the fees background: a missing filtersButtonBackground value
            // becomes 0.
            if ((dirtyFlags & 0x61000L) != 0) {
                LiveData<Integer> viewModelFiltersButtonBackground = null;
                if (viewModel != null) {
                    // read viewModel.filtersButtonBackground
                    viewModelFiltersButtonBackground = viewModel.getFiltersButtonBackground();
                }
                updateLiveDataRegistration(12, viewModelFiltersButtonBackground);

                // read safeUnbox(viewModel.filtersButtonBackground.getValue())
                viewModelFiltersButtonBackgroundValue = ViewDataBinding.safeUnbox(viewModelFiltersButtonBackground != null ? viewModelFiltersButtonBackground.getValue() : null);
            }

            if ((dirtyFlags & 0x62000L) != 0) {
                LiveData<Integer> viewModelFeesVisibility = null;
                if (viewModel != null) {
                    // read viewModel.feesVisibility
                    viewModelFeesVisibility = viewModel.getFeesVisibility();
                }
                updateLiveDataRegistration(13, viewModelFeesVisibility);

                if (viewModelFeesVisibility != null) {
                    // read viewModel.feesVisibility.getValue()
                    viewModelFeesVisibilityValue = viewModelFeesVisibility.getValue();
                }
                viewModelFeesVisibilityIsNull = viewModelFeesVisibilityValue == null;
                if ((dirtyFlags & 0x62000L) != 0) {
                    if (viewModelFeesVisibilityIsNull) {
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x20000000L;
                    }
                }
            }

            if ((dirtyFlags & 0x64000L) != 0) {
                LiveData<Integer> viewModelFiltersToolTipVisibility = null;
                if (viewModel != null) {
                    // read viewModel.filtersToolTipVisibility
                    viewModelFiltersToolTipVisibility = viewModel.getFiltersToolTipVisibility();
                }
                updateLiveDataRegistration(14, viewModelFiltersToolTipVisibility);

                if (viewModelFiltersToolTipVisibility != null) {
                    // read viewModel.filtersToolTipVisibility.getValue()
                    viewModelFiltersToolTipVisibilityValue = viewModelFiltersToolTipVisibility.getValue();
                }
                viewModelFiltersToolTipVisibilityIsNull = viewModelFiltersToolTipVisibilityValue == null;
                if ((dirtyFlags & 0x64000L) != 0) {
                    if (viewModelFiltersToolTipVisibilityIsNull) {
                        dirtyFlags |= 0x100000L;
                    } else {
                        dirtyFlags |= 0x80000L;
                    }
                }
            }

            // A missing feesText value becomes resource id 0 when it is passed to setTextResId.
            if ((dirtyFlags & 0x68000L) != 0) {
                LiveData<Integer> viewModelFeesText = null;
                if (viewModel != null) {
                    // read viewModel.feesText
                    viewModelFeesText = viewModel.getFeesText();
                }
                updateLiveDataRegistration(15, viewModelFeesText);

                // read safeUnbox(viewModel.feesText.getValue())
                viewModelFeesTextValue = ViewDataBinding.safeUnbox(viewModelFeesText != null ? viewModelFeesText.getValue() : null);
            }

            // Mask 0x70000 is bit 0x10000 plus the two global bits.
            if ((dirtyFlags & 0x70000L) != 0) {
                LiveData<Integer> viewModelFilterCountVisibility = null;
                if (viewModel != null) {
                    // read viewModel.filterCountVisibility
                    viewModelFilterCountVisibility = viewModel.getFilterCountVisibility();
                }
                updateLiveDataRegistration(16, viewModelFilterCountVisibility);

                if (viewModelFilterCountVisibility != null) {
                    // read viewModel.filterCountVisibility.getValue()
                    viewModelFilterCountVisibilityValue = viewModelFilterCountVisibility.getValue();
                }
                viewModelFilterCountVisibilityIsNull = viewModelFilterCountVisibilityValue == null;
                if ((dirtyFlags & 0x70000L) != 0) {
                    if (viewModelFilterCountVisibilityIsNull) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
            }
        }

        // a missing value hides the tooltips and counters, but leaves the icons and the whole view visible
        int filtersToolTipVisibility = 0;
        // Example: a filtersToolTipVisibility value of View.VISIBLE shows both the filters
        // triangle and its frame. If the LiveData has no value yet, both get View.GONE instead.
        if ((dirtyFlags & 0x64000L) != 0) {
            filtersToolTipVisibility = viewModelFiltersToolTipVisibilityIsNull ? View.GONE : viewModelFiltersToolTipVisibilityValue.intValue();
        }
        int feesIconVisibility = 0;
        // The null check in the condition keeps intValue from throwing.
        if ((dirtyFlags & 0x60001L) != 0 && !viewModelFeesIconVisibilityIsNull) {
            feesIconVisibility = viewModelFeesIconVisibilityValue.intValue();
        }
        int filterCountVisibility = 0;
        if ((dirtyFlags & 0x70000L) != 0) {
            filterCountVisibility = viewModelFilterCountVisibilityIsNull ? View.GONE : viewModelFilterCountVisibilityValue.intValue();
        }
        int filtersIconVisibility = 0;
        if ((dirtyFlags & 0x60040L) != 0 && !viewModelFiltersIconVisibilityIsNull) {
            // Unboxes the Integer directly; the null check in the condition keeps this line from
            // throwing.
            filtersIconVisibility = viewModelFiltersIconVisibilityValue;
        }
        int viewVisibility = 0;
        if ((dirtyFlags & 0x60100L) != 0) {
            viewVisibility = viewModelViewVisibilityIsNull ? View.VISIBLE : viewModelViewVisibilityValue.intValue();
        }
        int feesVisibility = 0;
        if ((dirtyFlags & 0x62000L) != 0) {
            feesVisibility = viewModelFeesVisibilityIsNull ? View.GONE : viewModelFeesVisibilityValue.intValue();
        }
        int toolTipVisibility = 0;
        if ((dirtyFlags & 0x60400L) != 0) {
            toolTipVisibility = viewModelToolTipVisibilityIsNull ? View.GONE : viewModelToolTipVisibilityValue.intValue();
        }
        int feeCountVisibility = 0;
        if ((dirtyFlags & 0x60004L) != 0) {
            feeCountVisibility = viewModelFeeCountVisibilityIsNull ? View.GONE : viewModelFeeCountVisibilityValue.intValue();
        }

        // Text is set before visibility for each label, and each setter runs under the same mask
        // as the value it uses, so only views tied to changed properties are touched.
        if ((dirtyFlags & 0x60008L) != 0) {
            TextViewBindingAdapter.setText(this.activeCount, viewModelFilterCountTextValue);
        }
        if ((dirtyFlags & 0x70000L) != 0) {
            this.activeCount.setVisibility(filterCountVisibility);
        }
        if ((dirtyFlags & 0x60020L) != 0) {
            TextViewBindingAdapter.setText(this.feesCount, viewModelFeeCountTextValue);
        }
        if ((dirtyFlags & 0x60004L) != 0) {
            this.feesCount.setVisibility(feeCountVisibility);
        }
        if ((dirtyFlags & 0x60080L) != 0) {
            // The Integer is passed boxed, null included, to ImageViewBindings.
            ImageViewBindings.setAndroidImageSource(this.feesIcon, viewModelFeesIconValue);
        }
        if ((dirtyFlags & 0x60001L) != 0) {
            this.feesIcon.setVisibility(feesIconVisibility);
        }
        if ((dirtyFlags & 0x68000L) != 0) {
            // Sets the label from a resource id rather than a string.
            ViewUtils.setTextResId(this.feesLabel, viewModelFeesTextValue);
        }
        // The fees triangle and its frame take one computed visibility, so they are always shown
        // or hidden together.
        if ((dirtyFlags & 0x60400L) != 0) {
            this.feesToolTipTriangle.setVisibility(toolTipVisibility);
            this.feesTooltipFrame.setVisibility(toolTipVisibility);
        }
        // Runs only for a new model or a full invalidate. With a null model, every listener here
        // is null.
        if ((dirtyFlags & 0x60000L) != 0) {
            this.filters.setOnClickListener(viewModelFiltersClickListener);
            // The included layout's root and savedItem share the saved-items listener.
            this.savedItemsView.getRoot().setOnClickListener(viewModelSavedItemsClickListener);
            // Hands the same model to the child. The child's own pass is forced at the end of this
            // method.
            this.savedItemsView.setViewModel(viewModel);
            this.feesTooltipFrame.setOnClickListener(viewModelTooltipClickListener);
            this.filtersTooltipFrame.setOnClickListener(viewModelFiltersTooltipClickListener);
            this.savedItem.setOnClickListener(viewModelSavedItemsClickListener);
            this.toggleFees.setOnClickListener(viewModelFeesClickListener);
        }
        if ((dirtyFlags & 0x61000L) != 0) {
            // Runs for bit 0x1000 or a global bit, with 0 when the value is missing.
            ViewUtils.setBackgroundResource(this.filters, viewModelFiltersButtonBackgroundValue);
        }
        if ((dirtyFlags & 0x60800L) != 0) {
            // filters is shown through a Boolean, unlike the Integer visibility values used for
            // the other views.
            ViewUtils.setViewVisible(this.filters, viewModelFiltersVisibleValue);
        }
        if ((dirtyFlags & 0x64000L) != 0) {
            this.filtersToolTipTriangle.setVisibility(filtersToolTipVisibility);
            this.filtersTooltipFrame.setVisibility(filtersToolTipVisibility);
        }
        if ((dirtyFlags & 0x60040L) != 0) {
            this.icon.setVisibility(filtersIconVisibility);
        }
        if ((dirtyFlags & 0x60100L) != 0) {
            this.containerLayout.setVisibility(viewVisibility);
        }
        if ((dirtyFlags & 0x60010L) != 0) {
            TextViewBindingAdapter.setText(this.filtersTooltipText, viewModelFiltersTooltipTextValue);
        }
        // The saved item and its divider share one Boolean.
        if ((dirtyFlags & 0x60002L) != 0) {
            ViewUtils.setViewVisible(this.savedItem, viewModelSavedItemsVisibleValue);
            ViewUtils.setViewVisible(this.savedItemDivider, viewModelSavedItemsVisibleValue);
        }
        if ((dirtyFlags & 0x62000L) != 0) {
            this.toggleFees.setVisibility(feesVisibility);
            this.toggleFeesDivider.setVisibility(feesVisibility);
        }
        // The fees toggle background is set after its visibility, with 0 when the value is
        // missing.
        if ((dirtyFlags & 0x60200L) != 0) {
            ViewUtils.setBackgroundResource(this.toggleFees, viewModelFeesBackgroundValue);
        }
        // Runs the child's pending bindings now, inside this pass, after setViewModel above has
        // marked it dirty, so the included layout updates at the same time as this one.
        ViewDataBinding.executeBindingsOn(this.savedItemsView);
    }
}
