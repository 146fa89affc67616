/*
 * Fragment that renders airline state: the airline card, five fee category cards, a no-fees notice
 * and a fee disclosure link. The activity pushes state in through onAirlinesUpdated. That method
 * finds the fee overview whose airline code matches the selected airline and hands each category's
 * list to its card. Which notice shows depends on whether the load state is RECEIVED and whether a
 * matching overview was found.
 */
package com.pelratra.android.directory.airlinedetails;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.directory.model.DirectoryAirline;
import com.pelratra.android.directory.model.DirectoryAirlineFeeOverview;
import com.pelratra.android.directory.model.DirectoryAirlineState;
import com.pelratra.android.directory.model.LoadState;
import com.pelratra.android.swoodoo.R;

public class DirectoryAirlineDetailsFragment extends BaseFragment {

    /**
     * These view fields are set in onCreateView; onAirlinesUpdated reads them, so it must not run
     * before the view is created.
     */
    private DirectoryAirlineCardView airlineCard;
    private DirectoryAirlineFeesCardView baggageCard;
    private DirectoryAirlineFeesCardView mealsCard;
    private DirectoryAirlineFeesCardView minorsCard;
    private DirectoryAirlineFeesCardView petsCard;
    private DirectoryAirlineFeesCardView seatingCard;
    private TextView noFees;
    private TextView feeDisclosure;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.directory_airlinedetails_fragment, container, false);
        airlineCard = view.findViewById(R.id.airlineCard);
        baggageCard = view.findViewById(R.id.baggageCard);
        mealsCard = view.findViewById(R.id.mealsCard);
        minorsCard = view.findViewById(R.id.minorsCard);
        petsCard = view.findViewById(R.id.petsCard);
        seatingCard = view.findViewById(R.id.seatingCard);
        noFees = view.findViewById(R.id.noFees);
        feeDisclosure = view.findViewById(R.id.feeDisclosure);
        return view;
    }

    /**
     * A null state counts as no airline, so every card gets a null airline or null overview.
     */
    public void onAirlinesUpdated(DirectoryAirlineState state) {
        DirectoryAirline airline = state == null ? null : state.getSelectedAirline();

        DirectoryAirlineFeeOverview feeOverview = null;
        // Linear search where the first matching code wins and later duplicates are ignored; the
        // selected airline's code must be non-null, because equals is called on it.
        if (state != null && !state.getAirlineFeeOverviews().isEmpty() && airline != null) {
            for (DirectoryAirlineFeeOverview item : state.getAirlineFeeOverviews()) {
                if (airline.getAirlineCode().equals(item.getAirlineCode())) {
                    feeOverview = item;
                    break;
                }
            }
        }

        // Example: airline selected, state RECEIVED, no matching overview gives the no-fees notice
        // only; with a match, the disclosure only; if the state is not yet RECEIVED, neither is
        // shown.
        boolean stateReceived = state != null && state.getLoadState() == LoadState.RECEIVED;
        boolean showNoFees = airline != null && stateReceived && feeOverview == null;
        boolean showFeesDisclaimer = airline != null && stateReceived && feeOverview != null;

        airlineCard.setAirline(airline);
        // The overview may be null here and is passed as is to each static fee getter.
        baggageCard.setFees(DirectoryAirlineFeeOverview.getBaggageFees(feeOverview));
        mealsCard.setFees(DirectoryAirlineFeeOverview.getMealsFees(feeOverview));
        minorsCard.setFees(DirectoryAirlineFeeOverview.getMinorsFees(feeOverview));
        petsCard.setFees(DirectoryAirlineFeeOverview.getPetsFees(feeOverview));
        seatingCard.setFees(DirectoryAirlineFeeOverview.getSeatingFees(feeOverview));
        noFees.setVisibility(showNoFees ? View.VISIBLE : View.GONE);
        feeDisclosure.setVisibility(showFeesDisclaimer ? View.VISIBLE : View.GONE);
        // setOnClickListener replaces the previous listener, so repeated updates do not pile up
        // handlers.
        feeDisclosure.setOnClickListener(this::showFeesDisclaimer);
    }

    private void showFeesDisclaimer(View v) {
        // showWith skips showing when a disclaimer dialog with its tag is already found.
        DirectoryAirlineFeesDisclaimerDialog.showWith(getFragmentManager());
    }
}
