/*
 * Backs a horizontal price calendar: it holds PriceCalendarItem rows, tracks one selected key, and
 * plays entry animations on each row's price bar as it is bound. refreshLayout records the visible
 * position range from the CenterScrollLayoutManager and rebinds every row. Each bind then calls
 * animate, which runs only for positions from latestPosition up to the last visible one, in order.
 * When that last position animates, animationsCompleted latches and onInitiatedAnimationDone fires
 * when its set ends. A click on an unselected row goes through selectItem, which rebinds the old
 * and new rows, and then reaches the ItemSelectedListener. A layout listener on the selected row
 * reports its bar height through AdapterCallback.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.OvershootInterpolator;

import androidx.annotation.IntDef;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.appbase.ui.recycler.BindingViewHolder;
import com.pelratra.android.appbase.ui.binding.BaseItemAdapter;
import com.pelratra.android.common.animation.AnimationEndListener;
import com.pelratra.android.common.ui.tools.CenterScrollLayoutManager;
import com.pelratra.android.core.util.ViewLayoutListener;
import com.pelratra.android.swoodoo.R;

import java.util.ArrayList;
import java.util.List;

public class PriceCalendarAdapter extends BaseItemAdapter<PriceCalendarItem> {

    /**
     * Durations and delays in milliseconds; translation in pixels.
     */
    private static final int INITIAL_ITEM_DELAY = 450;
    private static final int DEFAULT_PRICE_BAR_TRANSLATION_X = 500;
    private static final int DEFAULT_PRICE_BAR_DURATION = 500;
    /**
     * Scales the stagger so the last visible row starts 1.2 × INITIAL_ITEM_DELAY after the first.
     */
    private static final double multiplier = 1.2;

    public static final int ANIMATION_NONE = 0;
    public static final int ANIMATION_PRIMARY_ROW = 1;
    public static final int ANIMATION_SECONDARY_ROW = 2;
    public static final int ANIMATION_EXPAND = 3;

    public static final int INVALID = -1;

    @IntDef({ANIMATION_NONE, ANIMATION_PRIMARY_ROW, ANIMATION_SECONDARY_ROW, ANIMATION_EXPAND})
    public @interface AnimationStyle {
    }

    public interface ItemSelectedListener {
        void onItemSelected(long key);
    }

    public interface AdapterCallback {
        void onInitiatedAnimationDone();
        void onItemHeightSettled(int position, int height);
    }

    private List<PriceCalendarItem> items = new ArrayList<>();

    private AdapterCallback adapterCallback;
    private CenterScrollLayoutManager layoutManager;

    private int firstVisiblePosition;
    private int lastVisibleItemPosition;
    /**
     * Lowest position still allowed to animate; rows below it are skipped, so scrolling back does
     * not replay their animation.
     */
    private int latestPosition = -1;

    @AnimationStyle
    private int animationStyle = ANIMATION_NONE;

    private ItemSelectedListener itemSelectedListener;

    /**
     * Set only by setAnimationActive and never cleared here.
     */
    private boolean animationActive;
    /**
     * Latches true once the last visible position starts animating and is never reset, so no later
     * bind animates.
     */
    private boolean animationsCompleted;

    private long selectedKey = PriceCalendarItem.NO_VALUE;

    /**
     * Reports the selected row's bar top plus the minimum top padding. It fires only once the view
     * has a non-zero height and sits directly in a RecyclerView.
     */
    private View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            if (v.getHeight() > 0) {
                if (v.getParent() instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) v.getParent();
                    int itemHeight = v.findViewById(R.id.priceBar).getTop() + v.getContext().getResources().getDimensionPixelOffset(R.dimen.calendar_price_graph_min_padding_top);
                    if (adapterCallback != null) {
                        adapterCallback.onItemHeightSettled(recyclerView.getChildAdapterPosition(v), itemHeight);
                    }
                }
            }
        }
    };

    public PriceCalendarAdapter(ItemSelectedListener itemSelectedListener) {
        this.itemSelectedListener = itemSelectedListener;
        animationStyle = ANIMATION_NONE;
    }

    private void animate(View priceBar, View dateInfoTop, int position) {
        // if we're not animating, the card doesn't exist or has already been animated
        // do nothing and early exit
        if (!animationActive || getItemCount() == 0 || animationsCompleted) {
            return;
        }

        // if we have no visible items bail out; we can't have the start and end of the animation
        if (lastVisibleItemPosition == 0) {
            return;
        }

        // if we are scrolling down, we always need the last visible position
        boolean isInVisibleRange = position >= latestPosition && position <= lastVisibleItemPosition;
        if (!isInVisibleRange) {
            return;
        }

        AnimatorSet animSet = new AnimatorSet();

        // The latch is set before the set plays, while the callback waits for the animation to
        // end; adapterCallback must be set by then.
        boolean isAtEndOfAnimation = position == lastVisibleItemPosition;

        // Check whether or not we have got to the end of the current set of items
        if (isAtEndOfAnimation) {
            animationsCompleted = true;
            animSet.addListener(new AnimationEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    adapterCallback.onInitiatedAnimationDone();
                }
            });
        }

        // Hidden first so the bar does not show at full opacity during the start delay;
        // ANIMATION_NONE restores it.
        priceBar.setAlpha(0);

        latestPosition = position;

        switch (animationStyle) {
            case ANIMATION_PRIMARY_ROW:
                // Only the scale and fade set gets the staggered delay; the slide in from 500 px
                // starts at once.
                AnimatorSet priceBarAnimSet = createPriceBarAnimationSet(priceBar, new AnticipateOvershootInterpolator(), position);
                priceBarAnimSet.setStartDelay(getMultipliedItemDelay(position));
                animSet.playTogether(priceBarAnimSet,
                        createTranslationAnimator(priceBar, new AnticipateOvershootInterpolator(), DEFAULT_PRICE_BAR_TRANSLATION_X, DEFAULT_PRICE_BAR_DURATION, false));
                animSet.start();
                break;

            case ANIMATION_SECONDARY_ROW:
                priceBarAnimSet = createPriceBarAnimationSet(priceBar, new AnticipateOvershootInterpolator(), position);
                // The date info slides from 750 px and fades in, and the whole set waits a fixed
                // INITIAL_ITEM_DELAY.
                animSet.playTogether(priceBarAnimSet,
                        createTranslationAnimator(dateInfoTop, new DecelerateInterpolator(), DEFAULT_PRICE_BAR_TRANSLATION_X + 250, DEFAULT_PRICE_BAR_DURATION, true));
                animSet.setStartDelay(INITIAL_ITEM_DELAY);
                animSet.start();
                break;

            case ANIMATION_EXPAND:
                // Scale and fade only, with overshoot and no delay or slide.
                animSet.play(createPriceBarAnimationSet(priceBar, new OvershootInterpolator(), position));
                animSet.start();
                break;

            case ANIMATION_NONE:
                priceBar.setAlpha(1);
                break;

            default:
                // Only reachable with a style outside the IntDef; it starts an empty set, which
                // still triggers the end listener when it was added.
                animSet.start();
                break;
        }
    }

    private void handleItemClick(BindingViewHolder holder, View view) {
        performOnItemClick(view, holder);
    }

    /**
     * Fades in from 0 while scaling height from a start that depends on position: 2 / position, so
     * position 1 starts at 2×, 4 at 0.5×, and 0 at 0.9×.
     */
    private AnimatorSet createPriceBarAnimationSet(View view, Interpolator interpolator, int position) {
        ObjectAnimator theAlpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);

        float scaleModifier;

        if (position > 0) {
            scaleModifier = 1f / position * 2;
        }
        else {
            scaleModifier = 0.9f;
        }

        ObjectAnimator theScaleY =
                ObjectAnimator.ofFloat(view, "scaleY", scaleModifier, 1);

//       ensure the pivot for the scaling is set to the bottom of the view
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener<View>(view) {
            @Override
            protected void onLayout() {
                listenedView.setPivotY(listenedView.getMeasuredHeight());
            }
        });

        theScaleY.setInterpolator(interpolator);

        AnimatorSet theSet = new AnimatorSet();
        theSet.playTogether(theScaleY, theAlpha);
        theSet.setDuration(DEFAULT_PRICE_BAR_DURATION);

        return theSet;
    }

    /**
     * Slides from translationX back to 0; with fadeFromZero the alpha is zeroed at once, so the
     * view stays hidden during any start delay.
     */
    private AnimatorSet createTranslationAnimator(View view, Interpolator interpolator, int translationX, int duration, boolean fadeFromZero) {

        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translate = ObjectAnimator.ofFloat(view, "translationX", translationX, 0);
        translate.setInterpolator(interpolator);

        translate.setDuration(duration);

        if (fadeFromZero) {
            view.setAlpha(0f);
            // Keyframes keep the view faint through the first half of the animation fraction
            // before it reaches full opacity.
            ObjectAnimator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 0.2f, 1f);
            fade.setDuration(duration);

            animatorSet.playTogether(translate, fade);
        }
        else {
            animatorSet.play(translate);
        }

        return animatorSet;
    }

    /**
     * Returns 0 when only one position is visible, which avoids dividing by zero.
     */
    private int getMultipliedItemDelay(int position) {
        // E.g. first 2, last 7, position 5: (5-2) × 1.2 × 450 / 5 = 324 ms; the last visible row
        // gets 540 ms.
        return lastVisibleItemPosition > firstVisiblePosition ? ((int) (((position - firstVisiblePosition) * multiplier * INITIAL_ITEM_DELAY) / (lastVisibleItemPosition - firstVisiblePosition))) : 0;
    }

    private void performOnItemClick(View itemView, final BindingViewHolder holder) {

        int adapterPosition = holder.getAdapterPosition();

        // the adapter position may be NO_POSITION if we try to touch an item
        // that is animating away - let's not do anything in this case
        if (adapterPosition < 0) {
            return;
        }

        PriceCalendarItem item = getItem(adapterPosition);

        // A click on the row that is already selected does nothing, so the listener fires only on
        // a change.
        if (!itemView.isSelected()) {
            selectItem(item.getKey());
            itemSelectedListener.onItemSelected(item.getKey());
        }
    }

    public void clearSelection() {
        selectItem(PriceCalendarItem.NO_VALUE);
    }

    /**
     * Linear scan in which the first matching key wins; returns INVALID when no row has the key.
     */
    public int findPositionByKey(long key) {
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).getKey() == key) {
                return i;
            }
        }

        return INVALID;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PriceCalendarItem getItem(int position) {
        return items.get(position);
    }

    /**
     * The adapter's live backing list; changing it bypasses notify calls.
     */
    public List<PriceCalendarItem> getItems() {
        return items;
    }

    public long getSelection() {
        return selectedKey;
    }

    public boolean hasSelection() {
        return selectedKey != PriceCalendarItem.NO_VALUE;
    }

    /**
     * Without a layout manager the entry animation is reported as finished at once;
     * adapterCallback must already be set.
     */
    public void refreshLayout() {

        if (layoutManager == null) {
            adapterCallback.onInitiatedAnimationDone();
            return;
        }

        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
        // Make latest position the previously visible position because we want the end item to animate too
        latestPosition = firstVisiblePosition - 1;

        // Full rebind, which drives animate for each visible row.
        notifyDataSetChanged();
    }

    public void selectItem(long itemKey) {

        // The old position is looked up before selectedKey is overwritten, otherwise the
        // previously selected row would not be rebound and would keep its selected look.
        int previousPosition = findPositionByKey(selectedKey);
        int currentPosition = findPositionByKey(itemKey);

        selectedKey = itemKey;

        notifyItemChanged(previousPosition);
        notifyItemChanged(currentPosition);
    }

    public void setAdapterCallback(AdapterCallback callback) {
        this.adapterCallback = callback;
    }

    public void setAnimationActive() {
        this.animationActive = true;
    }

    public void setAnimationStyle(@AnimationStyle int style) {
        this.animationStyle = style;
    }

    /**
     * Each item recomputes its bar height from the new maximum, then every row is rebound.
     */
    public void setItemMaxHeight(int maxHeight) {
        for(int i = 0; i < getItemCount(); i++) {
            PriceCalendarItem item = getItem(i);
            item.setMaxHeight(maxHeight);
        }

        notifyDataSetChanged();
    }

    public void setLayoutManager(CenterScrollLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    /**
     * Contents are copied into the adapter's own list; selectedKey is kept even if no new item has
     * that key.
     */
    public void updateItems(List<PriceCalendarItem> updatedItems) {
        items.clear();
        items.addAll(updatedItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(BindingViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        View rootView = holder.getDataBinding().getRoot();
        ViewGroup viewGroup = (ViewGroup) rootView;
        // Clipping is off so scaled (up to 2×) or translated bars can draw outside the row bounds.
        viewGroup.setClipChildren(false);
        viewGroup.setClipToPadding(false);

        View priceBar = rootView.findViewById(R.id.priceBar);
        View dateInfoTop = rootView.findViewById(R.id.dateInfoLayout);

        PriceCalendarItem item = getItem(position);

        animate(priceBar, dateInfoTop, position);

        boolean isItemSelected = selectedKey != PriceCalendarItem.NO_VALUE && item.getKey() == selectedKey;
        // A row counts as active when it is selected or its value differs from zero.
        boolean isItemActive = isItemSelected || item.getValue() != 0;

        rootView.setSelected(isItemSelected);
        rootView.setActivated(isItemActive);

        if (isItemSelected) {
            // The listener is attached only to the selected row, and removed on rebind as
            // unselected because holders are recycled.
            rootView.addOnLayoutChangeListener(layoutListener);
        } else {
            rootView.removeOnLayoutChangeListener(layoutListener);
        }

        // Replaced on every bind; the click reads the holder's current adapter position, not the
        // bound one.
        rootView.setOnClickListener((view) -> {
            handleItemClick(holder, view);
        });
    }
}
