/*
 * Shows one boarding pass. setupView inflates the layout and caches its child views, and
 * setBoardingPass fills them from the pass and its first segment. The QR image is decoded from
 * Base64 on the computation scheduler and set on the main scheduler through a single Disposable.
 * That Disposable is cancelled whenever a new pass is bound and when the view leaves the window,
 * so an earlier pass's decode cannot overwrite a newer one or reach a detached view. Gate and
 * terminal text comes from the segment's flight status when it has one, and otherwise from the
 * caller's values.
 */
package com.pelratra.android.trips.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelratra.android.core.util.LocalizedStrings;
import com.pelratra.android.core.util.RxUtils;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.TripCommonUtils;
import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.boardingpass.BoardingPassSegment;

import app.rx.SchedulersProvider;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;

import org.koin.java.KoinJavaComponent;

public class BoardingPassView extends FrameLayout {

    private TextView airlineName;
    private TextView flightNumber;
    private TextView departureTime;
    private TextView departureTerminal;
    private TextView departureGate;
    private TextView departureCityName;
    private TextView departureAirportCode;
    private TextView arrivalCityName;
    private TextView arrivalAirportCode;
    private TextView passengerName;
    private TextView seatNumber;
    private TextView cabinClass;
    private ImageView qrCode;
    private TextView tsaApprovedSign;

    /**
     * Holds the pending QR decode so it can be cancelled; null until the first pass is bound.
     */
    private Disposable qrCodeLoader;
    /**
     * Resolved from Koin when the field initializer runs, which happens before any constructor
     * body and so before setupView.
     */
    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);

    /**
     * Each constructor calls setupView, so the cached child views exist whichever constructor
     * creates the view.
     */
    public BoardingPassView(Context context) {
        super(context);
        setupView();
    }

    public BoardingPassView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupView();
    }

    public BoardingPassView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView();
    }

    /**
     * Success callback for the decoded image. It is declared to throw Throwable so it fits RxJava
     * 3's Consumer as a method reference.
     */
    private void setQrCodeBitmap(Bitmap bitmap) throws Throwable {
        qrCode.setImageBitmap(bitmap);
    }

    /**
     * Fills the view given as the first argument. The second string is the prefix, here the
     * airline code, and it is joined to the text without a separator: prefix XY and text 123 give
     * XY123. If only one of them is non-empty, it is shown alone, and the placeholder is used only
     * when both are empty.
     */
    private void setFormattedTextOrPlaceholder(TextView airlineCode, String departureAirportCode, String text, String placeholder) {
        if (!TextUtils.isEmpty(departureAirportCode) && !TextUtils.isEmpty(text)) {
            airlineCode.setText(String.format("%1$s%2$s", departureAirportCode, text));
        } else if (TextUtils.isEmpty(departureAirportCode) && TextUtils.isEmpty(text)) {
            airlineCode.setText(placeholder);
        } else if (TextUtils.isEmpty(departureAirportCode)) {
            airlineCode.setText(text);
        } else {
            airlineCode.setText(departureAirportCode);
        }
    }

    /**
     * Null and empty text both fall back to the placeholder, because TextUtils.isEmpty covers
     * both.
     */
    private void setTextOrPlaceholder(TextView textView, String text, String placeholder) {
        textView.setText(TextUtils.isEmpty(text) ? placeholder : text);
    }

    private void setupView() {
        // Inflation must come first, since every lookup below searches the children it attaches to
        // this view.
        inflate(getContext(), R.layout.trip_boardingpass_view, this);
        airlineName = (TextView) findViewById(R.id.airlineName);
        flightNumber = (TextView) findViewById(R.id.flightNumber);
        departureTime = (TextView) findViewById(R.id.departureTime);
        departureGate = (TextView) findViewById(R.id.departureGate);
        departureTerminal = (TextView) findViewById(R.id.departureTerminal);
        departureCityName = (TextView) findViewById(R.id.departureCityName);
        departureAirportCode = (TextView) findViewById(R.id.departureAirportCode);
        arrivalCityName = (TextView) findViewById(R.id.arrivalCityName);
        arrivalAirportCode = (TextView) findViewById(R.id.arrivalAirportCode);
        passengerName = (TextView) findViewById(R.id.passengerName);
        seatNumber = (TextView) findViewById(R.id.seatNumber);
        cabinClass = (TextView) findViewById(R.id.cabinClass);
        qrCode = (ImageView) findViewById(R.id.boardingPassQrCode);
        tsaApprovedSign = (TextView) findViewById(R.id.tsaApprovedSign);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels a decode that is still running so its bitmap is not set on a detached view.
        if (qrCodeLoader != null && !qrCodeLoader.isDisposed()) {
            qrCodeLoader.dispose();
        }
    }

    public void setBoardingPass(BoardingPass boardingPass, String departureGate, String departureTerminal) {
        // Drops the previous pass's decode before a new one starts.
        if (qrCodeLoader != null && !qrCodeLoader.isDisposed()) {
            qrCodeLoader.dispose();
        }
        // Base64.decode throws on malformed input, and decodeByteArray returns null for bytes that
        // are not an image, which RxJava 3 turns into an error inside map. Either way, the error
        // consumer only logs it and the QR view keeps its current image.
        qrCodeLoader = Single.just(boardingPass.getImageData())
                .map(qr -> Base64.decode(qr, Base64.NO_WRAP))
                .map(bytes -> BitmapFactory.decodeByteArray(bytes, 0, bytes.length))
                .subscribeOn(schedulersProvider.computation())
                .observeOn(schedulersProvider.main())
                .subscribe(this::setQrCodeBitmap, RxUtils.rx3LogExceptions());


        // Only the first segment is shown, so the pass must have at least one; an empty list makes
        // get(0) throw.
        BoardingPassSegment bpSegment = boardingPass.getSegments().get(0);
        setTextOrPlaceholder(airlineName, bpSegment.getAirlineName(), "");
        setFormattedTextOrPlaceholder(flightNumber, bpSegment.getAirlineCode(), bpSegment.getFlightNumber(), "");
        passengerName.setText(KoinJavaComponent.<LocalizedStrings>get(LocalizedStrings.class).getString(R.string.TRIPS_BOARDING_PASS_PASSENGER_NAME, boardingPass.getFirstName(), boardingPass.getLastName()));
        seatNumber.setText(bpSegment.getSeatNumber());
        cabinClass.setText(bpSegment.getCabinClassName());
        setTextOrPlaceholder(departureCityName, bpSegment.getDepartureCityName(), "");
        departureAirportCode.setText(bpSegment.getDepartureAirportCode());
        setTextOrPlaceholder(arrivalCityName, bpSegment.getArrivalCityName(), "");
        arrivalAirportCode.setText(bpSegment.getArrivalAirportCode());
        tsaApprovedSign.setVisibility(bpSegment.isTsaPrecheck() ? VISIBLE : GONE);

        // A flight status replaces both caller-supplied values, even with empty ones, which then
        // fall back to the undefined-gate text below.
        if (bpSegment.getFlightStatus() != null) {
            departureTerminal = bpSegment.getFlightStatus() != null ? bpSegment.getFlightStatus().getDepartureTerminal() : "";
            departureGate = bpSegment.getFlightStatus() != null ? bpSegment.getFlightStatus().getDepartureGate() : "";
        }
        // Terminal and gate use the same fallback string when empty.
        this.departureTerminal.setText(TextUtils.isEmpty(departureTerminal) ?
                getResources().getString(R.string.TRIPS_BOARDING_PASS_UNDEFINED_GATE) : departureTerminal);
        this.departureGate.setText(TextUtils.isEmpty(departureGate) ?
                getResources().getString(R.string.TRIPS_BOARDING_PASS_UNDEFINED_GATE) : departureGate);
        this.departureTime.setText(TripCommonUtils.getFormattedEventTime(bpSegment.getDepartureTimestamp(), getContext()));
    }
}
