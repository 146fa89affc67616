/*
 * Holds one onboarding page as an immutable list item: callers set values on the nested Builder,
 * build() copies them into final fields, and getBindingGenerator ties every card to the same
 * explanation card layout whatever its content. Nothing is checked when building, so an unset
 * title, explanation or label stays null, an unset icon is 0 and the background flag is false.
 */
package com.pelratra.android.trips.models.summaries;

import com.pelratra.android.appbase.ui.binding.ListItem;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.tripsbase.BindingIds;

/**
 * One page of an onboarding card in the trips list: a title, an explanation, an icon and the
 * label tracked when the user acts on the page.
 */
public class SummaryCard implements ListItem {

    private final String cardTitle;
    private final CharSequence cardExplanation;
    private final String trackerLabel;
    private final int cardIconId;
    private final boolean hideHorizonBackground;

    /**
     * Each field is assigned once here, so calls on the builder after build() do not change a card
     * already built, and one builder can build several cards.
     */
    private SummaryCard(Builder builder) {
        this.cardTitle = builder.cardTitle;
        this.cardExplanation = builder.cardExplanation;
        this.trackerLabel = builder.trackerLabel;
        this.cardIconId = builder.cardIconId;
        this.hideHorizonBackground = builder.hideHorizonBackground;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public CharSequence getCardExplanation() {
        return cardExplanation;
    }

    public String getTrackerLabel() {
        return trackerLabel;
    }

    public int getCardIconId() {
        return cardIconId;
    }

    public boolean shouldHideHorizonBackground() {
        return hideHorizonBackground;
    }

    @Override
    public BindingGenerator getBindingGenerator() {
        // A new generator is made on each call; the layout and the binding id never depend on the
        // card's own values.
        return new BindingGenerator(R.layout.trips_adapter_explanation_card_layout, BindingIds.card);
    }

    public static class Builder {
        private String cardTitle;
        private CharSequence cardExplanation;
        private String trackerLabel;
        /**
         * Stays 0 when cardIconId(...) is never called.
         */
        private int cardIconId;
        private boolean hideHorizonBackground;

        public Builder cardTitle(String cardTitle) {
            this.cardTitle = cardTitle;
            return this;
        }

        public Builder cardExplanation(CharSequence cardExplanation) {
            this.cardExplanation = cardExplanation;
            return this;
        }

        /**
         * Sets trackerLabel although the method is named cardTrackLabel.
         */
        public Builder cardTrackLabel(String trackerLabel) {
            this.trackerLabel = trackerLabel;
            return this;
        }

        public Builder cardIconId(int cardIconId) {
            this.cardIconId = cardIconId;
            return this;
        }

        /**
         * Can only turn the flag on; a builder has no call that turns it back off.
         */
        public Builder shouldHideHorizonBackground() {
            this.hideHorizonBackground = true;
            return this;
        }

        /**
         * No field is required, so an empty builder still yields a card.
         */
        public SummaryCard build() {
            return new SummaryCard(this);
        }
    }
}
