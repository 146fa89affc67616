/*
 * Draws a highlight box with a price label over the RecyclerView, centred above the price bar of
 * the child at the selected adapter position. Builder turns resource ids into pixel paddings and
 * text paints. setPrice then formats the price, or picks the no-price or no-direct-flight string,
 * and caches its measured width. onDrawOver combines the cached text and widths with the selected
 * child's geometry to place the background and text. setPrice needs the paints that build creates,
 * so it has to run after build, and nothing is drawn until priceText is non-empty and show is
 * true.
 */
package com.pelratra.android.dateselector.pricecalendar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelratra.android.preferences.currency.PriceFormatter;
import com.pelratra.android.swoodoo.R;

import java.math.BigDecimal;

import org.koin.java.KoinJavaComponent;

/**
 * An {@link androidx.recyclerview.widget.RecyclerView.ItemDecoration} for drawing the price highlight above the price bar
 * of the currently selected date.
 */
public class PriceBarDecoration extends RecyclerView.ItemDecoration {

    private Drawable backgroundDrawable;
    private Paint paint;
    /**
     * Captured once in build at the price text size; its top is negative (above the baseline) and
     * sets how tall the box is.
     */
    private Paint.FontMetrics priceFontMetrics;
    private Paint priceTextPaint;
    private Paint.FontMetrics currencyFontMetrics;
    private Paint currencyTextPaint;
    private int topPadding;
    private int bottomPadding;
    private int leftPadding;
    private int rightPadding;
    /**
     * Horizontal gap between price and currency text, fixed at 10 raw pixels in build with no
     * density scaling.
     */
    private int textSpacing;
    /**
     * Pixel distance the box's bottom edge is shifted from the top of the price bar; positive
     * moves it down.
     */
    private int verticalOffset;

    private String priceText;
    private String currencyText;
    private String noDirectFlightText;
    private String noPriceText;
    /**
     * Cached by setPrice so onDrawOver does not measure text on every frame.
     */
    private float priceTextWidth;
    private float currencyTextWidth;

    /**
     * A negative value means there is no price; hasValidPrice decides whether zero counts.
     */
    private double price;
    private boolean isDirectFlightOnly;

    /**
     * -1 means no selection, and getRectFromSelectedItemPosition then returns null, so nothing is
     * drawn.
     */
    private int selectedPosition = -1;
    private boolean show = true;

    private PriceBarDecoration() {
        isDirectFlightOnly = false;
    }

    /**
     * Returns null when there is no selection or when the selected position has no attached view,
     * for example after it scrolls off screen. The layout manager must be a LinearLayoutManager or
     * the cast fails.
     */
    private Rect getRectFromSelectedItemPosition(RecyclerView recyclerView) {
        if (selectedPosition >= 0) {
            LinearLayoutManager priceLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            View selectedItemView = priceLayoutManager.findViewByPosition(selectedPosition);
            if (selectedItemView != null) {

                // grab the geometry of the main lozenge view
                View itemViewPriceBar = selectedItemView.findViewById(R.id.priceBar);

                // Text width the box must hold, e.g. price width 80 with a valid price: 80 + 10
                // spacing + 0 currency = 90, so halfItemWidth is 45; with an invalid price only
                // the message width counts.
                float itemWidth = priceTextWidth + (hasValidPrice() ? (textSpacing + currencyTextWidth) : 0);
                int halfItemWidth = (int) (itemWidth / 2);

                // create a rect representing available space
                int bottom = (itemViewPriceBar.getTop()) + verticalOffset;
                // bottom - bottomPadding is the text baseline, and adding the negative font top
                // lifts it to the glyph top, e.g. 200 - 8 + (-30) - 6 = 156.
                int top = (int) ((bottom - bottomPadding) + priceFontMetrics.top - topPadding);
                // Horizontal centre of the price bar in RecyclerView coordinates: the item's x,
                // plus the bar's left inside the item, plus half the bar's width.
                int itemCenter = ((int) (selectedItemView.getX()) + (itemViewPriceBar.getWidth() / 2)) + itemViewPriceBar.getLeft();
                // The paddings widen the box outward on each side of the centred text span.
                int left = (itemCenter - leftPadding) - halfItemWidth;
                int right = itemCenter + rightPadding + halfItemWidth;
                return new Rect(left, top, right, bottom);
            }
        }

        return null;
    }

    /**
     * With direct flights only, a zero price is treated as missing, so price 0 gives false;
     * otherwise 0 still counts as a price and only negatives are invalid.
     */
    private boolean hasValidPrice() {
        return isDirectFlightOnly && price > 0 || !isDirectFlightOnly && price >= 0;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        // Returning before super skips all work when hidden or when setPrice has produced no text.
        if (TextUtils.isEmpty(priceText) || !show) {
            return;
        }

        super.onDrawOver(c, parent, state);

        Rect rect = getRectFromSelectedItemPosition(parent);

        if (rect != null) {

            // position of the price text
            int priceLeft = (rect.left + leftPadding);
            // The same baseline used to compute rect.top, so the text sits inside the box.
            int priceBottom = rect.bottom - bottomPadding;

            // position of the currency text
            int currencyLeft = (int) (priceLeft + priceTextWidth + textSpacing);

            // draw the background
            backgroundDrawable.setBounds(rect);
            // Background is drawn before the text so the text paints on top of it.
            backgroundDrawable.draw(c);

            c.drawText(priceText, priceLeft, priceBottom, priceTextPaint);
            // currencyText is always empty after setCurrency, so this draws nothing visible even
            // when the price is non-negative.
            if (price >= 0) {
                c.drawText(currencyText, currencyLeft, priceBottom, currencyTextPaint);
            }
        }
    }

    public void setCurrency(String currency) {
        // the given currency is ignored; no currency symbol is drawn
        currencyText = "";
        // Zero width keeps the box width and halfItemWidth from reserving room for a currency.
        currencyTextWidth = 0;
    }

    /**
     * Only stores the position; the new location shows on the next draw pass of the RecyclerView.
     */
    public void setPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Needs priceTextPaint, so call only on an instance from Builder.build. The formatter is
     * fetched from Koin on each call with a valid price.
     */
    public void setPrice(double price, boolean isDirectFlightOnly) {
        this.price = price;
        this.isDirectFlightOnly = isDirectFlightOnly;

        if (hasValidPrice()) {
            priceText = KoinJavaComponent.<PriceFormatter>get(PriceFormatter.class).formatPriceRoundedHalfUp(BigDecimal.valueOf(price));
        }
        else {
            // If the chosen fallback string was never set on the Builder, priceText becomes null
            // and onDrawOver then draws nothing.
            priceText = isDirectFlightOnly ? noDirectFlightText : noPriceText;
        }

        // Empty or null text gets width 0 instead of being measured.
        priceTextWidth = !TextUtils.isEmpty(priceText) ? priceTextPaint.measureText(priceText) : 0;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    /**
     * Setters store resource ids and colours; build resolves every dimension id against the given
     * context, so each must name a real dimension resource.
     */
    public static class Builder {

        private Drawable background;
        private int priceColor;
        private int priceSizeResourceId;
        private int currencyColor;
        private int currencySizeResourceId;
        private int topPaddingResourceId;
        private int bottomPaddingResourceId;
        private int leftPaddingResourceId;
        private int rightPaddingResourceId;
        private int verticalOffset;
        private String currencyText;
        private String noPriceText;
        private String noDirectFlightText;

        public Builder(Drawable background) {
            this.background = background;
        }

        public PriceBarDecoration build(Context context, Typeface typeface) {
            PriceBarDecoration decoration = new PriceBarDecoration();
            Resources resources = context.getResources();

            // background config
            decoration.backgroundDrawable = background;

            // root paint config
            decoration.paint = new Paint();
            decoration.paint.setAntiAlias(true);
            decoration.paint.setFilterBitmap(true);
            decoration.paint.setDither(true);

            // price text paint config
            decoration.priceFontMetrics = new Paint.FontMetrics();
            decoration.priceTextPaint = new Paint();
            decoration.priceTextPaint.setColor(priceColor);
            // getDimensionPixelSize rounds the dimension to whole pixels.
            decoration.priceTextPaint.setTextSize(resources.getDimensionPixelSize(priceSizeResourceId));
            decoration.priceTextPaint.setFakeBoldText(true);
            // Metrics are read right after the text size is set, so they match the size later used
            // to measure and draw the price.
            decoration.priceTextPaint.getFontMetrics(decoration.priceFontMetrics);
            decoration.priceTextPaint.setAntiAlias(true);
            decoration.priceTextPaint.setTypeface(typeface);

            // currency text paint config
            decoration.currencyFontMetrics = new Paint.FontMetrics();
            decoration.currencyTextPaint = new Paint();
            decoration.currencyTextPaint.setColor(currencyColor);
            decoration.currencyTextPaint.setTextSize(resources.getDimensionPixelSize(currencySizeResourceId));
            decoration.currencyTextPaint.getFontMetrics(decoration.currencyFontMetrics);
            decoration.currencyTextPaint.setAntiAlias(true);
            decoration.currencyTextPaint.setTypeface(typeface);

            // paddings
            decoration.topPadding = resources.getDimensionPixelSize(topPaddingResourceId);
            decoration.bottomPadding = resources.getDimensionPixelSize(bottomPaddingResourceId);
            decoration.leftPadding = resources.getDimensionPixelSize(leftPaddingResourceId);
            decoration.rightPadding = resources.getDimensionPixelSize(rightPaddingResourceId);
            // The Builder's verticalOffset holds a dimension resource id; it only becomes pixels
            // here.
            decoration.verticalOffset = resources.getDimensionPixelSize(verticalOffset);
            decoration.textSpacing = 10;

            decoration.noPriceText = noPriceText;
            decoration.noDirectFlightText = noDirectFlightText;

            // Passed for symmetry, but setCurrency discards it and clears the currency text.
            decoration.setCurrency(currencyText);

            return decoration;
        }

        public Builder setBottomPaddingResourceId(int bottomPaddingResourceId) {
            this.bottomPaddingResourceId = bottomPaddingResourceId;
            return this;
        }

        public Builder setCurrencyColor(int currencyColor) {
            this.currencyColor = currencyColor;
            return this;
        }

        public Builder setCurrencySizeResourceId(int currencySizeResourceId) {
            this.currencySizeResourceId = currencySizeResourceId;
            return this;
        }

        public Builder setCurrencyText(String currencyText) {
            this.currencyText = currencyText;
            return this;
        }

        public Builder setLeftPaddingResourceId(int leftPaddingResourceId) {
            this.leftPaddingResourceId = leftPaddingResourceId;
            return this;
        }

        public Builder setNoDirectFlightText(String noDirectFlightText) {
            this.noDirectFlightText = noDirectFlightText;
            return this;
        }

        public Builder setNoPriceText(String noPriceText) {
            this.noPriceText = noPriceText;
            return this;
        }

        public Builder setPriceColor(int priceColor) {
            this.priceColor = priceColor;
            return this;
        }

        public Builder setPriceSizeResourceId(int priceSizeResourceId) {
            this.priceSizeResourceId = priceSizeResourceId;
            return this;
        }

        public Builder setRightPaddingResourceId(int rightPaddingResourceId) {
            this.rightPaddingResourceId = rightPaddingResourceId;
            return this;
        }

        public Builder setTopPaddingResourceId(int topPaddingResourceId) {
            this.topPaddingResourceId = topPaddingResourceId;
            return this;
        }

        /**
         * Takes a dimension resource id, not a pixel value; build resolves it.
         */
        public Builder setVerticalOffsetId(int verticalOffset) {
            this.verticalOffset = verticalOffset;
            return this;
        }
    }
}
