/*
 * Fills one leg row of a flight search result: departure date, airline logos, departure and
 * arrival times, layover count, duration, and origin and destination airport codes. setData takes
 * leg legNumber from both the search request and the merged result, then runs one populate step
 * per view. Highlights mark where the result differs from what was searched. These cover a
 * departure on another day, an airport code that differs from the searched one, a break in the
 * chain between consecutive legs, or a round trip that does not end where it began. The
 * FlavorChecker check decides how the highlight looks: a background drawable on the view, or a
 * colored background span on the text.
 */
package com.pelratra.android.streamingsearch.results.list.flight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.BackgroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.pelratra.android.FlavorChecker;
import com.pelratra.android.appbase.view.TimeFormatUtils;
import com.pelratra.android.common.uicomponents.StackImageView;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.search.views.LayoversView;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResult;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultLeg;
import com.pelratra.android.streamingsearch.model.flight.MergedFlightSearchResultSegment;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequest;
import com.pelratra.android.streamingsearch.model.flight.StreamingFlightSearchRequestLeg;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.util.DurationFormatter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import java.util.Locale;

import org.koin.java.KoinJavaComponent;

public class FlightResultLegLayout extends LinearLayout {

	/**
	 * %+d always writes a sign. For example, "06:10" with an offset of 1 gives "06:10 +1", and
	 * with -1 gives "06:10 -1".
	 */
	private static final String ARRIVAL_TIME_DAYS_BETWEEN_FORMAT = "%s %+d";

	/**
	 * The colors and the highlight drawable are resolved once in the constructor and reused by
	 * every setData call.
	 */
	private final int backgroundHighlightColor;
	private final int backgroundDefaultColor;
	private final int textLegAirportColorDefault;
	private final int textLegAirportColorMismatch;

	private TextView departureDateView;
	private TextView departureTimeView;
	private TextView originCodeView;
	private LayoversView layoversCountView;
	private TextView arrivalTimeView;
	private TextView destinationCodeView;
	private StackImageView logoView;
	private TextView durationView;
	/**
	 * Null-checked before each use, so the inflated layout may leave it out.
	 */
	private StackImageView stackedLogoView;
	private Drawable backgroundHighlightDrawable;

	public FlightResultLegLayout(Context context) {
		super(context);
		// Inflates with this as the parent, so the views looked up below are children of this
		// layout.
		LinearLayout.inflate(context, R.layout.streamingsearch_flights_results_listitem_searchresult_leg, this);
		logoView = (StackImageView) findViewById(R.id.airlineLegLogo);
		departureDateView = (TextView) findViewById(R.id.departureDate);
		departureTimeView = (TextView) findViewById(R.id.departureTime);
		originCodeView = (TextView) findViewById(R.id.originCode);
		layoversCountView = (LayoversView) findViewById(R.id.layoversCount);
		arrivalTimeView = (TextView) findViewById(R.id.arrivalTime);
		destinationCodeView = (TextView) findViewById(R.id.destinationCode);
		durationView = (TextView) findViewById(R.id.duration);
		stackedLogoView = (StackImageView) findViewById(R.id.airlineLegLogoStacked);

		backgroundHighlightDrawable = ContextCompat.getDrawable(context, R.drawable.background_flight_result_item_highlight);
		backgroundHighlightColor = ContextCompat.getColor(context, R.color.flight_search_result_leg_date_background_mismatched);
		backgroundDefaultColor = ContextCompat.getColor(context, R.color.flight_search_result_leg_date_background_default);
		textLegAirportColorDefault = ContextCompat.getColor(context, R.color.flight_search_result_leg_airport_text_default);
		textLegAirportColorMismatch = ContextCompat.getColor(context, R.color.flight_search_result_leg_airport_text_mismatched);
	}

	/**
	 * legNumber is used as an index into both the request legs and the result legs, so it must be
	 * valid for both lists.
	 */
	public void setData(StreamingFlightSearchRequest request, MergedFlightSearchResult result, int legNumber) {
		MergedFlightSearchResultLeg resultLeg = result.getLegs().get(legNumber);
		StreamingFlightSearchRequestLeg requestLeg = request.getLegs().get(legNumber);
		populateDepartureDate(request, requestLeg, resultLeg);
		populateLogos(request, resultLeg);
		populateDepartureTime(resultLeg);
		populateLayovers(resultLeg);
		populateArrivalTime(resultLeg);
		populateOriginCode(request, requestLeg, resultLeg, result, legNumber);
		populateDuration(resultLeg);
		populateDestinationCode(request, requestLeg, result, resultLeg, legNumber);
	}

	private void populateDepartureDate(StreamingFlightSearchRequest request, StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResultLeg resultLeg) {
		// Dates appear only when the FlavorChecker check is false and the search is multi-city or
		// flex-dated.
		if (shouldShowLegDates(request)) {
			// The pattern comes from a string resource, so the digit order of month and day
			// follows the app's resources.
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern(getContext().getString(R.string.MONTH_DAY_DIGITS));
			LocalDateTime departureDateTime = resultLeg.getFirstSegment().getDepartureDateTime();
			SpannableString dateValue = new SpannableString(formatter.format(departureDateTime));

			// Covers the whole date with the highlight background when the result departs on a
			// different calendar day than the searched date.
			if (shouldHighlightFlexDate(requestLeg, resultLeg)) {
				dateValue.setSpan(new BackgroundColorSpan(backgroundHighlightColor), 0, dateValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			// Spoken form uses the day number and the enum month name, for example 5 and MARCH,
			// rather than the formatted digits.
			departureDateView.setContentDescription(
				departureDateView.getContext().getString(R.string.ACCESSIBILITY_DAY_OF_MONTH_AND_MONTH, departureDateTime.getDayOfMonth(), departureDateTime.getMonth().name())
			);
			departureDateView.setText(dateValue);
			departureDateView.setVisibility(VISIBLE);
		} else {
			if (departureDateView != null) {
				departureDateView.setVisibility(GONE);
			}
		}
	}

	private boolean shouldShowLegDates(StreamingFlightSearchRequest request) {
		return !KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()
			&& (request.getTripType() == StreamingFlightSearchRequest.TripType.MULTICITY
			|| request.isFlexDated());
	}

	private boolean shouldHighlightFlexDate(StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResultLeg resultLeg) {
		LocalDate requestDate = requestLeg.getDepartureDate();
		LocalDate resultDate = resultLeg.getFirstSegment().getDepartureDateTime().toLocalDate();
		return !requestDate.equals(resultDate);
	}

	private void populateLogos(StreamingFlightSearchRequest request, MergedFlightSearchResultLeg resultLeg) {
		// Exactly one logo view is visible. The stacked one is used only when dates are shown and
		// the layout has it.
		if (stackedLogoView != null && shouldShowLegDates(request)) {
			logoView.setVisibility(GONE);
			setStackedLogoVisibility(VISIBLE);
			loadLogoImages(stackedLogoView, resultLeg);
		} else {
			logoView.setVisibility(VISIBLE);
			setStackedLogoVisibility(GONE);
			loadLogoImages(logoView, resultLeg);
		}
	}

	private void setStackedLogoVisibility(int visibility) {
		if (stackedLogoView != null) {
			stackedLogoView.setVisibility(visibility);
		}
	}

	private void loadLogoImages(StackImageView view, MergedFlightSearchResultLeg resultLeg) {
		view.setImages(resultLeg.getAirlineLogos());
	}

	private void populateDepartureTime(MergedFlightSearchResultLeg resultLeg) {
		LocalDateTime departureDateTime = resultLeg.getFirstSegment().getDepartureDateTime();
		String departureTime = TimeFormatUtils.formatTimeComponent(getContext(), departureDateTime);
		setTimeTextColor(departureTimeView);
		departureTimeView.setText(departureTime);
	}

	private void populateLayovers(MergedFlightSearchResultLeg resultLeg) {
		layoversCountView.setLayoversCount(resultLeg.getLayoverCount());
	}

	private void populateArrivalTime(MergedFlightSearchResultLeg resultLeg) {
		LocalDateTime departureDateTime = resultLeg.getFirstSegment().getDepartureDateTime();
		LocalDateTime arrivalDateTime = resultLeg.getLastSegment().getArrivalDateTime();

		String arrivalTime = TimeFormatUtils.formatTimeComponent(getContext(), arrivalDateTime);

		CharSequence arrivalTimeValue = arrivalTime;
		// Compares calendar dates, not elapsed time. A departure at 23:30 arriving at 00:45 the
		// next day counts as a different day.
		if (!departureDateTime.toLocalDate().equals(arrivalDateTime.toLocalDate())) {
			// When the FlavorChecker check is true, no day count is added and the whole arrival
			// time is restyled instead.
			if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
				SpannableString dateValue = new SpannableString(arrivalTime);
				dateValue.setSpan(new TextAppearanceSpan(getContext(), R.style.FlightLegNextDayArrivalTimeHighlight), 0, arrivalTime.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				arrivalTimeValue = dateValue;
			} else {
				// Otherwise the signed day offset is appended. For example, "06:10" (5 chars) with
				// an offset of 1 becomes "06:10 +1". startSpan is then 6, so the span styles only
				// "+1".
				int arrivalTimeDaysOffset = TimeFormatUtils.daysBetween(departureDateTime.toLocalDate(), arrivalDateTime.toLocalDate());
				String arrivalTimeValueString = String.format(Locale.getDefault(), ARRIVAL_TIME_DAYS_BETWEEN_FORMAT, arrivalTime, arrivalTimeDaysOffset);
				SpannableString dateValue = new SpannableString(arrivalTimeValueString);
				// The +1 skips the space that the format puts between the time and the offset.
				int startSpan = arrivalTime.length() + 1;
				dateValue.setSpan(getArrivalTimeNextDayAnnotationSpannable(), startSpan, arrivalTimeValueString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				arrivalTimeValue = dateValue;
			}
		}

		arrivalTimeView.setText(arrivalTimeValue);
		setTimeTextColor(arrivalTimeView);
	}

	private void populateDuration(MergedFlightSearchResultLeg resultLeg) {
		String duration = DurationFormatter.duration(resultLeg.getDurationMinutes());
		durationView.setText(duration);
	}

	private void populateOriginCode(StreamingFlightSearchRequest request, StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResultLeg resultLeg,
									MergedFlightSearchResult result, int legNumber) {
		// The origin comes from the leg's first segment, and the destination in
		// populateDestinationCode comes from its last segment.
		SpannableString airportCodeValue = new SpannableString(resultLeg.getFirstSegment().getOriginAirportCode());

		boolean shouldHighlight = shouldHighlightOrigin(request, requestLeg, resultLeg, result, legNumber);
		// When the FlavorChecker check is true, the highlight lives on the view background and
		// must be reset in the else branch. The span variant sits in a fresh SpannableString, so
		// it needs no reset.
		if (shouldHighlight) {
			if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
				originCodeView.setBackground(backgroundHighlightDrawable);
			} else {
				airportCodeValue.setSpan(new BackgroundColorSpan(backgroundHighlightColor), 0, airportCodeValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
				originCodeView.setBackgroundColor(backgroundDefaultColor);
			}
		}
		// The text color is set on every call in both flavors, so a highlighted state never
		// carries over to a plain one.
		int color = shouldHighlight ? textLegAirportColorMismatch : textLegAirportColorDefault;
		originCodeView.setTextColor(color);
		originCodeView.setText(airportCodeValue);
	}

	private void populateDestinationCode(StreamingFlightSearchRequest request, StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResult result,
										 MergedFlightSearchResultLeg resultLeg, int legNumber) {
		SpannableString airportCodeValue = new SpannableString(resultLeg.getLastSegment().getDestinationAirportCode());

		boolean shouldHighlight = shouldHighlightDestination(request, requestLeg, result, resultLeg, legNumber);
		if (shouldHighlight) {
			if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
				destinationCodeView.setBackground(backgroundHighlightDrawable);
			} else {
				airportCodeValue.setSpan(new BackgroundColorSpan(backgroundHighlightColor), 0, airportCodeValue.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
		} else {
			if (KoinJavaComponent.<FlavorChecker>get(FlavorChecker.class).isMomondo()) {
				destinationCodeView.setBackgroundColor(backgroundDefaultColor);
			}
		}
		int color = shouldHighlight ? textLegAirportColorMismatch : textLegAirportColorDefault;
		destinationCodeView.setTextColor(color);

		destinationCodeView.setText(airportCodeValue);
	}

	private boolean shouldHighlightOrigin(StreamingFlightSearchRequest request, StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResultLeg resultLeg,
										  MergedFlightSearchResult result, int legNumber) {
		// Any one of the three checks is enough to highlight the origin.
		return currentOriginIsDifferentFromSearchedOrigin(requestLeg, resultLeg)
			|| currentOriginShouldMatchPreviousDestinationButDoesnt(request, result, legNumber)
			|| isRoundtripFirstLegButDoesntMatchOverallDestination(request, result, legNumber);
	}

	private boolean currentOriginIsDifferentFromSearchedOrigin(StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResultLeg resultLeg) {
		String searchedOriginAirportCode = requestLeg.getOrigin().getAirportCode();
		String currentOriginAirportCode = resultLeg.getFirstSegment().getOriginAirportCode();
		return !currentOriginAirportCode.equals(searchedOriginAirportCode);
	}

	/**
	 * Leg 0 has no previous leg. For later legs, this reuses the connection check on the previous
	 * leg, so one break highlights both that leg's destination and this leg's origin.
	 */
	private boolean currentOriginShouldMatchPreviousDestinationButDoesnt(StreamingFlightSearchRequest request, MergedFlightSearchResult result, int legNumber) {
		boolean isntFirstLeg = legNumber > 0;
		return isntFirstLeg && destinationOfLegIsDifferentFromNextOrigin(request, result, legNumber - 1);
	}

	/**
	 * On a round trip whose second leg does not return to the first origin, this highlights leg
	 * 0's origin. isRoundtripSecondLegButDoesntMatchOverallOrigin marks the matching destination
	 * on leg 1.
	 */
	private boolean isRoundtripFirstLegButDoesntMatchOverallDestination(StreamingFlightSearchRequest request, MergedFlightSearchResult result, int legNumber) {
		boolean isFirstLeg = legNumber == 0;
		return isFirstLeg && overallOriginIsDifferentFromOverallDestination(request, result);
	}

	private boolean shouldHighlightDestination(StreamingFlightSearchRequest request, StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResult result,
											   MergedFlightSearchResultLeg resultLeg, int legNumber) {
		// Any one of the three checks is enough to highlight the destination.
		return currentDestinationIsDifferentFromSearchedDestination(requestLeg, resultLeg)
			|| currentDestinationShouldMatchNextOriginButDoesnt(request, result, legNumber)
			|| isRoundtripSecondLegButDoesntMatchOverallOrigin(request, result, legNumber);
	}

	private boolean currentDestinationIsDifferentFromSearchedDestination(StreamingFlightSearchRequestLeg requestLeg, MergedFlightSearchResultLeg resultLeg) {
		String searchedDestinationAirportCode = requestLeg.getDestination().getAirportCode();
		String currentDestinationAirportCode = resultLeg.getLastSegment().getDestinationAirportCode();
		return !currentDestinationAirportCode.equals(searchedDestinationAirportCode);
	}

	/**
	 * The last-leg bound is the shorter of the request and result leg lists, since both are read
	 * at legNumber + 1. A different leg count in the request is also logged.
	 */
	private boolean currentDestinationShouldMatchNextOriginButDoesnt(StreamingFlightSearchRequest request, MergedFlightSearchResult result, int legNumber) {
		final int leogsInRequest = request.getLegs().size();
		final int legsInResult = result.getLegs().size();
		if (leogsInRequest != legsInResult) {
			// The mismatch is only logged as extra context. The check below still runs, using the
			// shorter list as its bound.
			CrashReporter.crashlyticsLogExtra("FlightResultLegLayout", leogsInRequest + " leg in request, > " + legsInResult + " in result: " + result.legsToString());
		}
		// For example, 3 request legs and 2 result legs give a bound of 1. Only leg 0 is checked
		// against the next leg, and leg 1 is treated as the last one.
		boolean isntLastLeg = legNumber < Math.min(leogsInRequest, legsInResult) - 1;
		return isntLastLeg && destinationOfLegIsDifferentFromNextOrigin(request, result, legNumber);
	}

	private boolean isRoundtripSecondLegButDoesntMatchOverallOrigin(StreamingFlightSearchRequest request, MergedFlightSearchResult result, int legNumber) {
		boolean isSecondLeg = legNumber == 1;
		return isSecondLeg && overallOriginIsDifferentFromOverallDestination(request, result);
	}

	private boolean overallOriginIsDifferentFromOverallDestination(StreamingFlightSearchRequest request, MergedFlightSearchResult result) {
		// Only round trips are checked, and the check reads result legs 0 and 1. For example, a
		// first origin ABC with a last destination ABD returns true.
		if (request.getTripType() == StreamingFlightSearchRequest.TripType.ROUNDTRIP) {
			String firstLegOrigin = result.getLegs().get(0).getFirstSegment().getOriginAirportCode();
			String lastLegDestination = result.getLegs().get(1).getLastSegment().getDestinationAirportCode();
			return !firstLegOrigin.equals(lastLegDestination);
		}
		return false;
	}

	private boolean destinationOfLegIsDifferentFromNextOrigin(StreamingFlightSearchRequest request, MergedFlightSearchResult result, int legNumber) {
		// First checks whether the searched legs were meant to connect, using getDestinationCode
		// on both request endpoints. If they were not, as with a gap between searched cities,
		// nothing is highlighted.
		String currentDestinationAirportCode = request.getLegs()
			.get(legNumber).getDestination()
			.getDestinationCode();
		String nextSearchedOriginAirportCode = request.getLegs().get(legNumber + 1).getOrigin().getDestinationCode();

		if (currentDestinationAirportCode.equals(nextSearchedOriginAirportCode)) {
			// Then compares the actual airports: this leg's last-segment destination against the
			// next leg's first-segment origin.
			String currentDestinationAirport = result.getLegs().get(legNumber).getLastSegment().getDestinationAirportCode();
			String nextActualOriginAirport;

			MergedFlightSearchResultLeg nextLeg = result.getLegs().get(legNumber + 1);
			MergedFlightSearchResultSegment firstSegment = nextLeg.getFirstSegment();
			// A missing first segment is reported to CrashReporter, with the whole leg serialized
			// by Gson for context.
			if (firstSegment == null) {
				CrashReporter.crashlytics(new IllegalStateException("Last leg segment not found for " + new Gson().toJson(nextLeg)));
			}
			nextActualOriginAirport = firstSegment.getOriginAirportCode();

			return !currentDestinationAirport.equals(nextActualOriginAirport);
		}
		return false;
	}

	private void setTimeTextColor(TextView view) {
		// Both time views get the default time color on each populate call.
		view.setTextColor(ContextCompat.getColor(getContext(), R.color.flightResultsTimeTextColorDefault));
	}

	/**
	 * Style for the day offset suffix only, applied from startSpan to the end of the arrival
	 * string.
	 */
	private TextAppearanceSpan getArrivalTimeNextDayAnnotationSpannable() {
		return new TextAppearanceSpan(getContext(), R.style.FlightLegNextDayAnnotationHighlight);
	}
}
