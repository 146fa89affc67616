/*
 * Holds the list of price alerts and the error of the last request, and travels as a Parcelable in
 * price alerts broadcasts. setPriceAlerts, addOrUpdateAlert and removeAlert each change the list
 * and also clear the error. setFatal sets the error and leaves the list as it was, so one state
 * can carry both the last known alerts and an error. showErrorDialog turns the stored error into
 * the matching dialog.
 */
package com.pelratra.android.pricealerts.service;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.fragment.app.FragmentManager;

import com.pelratra.android.core.util.ParcelUtils;
import com.pelratra.android.dialogs.ExpectedErrorDialog;
import com.pelratra.android.dialogs.NoInternetDialog;
import com.pelratra.android.dialogs.SessionInvalidDialog;
import com.pelratra.android.pricealerts.model.PriceAlert;

import java.util.ArrayList;
import java.util.List;

/**
 * The price alerts the service holds and the error of its last request, sent with each
 * {@link PriceAlertsService} broadcast. The list is null until a fetch succeeds.
 */
public class PriceAlertsState implements Parcelable {

    private List<PriceAlert> priceAlerts;
    private PriceAlertErrorType fatalErrorType;

    public PriceAlertsState() {
    }

    private PriceAlertsState(Parcel in) {
        // The leading boolean written by writeToParcel tells a null list apart from an empty one,
        // so null survives the round trip.
        priceAlerts = ParcelUtils.readBoolean(in) ? in.createTypedArrayList(PriceAlert.CREATOR) : null;
        fatalErrorType = ParcelUtils.readEnum(in, PriceAlertErrorType.class);
    }

    public List<PriceAlert> getPriceAlerts() {
        return priceAlerts;
    }

    public void setPriceAlerts(List<PriceAlert> priceAlerts) {
        // Copies the given list, so later changes by addOrUpdateAlert or removeAlert do not reach
        // the caller's list.
        this.priceAlerts = priceAlerts == null ? null : new ArrayList<>(priceAlerts);
        fatalErrorType = null;
    }

    public void setFatal(PriceAlertErrorType errorType) {
        fatalErrorType = errorType;
    }

    public PriceAlertErrorType getFatalErrorType() {
        return fatalErrorType;
    }

    public boolean isFatalError() {
        return fatalErrorType != null;
    }

    public boolean isCreatePriceAlertFatal() {
        return fatalErrorType == PriceAlertErrorType.ADD;
    }

    public boolean isRemovePriceAlertFatal() {
        return fatalErrorType == PriceAlertErrorType.DELETE;
    }

    /**
     * Replaces the alert with the same id, or adds it when the list has none.
     */
    public void addOrUpdateAlert(PriceAlert alert) {
        // Only the first alert with a matching id is replaced. Stored alerts are compared with
        // getId().equals, so each one needs a non-null id.
        if (priceAlerts == null) {
            priceAlerts = new ArrayList<>();
        }
        fatalErrorType = null;
        for (int i = 0; i < priceAlerts.size(); i++) {
            if (priceAlerts.get(i).getId().equals(alert.getId())) {
                priceAlerts.set(i, alert);
                return;
            }
        }
        priceAlerts.add(alert);
    }

    public void removeAlert(String alertId) {
        fatalErrorType = null;
        if (priceAlerts == null) {
            return;
        }
        // Walks backwards so that removing an item does not shift the ones still to visit, and
        // removes every match. For ids [a, b, a] and alertId a, index 2 goes first, then index 0,
        // leaving [b].
        for (int i = priceAlerts.size() - 1; i >= 0; i--) {
            if (priceAlerts.get(i).getId().equals(alertId)) {
                priceAlerts.remove(i);
            }
        }
    }

    /**
     * Shows the dialog for the stored error: no internet, invalid session, or the request's own
     * title and message.
     */
    public void showErrorDialog(Context context, FragmentManager fragmentManager) {
        if (fatalErrorType == null) {
            return;
        }
        switch (fatalErrorType) {
            case OFFLINE:
                NoInternetDialog.showWith(fragmentManager);
                break;
            case INVALID_LOGIN:
                SessionInvalidDialog.showWith(fragmentManager);
                break;
            // FETCH, ADD, DELETE, PAUSE, UNPAUSE and RENEW show their own title and message.
            default:
                ExpectedErrorDialog.withTitleAndBody(fatalErrorType.getTitleId(), fatalErrorType.getMessageId())
                        .show(fragmentManager, ExpectedErrorDialog.TAG);
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the Parcel constructor: the flag first, then the list only when present,
        // then the error.
        ParcelUtils.writeBoolean(dest, priceAlerts != null);
        if (priceAlerts != null) {
            dest.writeTypedList(priceAlerts);
        }
        ParcelUtils.writeEnum(dest, fatalErrorType);
    }

    public static final Creator<PriceAlertsState> CREATOR = new Creator<PriceAlertsState>() {
        @Override
        public PriceAlertsState createFromParcel(Parcel source) {
            return new PriceAlertsState(source);
        }

        @Override
        public PriceAlertsState[] newArray(int size) {
            return new PriceAlertsState[size];
        }
    };
}
