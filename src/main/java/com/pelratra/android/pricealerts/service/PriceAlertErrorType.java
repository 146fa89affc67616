/*
 * Maps a failed price alert request to the string resources of its error title and message, and
 * decides which error a failure is shown as.
 */
package com.pelratra.android.pricealerts.service;

import android.content.Context;

import com.pelratra.android.core.session.InvalidLoginException;
import com.pelratra.android.swoodoo.R;

/**
 * What went wrong with a price alert request, with the title and message shown for it.
 */
public enum PriceAlertErrorType {
    /**
     * Each constant holds a title and a message string resource. FETCH to RENEW stand for the
     * request that failed. OFFLINE and INVALID_LOGIN are chosen by fromThrowable in place of that
     * request's type.
     */
    FETCH(R.string.PRICE_ALERTS_ERROR_FETCH_TITLE, R.string.PRICE_ALERTS_ERROR_FETCH_MESSAGE),
    ADD(R.string.PRICE_ALERTS_ERROR_ADD_TITLE, R.string.PRICE_ALERTS_TRACKING_PRICES_STARTED_ERROR),
    DELETE(R.string.PRICE_ALERTS_ERROR_DELETE_TITLE, R.string.PRICE_ALERTS_TRACKING_REMOVE_ERROR),
    PAUSE(R.string.PRICE_ALERTS_ERROR_PAUSE_TITLE, R.string.PRICE_ALERTS_ERROR_PAUSE_MESSAGE),
    UNPAUSE(R.string.PRICE_ALERTS_ERROR_UNPAUSE_TITLE, R.string.PRICE_ALERTS_ERROR_UNPAUSE_MESSAGE),
    RENEW(R.string.PRICE_ALERTS_ERROR_RENEW_TITLE, R.string.PRICE_ALERTS_ERROR_RENEW_MESSAGE),
    OFFLINE(R.string.NO_INTERNET_CONNECTIVITY_TITLE, R.string.NO_INTERNET_CONNECTIVITY_MESSAGE),
    INVALID_LOGIN(R.string.LOGGEDIN_SESSION_INVALID_TITLE, R.string.LOGGEDIN_SESSION_INVALID);

    private final int titleId;
    private final int messageId;

    PriceAlertErrorType(int titleId, int messageId) {
        this.titleId = titleId;
        this.messageId = messageId;
    }

    /**
     * Being offline wins over the error itself, and a rejected login over the request's own kind.
     */
    public static PriceAlertErrorType fromThrowable(boolean deviceIsOffline, Throwable throwable, PriceAlertErrorType requestErrorType) {
        // Example: a DELETE that fails with InvalidLoginException while offline gives OFFLINE.
        // Online it gives INVALID_LOGIN, and any other throwable online gives DELETE.
        if (deviceIsOffline) {
            return OFFLINE;
        }
        if (throwable instanceof InvalidLoginException) {
            return INVALID_LOGIN;
        }
        return requestErrorType;
    }

    public int getTitleId() {
        return titleId;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getErrorTitle(Context context) {
        return context.getString(titleId);
    }

    public String getErrorMessage(Context context) {
        return context.getString(messageId);
    }
}
