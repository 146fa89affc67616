/*
 * Keeps the pieces of a hotel price as plain fields and copies them into the inflated child views
 * only when updateUi runs. A view that is reused for another result must get all its setters
 * called again, then updateUi. Lines left empty are hidden, and the price treatment falls back to
 * the text colors the layout was inflated with. The default price color comes from the placement
 * returned by getPlacement.
 */
package com.pelratra.android.streamingsearch.results.list.hotel.price;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.pelratra.android.search.hotels.model.HotelDealType;
import com.pelratra.android.swoodoo.R;

/**
 * The price block of a hotel result card: the price, the strike-through price, the price unit,
 * the cheapest provider and an optional price treatment line. The setters only store values;
 * updateUi shows them together.
 */
public class HotelPriceLayout extends LinearLayout {

    /**
     * Where the block is placed, which decides its default price color.
     */
    public enum Placement {
        /**
         * The only placement, so every block starts with the staysPrice color unless setPriceColor
         * overrides it.
         */
        RESULT_CARD(R.color.staysPrice);

        @ColorRes
        private final int priceColorResId;

        Placement(@ColorRes int priceColorResId) {
            this.priceColorResId = priceColorResId;
        }

        @ColorRes
        public int getPriceColorResId() {
            return priceColorResId;
        }
    }

    private final TextView price;
    private final TextView strikePrice;
    private final TextView priceUnitLabel;
    private final TextView cheapestProvider;
    private final TextView priceTreatment;
    private final ImageView priceLockIcon;
    /**
     * Read from the inflated layout before any color is set on it. updateUi can then restore the
     * full original color state list when no treatment color is stored.
     */
    private final ColorStateList defaultPriceTreatmentColors;

    private HotelDealType priceType;
    private String priceValue;
    private String strikePriceValue;
    private String priceUnitLabelValue;
    private String cheapestProviderName;
    private String priceTreatmentValue;
    /**
     * Null means use defaultPriceTreatmentColors rather than a single color.
     */
    @Nullable
    @ColorInt
    private Integer priceTreatmentColor;
    private boolean priceTreatmentStrikeThrough;
    @ColorInt
    private int priceColor;

    public HotelPriceLayout(Context context) {
        this(context, null);
    }

    public HotelPriceLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HotelPriceLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // Attaches the layout to this view, so findViewById below finds the children directly.
        LayoutInflater.from(context).inflate(R.layout.streamingsearch_results_listitem_hotelresult_price, this, true);
        price = findViewById(R.id.price);
        strikePrice = findViewById(R.id.strikePrice);
        priceUnitLabel = findViewById(R.id.priceUnitLabel);
        cheapestProvider = findViewById(R.id.cheapestProvider);
        priceTreatment = findViewById(R.id.priceTreatment);
        defaultPriceTreatmentColors = priceTreatment.getTextColors();
        priceLockIcon = findViewById(R.id.priceLockIcon);
        // getPlacement is public and is called from the constructor. An override therefore runs
        // before any subclass fields are initialized.
        priceColor = ContextCompat.getColor(context, getPlacement().getPriceColorResId());
        // The strike-through flag is OR-ed in once, so strikePrice keeps its other paint flags.
        strikePrice.setPaintFlags(strikePrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public Placement getPlacement() {
        return Placement.RESULT_CARD;
    }

    public void setPriceType(HotelDealType priceType) {
        this.priceType = priceType;
    }

    public void setPriceValue(String priceValue) {
        this.priceValue = priceValue;
    }

    public void setStrikePriceValue(String strikePriceValue) {
        this.strikePriceValue = strikePriceValue;
    }

    public void setPriceUnitLabelValue(String priceUnitLabelValue) {
        this.priceUnitLabelValue = priceUnitLabelValue;
    }

    public void setCheapestProviderName(String cheapestProviderName) {
        this.cheapestProviderName = cheapestProviderName;
    }

    /**
     * A null treatment hides the line and drops the color and strike-through set for the previous
     * result.
     */
    public void setPriceTreatment(@Nullable String priceTreatment) {
        this.priceTreatmentValue = priceTreatment;
        if (priceTreatment == null) {
            priceTreatmentColor = null;
            priceTreatmentStrikeThrough = false;
        }
    }

    /**
     * Call this after setPriceTreatment. A later setPriceTreatment(null) discards the color set
     * here.
     */
    public void setPriceTreatmentColor(@ColorInt int priceTreatmentColor) {
        this.priceTreatmentColor = priceTreatmentColor;
    }

    public void setPriceTreatmentStrikeThrough(boolean priceTreatmentStrikeThrough) {
        this.priceTreatmentStrikeThrough = priceTreatmentStrikeThrough;
    }

    /**
     * Nothing resets this value, so an override stays in effect for every later updateUi.
     */
    public void setPriceColor(@ColorInt int priceColor) {
        this.priceColor = priceColor;
    }

    /**
     * Shows the stored values; empty values hide their line. A locked private deal shows the lock.
     */
    public void updateUi() {
        // The price is always shown, even when its value is null or empty, unlike the lines that
        // go through showText.
        price.setText(priceValue);
        price.setTextColor(priceColor);
        showText(strikePrice, strikePriceValue);
        showText(priceUnitLabel, priceUnitLabelValue);
        showText(cheapestProvider, cheapestProviderName);
        showText(priceTreatment, priceTreatmentValue);
        // Without the else branch, a reused view would keep the previous result's treatment color.
        if (priceTreatmentColor != null) {
            priceTreatment.setTextColor(priceTreatmentColor);
        } else {
            priceTreatment.setTextColor(defaultPriceTreatmentColors);
        }
        if (priceTreatmentStrikeThrough) {
            // Only the strike-through bit is toggled. For example, flags 17 (anti-alias 1 plus
            // strike 16) become 17 & ~16 = 1 when cleared.
            priceTreatment.setPaintFlags(priceTreatment.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            priceTreatment.setPaintFlags(priceTreatment.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Only HotelDealType.PV shows the lock; any other type, including null, hides it.
        priceLockIcon.setVisibility(priceType == HotelDealType.PV ? View.VISIBLE : View.GONE);
    }

    private static void showText(TextView view, String text) {
        view.setText(text);
        // TextUtils.isEmpty treats both null and "" as empty. The text is still set first, so a
        // hidden view holds no stale text.
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
