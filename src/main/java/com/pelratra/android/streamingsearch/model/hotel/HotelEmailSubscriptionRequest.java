package com.pelratra.android.streamingsearch.model.hotel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Signs an email address up for the hotel emails named by the form texts the user agreed to.
 */
public class HotelEmailSubscriptionRequest {

    @SerializedName("email")
    private final String email;

    @SerializedName("consentTexts")
    private final List<String> consentTexts;

    @SerializedName("businessMode")
    private final boolean businessMode;

    public HotelEmailSubscriptionRequest(String email, List<String> consentTexts, boolean businessMode) {
        this.email = email;
        this.consentTexts = consentTexts;
        this.businessMode = businessMode;
    }

    public String getEmail() {
        return email;
    }

    public List<String> getConsentTexts() {
        return consentTexts;
    }

    public boolean isBusinessMode() {
        return businessMode;
    }
}
