package com.pelratra.android.core.vestigo.model.payload;

/**
 * The fee assistant control that was used. Each constant's {@link #getJson()} is its value in the tracking payload.
 */
public enum VestigoFeeAssistantPayloadEventObject {
    CABIN_BAGGAGE_INCREMENT_DECREMENT("cabin_baggage_increment_decrement"),
    CHECKED_BAGGAGE_INCREMENT_DECREMENT("checked_baggage_increment_decrement"),
    COLLAPSE_BOTTOM_SHEET("collapse_bottom_sheet"),
    EXPAND_BOTTOM_SHEET("expand_bottom_sheet"),
    PAYMENT_METHOD_SELECT_DESELECT("payment_method_select_deselect");

    private final String json;

    VestigoFeeAssistantPayloadEventObject(String json) {
        this.json = json;
    }

    public String getJson() {
        return json;
    }
}
