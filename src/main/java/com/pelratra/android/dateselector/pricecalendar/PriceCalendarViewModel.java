/*
 * Backs the price bar chart as an observable view model. It turns source models into
 * PriceCalendarItem bars through a subclass factory, keeps them in a PriceCalendarAdapter and owns
 * the decorations drawn over the list. Subclasses supply item conversion and every decoration;
 * setup creates the decorations once, and the view attaches them on its first layout. When the
 * adapter reports that a bar's height has settled, the selection line and price bubble move to
 * that bar, and clearSelection hides them. The view provides the layout manager, scrolling, the
 * maximum bar height and the bottom-line position through ViewCallback and the package-private
 * setters.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.BR;
import com.pelratra.android.common.ui.tools.CenterScrollLayoutManager;
import com.pelratra.android.common.ui.tools.ColorLineDecoration;
import com.pelratra.android.common.ui.tools.HorizontalItemDecoration;
import com.pelratra.android.dateselector.DateSelectorDateUtils;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.decoration.CenteredFirstItemDecoration;

import java.util.ArrayList;
import java.util.List;

public abstract class PriceCalendarViewModel<T> extends BaseObservable implements PriceCalendarAdapter.AdapterCallback {

    protected PriceCalendarAdapter adapter;
    /**
     * Filled once by initiateDecorations; the view adds them to the RecyclerView in this list's
     * order.
     */
    private List<RecyclerView.ItemDecoration> itemDecorations = new ArrayList<>();
    private MonthLabelDecoration monthCalendarDecoration;
    private ColorLineDecoration selectedItemDecoration;
    private PriceBarDecoration priceBubbleItemDecoration;
    private ColorLineDecoration bottomLineDecoration;
    /**
     * Latest maximum bar height from the view; it is 0 until the list first lays out and is
     * applied to every item created later in setItems.
     */
    private int itemMaxHeight;

    @Nullable
    private ViewCallback viewCallback;
    private String title;
    @Bindable
    protected boolean showTitle = true;
    @Bindable
    protected boolean showMonthNames = true;
    /**
     * When false, a settled height hides the selection line and price bubble instead of showing
     * them.
     */
    protected boolean showSelection;

    @Override
    public abstract void onInitiatedAnimationDone();

    @NonNull
    abstract protected PriceCalendarItem createItemViewModel(T item);

    @NonNull
    protected abstract PriceBarDecoration createPriceBubbleDecoration(Context context);

    @NonNull
    protected abstract ColorLineDecoration createBottomDecoration(Context context, Resources resources);

    @NonNull
    protected abstract HorizontalItemDecoration createHorizontalItemDecoration(Resources resources);

    @NonNull
    protected abstract ColorLineDecoration createSelectedItemDecoration(Context context, Resources resources);

    @NonNull
    protected abstract MonthLabelDecoration createMonthDecoration(Context context, Resources resources);

    public PriceCalendarViewModel(@PriceCalendarAdapter.AnimationStyle int animationStyle, PriceCalendarAdapter.ItemSelectedListener itemSelectedListener) {
        adapter = new PriceCalendarAdapter(itemSelectedListener);
        adapter.setAnimationStyle(animationStyle);
        // The adapter calls back into this object, for example onItemHeightSettled, which
        // positions the selection.
        adapter.setAdapterCallback(this);
        // the selection is only shown from the start when there is no animation style
        showSelection = animationStyle == 0;
    }

    @Override
    public void onItemHeightSettled(int position, int height) {
        toggleSelectionDecoration(position, height);
    }

    /**
     * Does nothing until setup has created the decorations. Position -1 means no selection: the
     * line is hidden and the bubble gets price 0 at -1. Any other position puts the line at the
     * bar height and shows that item's price and direct-flight flag.
     */
    private void toggleSelectionDecoration(int position, int height) {
        if (selectedItemDecoration != null && priceBubbleItemDecoration != null) {
            if (!showSelection) {
                selectedItemDecoration.hide();
                priceBubbleItemDecoration.setShow(false);
            } else {
                priceBubbleItemDecoration.setShow(true);
                if (position == -1) {
                    selectedItemDecoration.hide();
                    priceBubbleItemDecoration.setPrice(0, false);
                    priceBubbleItemDecoration.setPosition(position);
                } else {
                    selectedItemDecoration.setYPosition(height);
                    selectedItemDecoration.show();
                    double value = getValueFromItemAtPosition(position);
                    boolean directFlight = getDirectFlightValueFromItemAtPosition(position);
                    priceBubbleItemDecoration.setPrice(value, directFlight);
                    priceBubbleItemDecoration.setPosition(position);
                }
            }
        }
    }

    public int getTitleVisibility() {
        // INVISIBLE rather than GONE, so the title's space stays reserved even when it is empty or
        // turned off.
        return !TextUtils.isEmpty(title) && showTitle ? View.VISIBLE : View.INVISIBLE;
    }

    private double getValueFromItemAtPosition(int position) {
        PriceCalendarItem item = adapter.getItem(position);
        // Returns -1 when the adapter has no item at that position.
        return item != null ? item.getValue() : -1;
    }

    private boolean getDirectFlightValueFromItemAtPosition(int position) {
        PriceCalendarItem item = adapter.getItem(position);
        return item != null && item.isDirectFlight();
    }

    /**
     * The callback must be non-null, because its layout manager is handed to the adapter at once.
     */
    void setViewCallback(ViewCallback viewCallback) {
        this.viewCallback = viewCallback;
        adapter.setLayoutManager(viewCallback.getLayoutManager());
    }

    List<RecyclerView.ItemDecoration> getItemDecorations() {
        return itemDecorations;
    }

    /**
     * Does nothing before setup has created the bottom line.
     */
    void setBottomLineYPosition(int position) {
        if (bottomLineDecoration != null) {
            bottomLineDecoration.setYPosition(position);
            bottomLineDecoration.show();
        }
    }

    /**
     * Updates the items already in the adapter and is stored for items built by later setItems
     * calls.
     */
    void updateItemMaxHeight(int itemMaxHeight) {
        this.itemMaxHeight = itemMaxHeight;
        adapter.setItemMaxHeight(itemMaxHeight);
    }

    @SuppressWarnings("unused")
    public List<PriceCalendarItem> getItemViewModels() {
        return adapter.getItems();
    }

    public void setItems(List<T> models, double startValue, double endValue) {
        List<PriceCalendarItem> itemViewModels = new ArrayList<>();
        for (T model : models) {
            PriceCalendarItem itemViewModel = createItemViewModel(model);
            // Both bounds being 0 means there is no price range, so every item's value is forced
            // to -1; the bounds and current maximum height are still applied.
            if (startValue == 0 && endValue == 0) {
                itemViewModel.setValue(-1);
            }
            itemViewModel.setLowestValue(startValue);
            itemViewModel.setHighestValue(endValue);
            itemViewModel.setMaxHeight(itemMaxHeight);
            itemViewModels.add(itemViewModel);
        }
        adapter.updateItems(itemViewModels);
    }

    public void clearSelection() {
        adapter.clearSelection();
        // -1 takes the no-selection branch, which hides the line and resets the bubble.
        toggleSelectionDecoration(-1, 0);
    }

    public String getTitle() {
        return title;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
        // Title visibility depends on showTitle, so its bound property must be refreshed.
        notifyPropertyChanged(BR.titleVisibility);
    }

    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
        notifyPropertyChanged(BR.titleVisibility);
    }

    public boolean hasSelection() {
        return adapter.hasSelection();
    }

    /**
     * Does nothing without a view callback. Any IllegalArgumentException from the key conversion
     * or the position lookup is ignored, leaving the scroll where it is.
     */
    public void moveToDateInMillis(long dateInMillis) {
        try {
            if (viewCallback != null) {
                long itemKeyFromDateInMillis = getItemKeyFromDateInMillis(dateInMillis);
                viewCallback.onScrollToPositionIfNotVisible(adapter.findPositionByKey(itemKeyFromDateInMillis));
            }
        } catch (IllegalArgumentException ignore) {

        }
    }

    public void setSelectedDate(long dateInMillis) {
        long itemKeyFromDateInMillis = getItemKeyFromDateInMillis(dateInMillis);
        adapter.selectItem(itemKeyFromDateInMillis);
    }

    /**
     * Converts the instant to its calendar date and back to epoch millis, so any time within the
     * same day gives the same item key.
     */
    private long getItemKeyFromDateInMillis(long dateInMillis) {
        return LocalDateUtilsKt.epochMillisFromLocalDate(DateSelectorDateUtils.localDateFromEpochMillis(dateInMillis));
    }

    public void setup(Context context) {
        // The guard makes setup repeatable: decorations are created only on the first call.
        if (itemDecorations.isEmpty()) {
            initiateDecorations(context);
        }
    }

    private void initiateDecorations(Context context) {
        Resources resources = context.getResources();
        selectedItemDecoration = createSelectedItemDecoration(context, resources);
        bottomLineDecoration = createBottomDecoration(context, resources);
        HorizontalItemDecoration horizontalItemDecoration = createHorizontalItemDecoration(resources);
        monthCalendarDecoration = createMonthDecoration(context, resources);
        // The month decoration did not exist when showMonthNames was last set, so the stored flag
        // is applied to it now.
        setShowMonthNames(showMonthNames);
        priceBubbleItemDecoration = createPriceBubbleDecoration(context);
        // Added in this order, which is also the order in which the view attaches them.
        itemDecorations.add(selectedItemDecoration);
        itemDecorations.add(new CenteredFirstItemDecoration());
        itemDecorations.add(bottomLineDecoration);
        itemDecorations.add(monthCalendarDecoration);
        itemDecorations.add(horizontalItemDecoration);
        itemDecorations.add(priceBubbleItemDecoration);
    }

    public void setShowMonthNames(boolean showMonthNames) {
        // Before setup the flag is only stored and is applied when the month decoration is
        // created.
        if (monthCalendarDecoration != null) {
            monthCalendarDecoration.setVisible(showMonthNames);
        }
        this.showMonthNames = showMonthNames;
    }

    public void setShowSelection(boolean showSelection) {
        // Takes effect at the next settled height or clearSelection; nothing is redrawn here.
        this.showSelection = showSelection;
    }

    @Bindable
    public PriceCalendarAdapter getRecyclerViewAdapter() {
        return adapter;
    }

    public interface ViewCallback {
        CenterScrollLayoutManager getLayoutManager();

        void onScrollToPositionIfNotVisible(int position);
    }

}
