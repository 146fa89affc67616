/*
 * Supplies the price calendar's item view models and decorations as overrides of hooks from
 * PriceCalendarViewModel<DatePrice>. Colours and the bubble background are read from the
 * PriceCalendarView styleable through a theme wrapper for pcf_priceCalendarStyle; sizes and
 * paddings come from dimension resources. setup loads the typeface and date patterns that the
 * month label, price bubble and item builders depend on. Each DatePrice becomes a
 * PriceCalendarItem keyed by epoch millis, carrying formatted weekday and day strings and the
 * price.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;

import androidx.annotation.ColorInt;
import androidx.core.content.res.ResourcesCompat;

import com.pelratra.android.ResourceIds;
import com.pelratra.android.appbase.ui.ThemeUtils;
import com.pelratra.android.common.ui.tools.ColorLineDecoration;
import com.pelratra.android.common.ui.tools.HorizontalItemDecoration;
import com.pelratra.android.dateselector.LocalDateUtilsKt;
import com.pelratra.android.pricecalendar.model.DatePrice;
import com.pelratra.android.preferences.PreferenceAccess;
import com.pelratra.android.swoodoo.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

/**
 * Creates the item view models and the decorations of the price calendar.
 */
public class PriceCalendarDecorationFactory extends PriceCalendarViewModel<DatePrice> {

    /**
     * Null until setup runs; the month label and price bubble decorations use it.
     */
    private Typeface regularTypeface;
    /**
     * Pattern strings from resources; createItemViewModel builds a DateTimeFormatter from them for
     * every item.
     */
    private String dayOfWeekFormat;
    private String dayOfMonthFormat;

    public PriceCalendarDecorationFactory(@PriceCalendarAdapter.AnimationStyle int initialAnimationStyle, PriceCalendarAdapter.ItemSelectedListener itemSelectedListener) {
        super(initialAnimationStyle, itemSelectedListener);
    }

    /**
     * Builds a new theme wrapper on each call, then reads the colour at the given index of the
     * PriceCalendarView styleable.
     */
    private int getColor(Context context, int attr) {
        ContextThemeWrapper contextThemeWrapper = ThemeUtils.getContextThemeWrapper(context, R.attr.pcf_priceCalendarStyle);
        return ThemeUtils.getColorFromAttribute(contextThemeWrapper, ResourceIds.styleable.PriceCalendarView, attr);
    }

    @Override
    protected ColorLineDecoration createBottomDecoration(Context context, Resources res) {
        // The bottom line and the selected-item line are built the same way from the same width
        // dimension, passed as topMargin; only the attribute index differs.
        int color = getColor(context, 6);
        @SuppressWarnings("ResourceAsColor")
        int topMargin = res.getDimensionPixelSize(R.dimen.calendar_price_graph_widget_decorator_selected_bar_line_width);
        return new ColorLineDecoration(color, topMargin);
    }

    @Override
    protected HorizontalItemDecoration createHorizontalItemDecoration(Resources res) {
        // Offsets are truncated pixel values; the decoration gets the layout padding minus the
        // minimal bar padding, e.g. 16 px - 4 px = 12 px, and a negative result is passed through
        // unchanged.
        int paddingLeft = res.getDimensionPixelOffset(R.dimen.calendar_price_graph_widget_layout_padding);
        int paddingBar = res.getDimensionPixelOffset(R.dimen.calendar_price_graph_bar_min_padding);
        int diff = paddingLeft - paddingBar;
        return new HorizontalItemDecoration(diff);
    }

    @Override
    protected MonthLabelDecoration createMonthDecoration(Context context, Resources res) {
        int monthLabelColor = getColor(context, 2);

        // The same dimension serves as both left and top padding; MonthLabelDecoration also uses
        // the left value as its per-character width estimate.
        int paddingLeft = res.getDimensionPixelSize(R.dimen.calendar_price_graph_widget_layout_padding);
        int paddingTop = res.getDimensionPixelSize(R.dimen.calendar_price_graph_widget_layout_padding);

        int monthLabelTextSize = res.getDimensionPixelSize(R.dimen.font_size_x_small);
        // regularTypeface must already be set by setup, otherwise the paint gets a null typeface.
        MonthLabelDecoration monthLabelDecoration = new MonthLabelDecoration(paddingLeft, paddingTop, regularTypeface, monthLabelColor, monthLabelTextSize);
        // Stored as alpha 178 and applied to the paint when labels are drawn.
        monthLabelDecoration.setTextAlpha(.7f);

        return monthLabelDecoration;
    }

    @Override
    protected PriceBarDecoration createPriceBubbleDecoration(Context context) {
        ContextThemeWrapper contextThemeWrapper = ThemeUtils.getContextThemeWrapper(context, R.attr.pcf_priceCalendarStyle);

        @ColorInt int priceTextColor = ThemeUtils.getColorFromAttribute(contextThemeWrapper, ResourceIds.styleable.PriceCalendarView, 4);
        @ColorInt int currencyColor = ThemeUtils.getColorFromAttribute(contextThemeWrapper, ResourceIds.styleable.PriceCalendarView, 0);
        Drawable buttonBackground = ThemeUtils.getDrawableFromAttribute(contextThemeWrapper, ResourceIds.styleable.PriceCalendarView, 3);
        // Size and padding dimensions are passed as resource ids for the Builder to resolve during
        // build with the context; the currency code is read from preferences once, when the
        // decoration is created.
        return new PriceBarDecoration.Builder(buttonBackground)
                .setPriceColor(priceTextColor)
                .setCurrencyColor(currencyColor)
                .setPriceSizeResourceId(R.dimen.font_size_base)
                .setCurrencySizeResourceId(R.dimen.font_size_x_small)
                .setLeftPaddingResourceId(R.dimen.calendar_price_graph_widget_decoration_price_bubble_padding_left)
                .setTopPaddingResourceId(R.dimen.calendar_price_graph_widget_decoration_price_bubble_padding_top)
                .setRightPaddingResourceId(R.dimen.calendar_price_graph_widget_decoration_price_bubble_padding_right)
                .setBottomPaddingResourceId(R.dimen.calendar_price_graph_widget_decoration_price_bubble_padding_bottom)
                .setVerticalOffsetId(R.dimen.calendar_price_graph_widget_decoration_price_bubble_vertical_offset)
                .setNoPriceText(context.getString(R.string.MM_SELECTOR_CALENDAR_FLIGHTS_PRICE_GRAPH_PRICE_BUBBLE_NO_PRICE))
                .setNoDirectFlightText(context.getString(R.string.MM_SELECTOR_CALENDAR_FLIGHTS_PRICE_GRAPH_PRICE_BUBBLE_NO_DIRECT_FLIGHT))
                .setCurrencyText(PreferenceAccess.getCurrencyCode())
                .build(context, regularTypeface);
    }

    @Override
    protected ColorLineDecoration createSelectedItemDecoration(Context context, Resources res) {
        int color = getColor(context, 5);
        @SuppressWarnings("ResourceAsColor")
        int topMargin = res.getDimensionPixelSize(R.dimen.calendar_price_graph_widget_decorator_selected_bar_line_width);
        return new ColorLineDecoration(color, topMargin);
    }

    @Override
    public void onInitiatedAnimationDone() {
        // once the initial animation is done, the selected dates are shown
        if (!showSelection) {
            // Flips only once; the inherited adapter is then fully rebound so every item can draw
            // its selection, and later calls do nothing.
            showSelection = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setup(Context context) {
        // These fields are assigned before super.setup(context), so any hook it calls already sees
        // the typeface and patterns instead of null.
        regularTypeface = ResourcesCompat.getFont(context, R.font.main_font);
        dayOfWeekFormat = context.getString(R.string.mm_date_format_weekday_short);
        dayOfMonthFormat = context.getString(R.string.mm_date_format_day_one_digit);
        super.setup(context);
    }

    @Override
    protected PriceCalendarItem createItemViewModel(DatePrice input) {
        LocalDate localDate = input.getLocalDate();
        // The key is epoch millis of the item's date, which MonthLabelDecoration turns back into a
        // LocalDate to find month starts.
        PriceCalendarItem item = new PriceCalendarItem(LocalDateUtilsKt.epochMillisFromLocalDate(input.getLocalDate()),
                DateTimeFormatter.ofPattern(dayOfWeekFormat).format(localDate),
                DateTimeFormatter.ofPattern(dayOfMonthFormat).format(localDate),
                input.isDirectFlightOnly());
        // The price is set after construction because the item constructor takes no value.
        item.setValue(input.getPrice());
        return item;
    }
}
