/*
 * Shows one or more boarding passes in a swipeable pager, loading each one from a local cache and,
 * when the cache has nothing, fetching it, saving it and reading it back. Callers build the launch
 * intent with the static helpers, and onCreate reads those extras back into fields before it
 * starts one RxJava chain over the ids. The chain runs on the io scheduler and drops results that
 * are empty or don't match the traveler name. It then hands the list on the main scheduler to
 * setBoardingPasses, which fills the adapter, toggles the indicator and sets the toolbar date. A
 * load error or an empty list shows an error dialog whose OK ends in onDialogOK.
 */
package com.pelratra.android.trips.boardingpass;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelratra.android.common.view.NavigationDrawerActivity;
import com.pelratra.android.core.CacheResult;
import com.pelratra.android.core.util.CollectionUtils;
import com.pelratra.android.core.util.StringUtils;
import com.pelratra.android.core.util.ViewUtils;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.swoodoo.R;
import com.pelratra.android.trips.common.ViewPagerIndicator;
import com.pelratra.android.trips.dialogs.BaseConfirmationDialog;
import com.pelratra.android.trips.dialogs.TripsErrorDialogFragment;
import com.pelratra.android.trips.models.boardingpass.BoardingPass;
import com.pelratra.android.trips.models.boardingpass.BoardingPassSegment;
import com.pelratra.android.trips.tracking.TripsTracker;
import com.pelratra.android.trips.util.TripDateUtils;
import com.pelratra.android.trips.models.details.events.TransitTravelSegment;
import com.pelratra.android.trips.views.BoardingPassView;

import app.rx.SchedulersProvider;
import org.koin.java.KoinJavaComponent;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BoardingPassActivity extends NavigationDrawerActivity
        implements BaseConfirmationDialog.OkCallback {

    /**
     * Intent keys shared by the static launch helpers and onCreate; the notification key is used
     * as the intent action rather than as an extra.
     */
    private static final String BOARDING_PASS_IDS = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_ID";
    private static final String BOARDING_PASS_TRAVELER_NAME = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_TRAVELER_NAME";
    private static final String BOARDING_PASS_DEPARTURE_GATE = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_DEPARTURE_GATE";
    private static final String BOARDING_PASS_DEPARTURE_TERMINAL = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_DEPARTURE_TERMINAL";
    private static final String BOARDING_PASS_DEPARTURE_AIRPORT_CODE = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_DEPARTURE_AIRPORT_CODE";
    private static final String BOARDING_PASS_ARRIVAL_AIRPORT_CODE = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_ARRIVAL_AIRPORT_CODE";
    private static final String BOARDING_PASS_FLIGHT_SEGMENT = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_FLIGHT_SEGMENT";
    private static final String BOARDING_PASS_FROM_NOTIFICATION = "com.pelratra.android.trips.boardingpass.BoardingPassActivity.BOARDING_PASS_FROM_NOTIFICATION";
    /**
     * Resolved through Koin in the constructor, so the io and main schedulers exist before
     * onCreate builds the loading chain.
     */
    private final SchedulersProvider schedulersProvider;

    public BoardingPassActivity() {
        this.schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    /**
     * Creates one BoardingPassView per pass; being an inner class lets instantiateItem read the
     * activity's gate number and terminal fields.
     */
    public class BoardingPassPagerAdapter extends PagerAdapter {

        /**
         * Null until setBoardingPassList runs, which getCount treats as zero pages.
         */
        private List<BoardingPass> boardingPasses;

        private BoardingPass getBoardingPassForPosition(int position) {
            return boardingPasses.get(position);
        }

        void setBoardingPassList(List<BoardingPass> boardingPassList) {
            boardingPasses = boardingPassList;
            // Makes the ViewPager ask for its pages again with the new count.
            notifyDataSetChanged();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object made by instantiateItem is the view itself, so it can be removed
            // directly.
            container.removeView((BoardingPassView) object);
        }

        @Override
        public int getCount() {
            return boardingPasses != null ? boardingPasses.size() : 0;
        }

        @Override
        public float getPageWidth(int position) {
            // With two or more passes each page takes 96% of the pager width, so part of the next
            // pass shows; a single pass fills the full width.
            return getCount() > 1 ? 0.96f : 1f;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            BoardingPassView boardingPassView = new BoardingPassView(container.getContext());
            // Every page gets the same gate number and terminal from the launch intent; both stay
            // null when the activity was started through the overload that doesn't pass them.
            boardingPassView.setBoardingPass(getBoardingPassForPosition(position), departureGateNumber, departureGateTerminal);
            container.addView(boardingPassView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return boardingPassView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the very view it added.
            return view == object;
        }
    }

    private BoardingPassPagerAdapter adapter;
    private ViewPagerIndicator indicator;
    private String travelerName, departureGateNumber, departureGateTerminal;
    private TransitTravelSegment flightSegment;
    private Disposable boardingPassDisposable;

    /**
     * Passes a traveler name, which turns on the name filter in isValidBoardingPass, but no gate,
     * terminal or flight segment. The ids are copied into an ArrayList because the
     * string-array-list extra needs that type.
     */
    public static void startBoardingPassActivity(Context context, List<String> encodedBoardingPassIds, String travelerName, String departureAirportCode, String arrivalAirportCode) {
        Intent intent = new Intent(context, BoardingPassActivity.class);
        intent.putStringArrayListExtra(BOARDING_PASS_IDS, new ArrayList<>(encodedBoardingPassIds));
        intent.putExtra(BOARDING_PASS_TRAVELER_NAME, travelerName);
        intent.putExtra(BOARDING_PASS_DEPARTURE_AIRPORT_CODE, departureAirportCode);
        intent.putExtra(BOARDING_PASS_ARRIVAL_AIRPORT_CODE, arrivalAirportCode);
        context.startActivity(intent);
    }

    /**
     * Starts without a traveler name, so no pass is dropped by name, but adds gate details for the
     * pages and a flight segment used when a fetched pass is saved.
     */
    public static void startBoardingPassActivity(Context context, String departureAirportCode, String arrivalAirportCode, String departureGateNumber,
                                                 String departureGateTerminal, TransitTravelSegment flightSegment, List<String> encodedBoardingPassIds) {
        Intent intent = getBoardingPassActivityIntent(context, encodedBoardingPassIds, departureAirportCode, arrivalAirportCode);
        intent.putExtra(BOARDING_PASS_DEPARTURE_GATE, departureGateNumber);
        intent.putExtra(BOARDING_PASS_DEPARTURE_TERMINAL, departureGateTerminal);
        intent.putExtra(BOARDING_PASS_FLIGHT_SEGMENT, flightSegment);
        context.startActivity(intent);
    }

    /**
     * Looks up the pass for this id and airport pair in the cache and hands the result to
     * fetchBoardingPasses, which only goes further when that result is empty.
     */
    private SingleSource<CacheResult<BoardingPass>> loadBoardingPass(BoardingPassSyncer boardingPassSyncer,
                                                                          String departureAirportCode,
                                                                          String arrivalAirportCode,
                                                                          String encodedId) throws Throwable {
        return boardingPassSyncer.getBoardingPassFromCacheWithSegment(encodedId, departureAirportCode, arrivalAirportCode)
                .flatMap(result -> fetchBoardingPasses(boardingPassSyncer, encodedId, departureAirportCode, arrivalAirportCode, result));
    }

    /**
     * Keeps a result that isn't empty when either no traveler name was given or the name,
     * lowercased in the default locale, contains both the first and the last name. For example,
     * first name "X" and last name "Y" match travelerName "x y"; first name "X" alone with last
     * name "Z" does not.
     */
    private boolean isValidBoardingPass(CacheResult<BoardingPass> boardingPassCacheResult) {
        return !boardingPassCacheResult.isEmpty()
                && (TextUtils.isEmpty(travelerName)
                || travelerName.toLowerCase(Locale.getDefault()).contains(boardingPassCacheResult.get().getFirstName().toLowerCase(Locale.getDefault()))
                && travelerName.toLowerCase(Locale.getDefault()).contains(boardingPassCacheResult.get().getLastName().toLowerCase(Locale.getDefault())));
    }

    /**
     * Reports the throwable, hides the indicator since no pages will appear, and shows the same
     * dialog as an empty result.
     */
    private void onBoardingPassRetrievalError(Throwable throwable) {
        CrashReporter.crashlytics(throwable);
        indicator.setVisibility(View.INVISIBLE);
        showBoardingPassRetrievalErrorDialogs();
    }

    private void setBoardingPasses(List<BoardingPass> boardingPasses) {
        // Reached when the filter dropped every pass, for instance when none matched the traveler
        // name.
        if (CollectionUtils.isEmpty(boardingPasses)) {
            showBoardingPassRetrievalErrorDialogs();
        } else {
            adapter.setBoardingPassList(boardingPasses);

            // A single page needs no indicator.
            indicator.setVisibility(adapter.getCount() <= 1 ? View.INVISIBLE : View.VISIBLE);

            String dateSubtitleFormat = getString(R.string.TRIPS_BOARDING_PASS_TOOLBAR_DATE_SUBTITLE);
            // The subtitle date comes from the first segment of the first pass in the list, so
            // that pass needs at least one segment.
            BoardingPassSegment segment = boardingPasses.get(0).getSegments().get(0);
            ZonedDateTime departureDateTime = TripDateUtils.parseZonedDateTime(segment.getDateOfFlightTimestamp());
            if (getSupportActionBar() != null) {
                // The date pattern comes from a string resource and is applied to the parsed
                // departure date-time.
                getSupportActionBar().setSubtitle(departureDateTime.format(DateTimeFormatter.ofPattern(dateSubtitleFormat)));
            }
        }
    }

    private void showBoardingPassRetrievalErrorDialogs() {
        // With a traveler name, the message includes that name; otherwise a generic message is
        // used. Either way the dialog is queued through showWithPendingAction, and its OK leads to
        // onDialogOK.
        if (!TextUtils.isEmpty(travelerName)) {
            String message = getString(R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TRAVELER_MESSAGE, travelerName);
            new TripsErrorDialogFragment.ErrorDialogBuilder(this)
                    .setTitle(getString(R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE))
                    .setMessage(message)
                    .showWithPendingAction();
        } else {
            new TripsErrorDialogFragment.ErrorDialogBuilder(this)
                    .setTitle(getString(R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_TITLE))
                    .setMessage(getString(R.string.TRIPS_BOARDING_PASS_ERROR_DIALOG_MESSAGE))
                    .showWithPendingAction();
        }
    }

    private void saveBoardingPass(BoardingPassSyncer boardingPassSyncer, BoardingPass boardingPass) throws Throwable {
        // Stores the fetched pass together with the flight segment from the intent, which is null
        // after a launch through the traveler-name overload.
        boardingPassSyncer.saveBoardingPass(boardingPass, flightSegment);
    }

    private SingleSource<CacheResult<BoardingPass>> fetchBoardingPasses(BoardingPassSyncer boardingPassSyncer,
                                                                                 String encodedBoardingPassId,
                                                                                 String departureAirportCode,
                                                                                 String arrivalAirportCode,
                                                                                 CacheResult<BoardingPass> result) throws Throwable {
        // On a cache miss it fetches the pass by id, saves it, then reads it back from the cache
        // by the fetched pass's own encoded id, so both paths yield the same CacheResult form.
        if (result.isEmpty()) {
            return boardingPassSyncer.getBoardingPass(encodedBoardingPassId)
                    .doOnSuccess(boardingPass -> saveBoardingPass(boardingPassSyncer, boardingPass))
                    .flatMap(boardingPass -> boardingPassSyncer.getBoardingPassFromCacheWithSegment(
                            boardingPass.getEncodedId(), departureAirportCode, arrivalAirportCode));
        } else {
            // A cache hit passes through without calling getBoardingPass.
            return Single.just(result);
        }
    }

    @Override
    public void onBackPressed() {
        // Tracked before delegating, since the superclass call may then close the activity.
        TripsTracker.trackBackButtonTapped();
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.trips_boardingpass_activity);

        // Tracked only on first creation; a recreated activity has saved state, so the same
        // notification tap isn't counted twice.
        if (savedInstanceState == null && StringUtils.eq(getIntent().getAction(), BOARDING_PASS_FROM_NOTIFICATION)) {
            TripsTracker.trackPushNotificationTapped();
        }

        List<String> boardingPassIds = getIntent().getStringArrayListExtra(BOARDING_PASS_IDS);
        travelerName = getIntent().getStringExtra(BOARDING_PASS_TRAVELER_NAME);
        departureGateNumber = getIntent().getStringExtra(BOARDING_PASS_DEPARTURE_GATE);
        departureGateTerminal = getIntent().getStringExtra(BOARDING_PASS_DEPARTURE_TERMINAL);
        flightSegment = getIntent().getParcelableExtra(BOARDING_PASS_FLIGHT_SEGMENT);
        String departureAirportCode = getIntent().getStringExtra(BOARDING_PASS_DEPARTURE_AIRPORT_CODE);
        String arrivalAirportCode = getIntent().getStringExtra(BOARDING_PASS_ARRIVAL_AIRPORT_CODE);

        final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter is attached before loading starts so that setBoardingPasses can fill it
        // later.
        pager.setAdapter(adapter = new BoardingPassPagerAdapter());
        indicator = (ViewPagerIndicator) findViewById(R.id.viewpagerIndicator);
        indicator.setViewPager(pager);

        // With no ids there is nothing to load, and the activity closes at once.
        if (!CollectionUtils.isEmpty(boardingPassIds)) {
            // One syncer is shared by every load in the chain.
            final BoardingPassSyncer boardingPassSyncer = BoardingPassSyncer.newInstance(this);

            // Each id becomes one Single. toList waits for all of them, so setBoardingPasses sees
            // the complete list, and an error from any one ends the whole chain in
            // onBoardingPassRetrievalError. The disposable is kept so onDestroy can stop the work.
            boardingPassDisposable = Observable.fromIterable(boardingPassIds)
                    .flatMapSingle(id -> loadBoardingPass(
                            boardingPassSyncer, departureAirportCode, arrivalAirportCode, id))
                    .filter(this::isValidBoardingPass)
                    .map(CacheResult::get)
                    .toList()
                    .subscribeOn(schedulersProvider.io())
                    .observeOn(schedulersProvider.main())
                    .subscribe(this::setBoardingPasses, this::onBoardingPassRetrievalError);
        } else {
            finish();
        }
    }

    /**
     * Builds the base intent with ids and airport codes but no traveler name; the gate overload
     * and the notification variant add to it.
     */
    public static Intent getBoardingPassActivityIntent(Context context, List<String> encodedBoardingPassIds, String departureAirportCode, String arrivalAirportCode) {
        Intent intent = new Intent(context, BoardingPassActivity.class);
        intent.putStringArrayListExtra(BOARDING_PASS_IDS, new ArrayList<>(encodedBoardingPassIds));
        intent.putExtra(BOARDING_PASS_DEPARTURE_AIRPORT_CODE, departureAirportCode);
        intent.putExtra(BOARDING_PASS_ARRIVAL_AIRPORT_CODE, arrivalAirportCode);
        return intent;
    }

    public static Intent getBoardingPassActivityIntentForNotification(Context context,
                                                                      List<String> encodedBoardingPassIds,
                                                                      String departureAirportCode,
                                                                      String arrivalAirportCode) {
        Intent intent = getBoardingPassActivityIntent(context, encodedBoardingPassIds, departureAirportCode, arrivalAirportCode);
        // The action marks the launch, so onCreate can track a push notification tap.
        intent.setAction(BOARDING_PASS_FROM_NOTIFICATION);
        return intent;
    }

    @Override
    public void onDialogOK(String tag) {
        // Called when a dialog attached to this activity reports OK, such as the retrieval error
        // dialog, and closes the screen.
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button is tracked as a back tap before normal handling.
        if (item.getItemId() == android.R.id.home) {
            TripsTracker.trackBackButtonTapped();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Applied on every resume, so it is set again after the activity returns to the
        // foreground.
        ViewUtils.setMaxBrightnessToActivity(this);
    }

    @Override
    protected void onDestroy() {
        if (boardingPassDisposable != null) {
            // Stops a load that is still running, so its callbacks don't reach views of a
            // destroyed activity.
            boardingPassDisposable.dispose();
        }
        super.onDestroy();
    }
}
