/*
 * Runs save-for-later requests on the io scheduler and delivers each outcome on the main scheduler
 * to the Callbacks attached through onAttach. Each request kind keeps one subscription, and
 * starting a new request of a kind disposes the previous one, so only the latest outcome of that
 * kind is delivered. The fragment is retained, so in-flight requests survive a configuration
 * change. callbacks is cleared on detach, and every subscriber drops its outcome while callbacks
 * is null. onDestroy disposes all four subscriptions.
 */
package com.pelratra.android.streamingsearch.results.details.common;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.util.CrashReporter;
import com.pelratra.android.trips.model.TripItemType;
import com.pelratra.android.trips.model.responses.GetSavedResponse;
import com.pelratra.android.trips.network.SaveForLaterService;
import com.pelratra.android.trips.network.responses.TripSummariesAndDetailsResponse;

import java.time.LocalDate;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import app.rx.SchedulersProvider;

import org.koin.java.KoinJavaComponent;

/**
 * Retained fragment that runs the save-for-later requests and reports their outcome to the
 * attached activity through {@link Callbacks}.
 */
public class SaveForLaterNetworkFragment extends BaseFragment {

    public static final String TAG = "SaveForLaterNetworkFragment.TAG";

    /**
     * Each method is called from a subscriber below on the main scheduler. For each request,
     * either the response method or the error method runs, and neither runs after disposal or
     * while detached.
     */
    public interface Callbacks {

        void handleSaveResultResponse(@NonNull TripSummariesAndDetailsResponse saveResultResponse, String resultId, Integer itemPosition);

        void handleSaveResultError();

        void handleUnsaveResultResponse(@NonNull TripSummariesAndDetailsResponse unsaveResultResponse, String resultId,
                Integer itemPosition);

        void handleUnsaveResultError();

        void handleIsResultSavedResponse(@NonNull IsResultSavedResponse isResultSavedResponse);

        void handleIsResultSavedError();

        void handleGetSavedResultsResponse(@NonNull GetSavedResponse getSavedResultsResponse);

        void handleGetSavedResultsError();
    }

    /**
     * Keeps the request's resultId and itemPosition so the callback can report which result the
     * response belongs to.
     */
    private class SaveResultSubscriber extends DisposableSingleObserver<TripSummariesAndDetailsResponse> {

        private final String resultId;
        private final Integer itemPosition;

        public SaveResultSubscriber(@NonNull String resultId, Integer itemPosition) {
            super();
            this.itemPosition = itemPosition;
            this.resultId = resultId;
        }

        @Override
        public void onError(@NonNull Throwable e) {
            // The error is reported to crash reporting even when no callbacks is attached.
            CrashReporter.crashlytics(e);
            if (callbacks != null) {
                callbacks.handleSaveResultError();
            }
        }

        @Override
        public void onSuccess(@NonNull TripSummariesAndDetailsResponse saveResultResponse) {
            if (callbacks != null) {
                callbacks.handleSaveResultResponse(saveResultResponse, resultId, itemPosition);
            }
        }
    }

    private class UnsaveResultSubscriber extends DisposableSingleObserver<TripSummariesAndDetailsResponse> {

        private final String resultId;
        private final Integer itemPosition;

        public UnsaveResultSubscriber(@NonNull String resultId, Integer itemPosition) {
            super();
            this.itemPosition = itemPosition;
            this.resultId = resultId;
        }

        @Override
        public void onError(@NonNull Throwable e) {
            CrashReporter.crashlytics(e);
            if (callbacks != null) {
                callbacks.handleUnsaveResultError();
            }
        }

        @Override
        public void onSuccess(@NonNull TripSummariesAndDetailsResponse unsaveResultResponse) {
            if (callbacks != null) {
                callbacks.handleUnsaveResultResponse(unsaveResultResponse, resultId, itemPosition);
            }
        }

    }

    /**
     * Passes the reply through unchanged. The receiver decides what a failed reply means.
     */
    private class IsResultSavedSubscriber extends DisposableSingleObserver<IsResultSavedResponse> {

        @Override
        public void onError(@NonNull Throwable e) {
            CrashReporter.crashlytics(e);
            if (callbacks != null) {
                callbacks.handleIsResultSavedError();
            }
        }

        @Override
        public void onSuccess(@NonNull IsResultSavedResponse isResultSavedResponse) {
            if (callbacks != null) {
                callbacks.handleIsResultSavedResponse(isResultSavedResponse);
            }
        }

    }

    private class GetSavedResultsSubscriber extends DisposableSingleObserver<GetSavedResponse> {

        @Override
        public void onError(@NonNull Throwable e) {
            CrashReporter.crashlytics(e);
            if (callbacks != null) {
                callbacks.handleGetSavedResultsError();
            }
        }

        @Override
        public void onSuccess(GetSavedResponse getSavedResultsResponse) {
            if (callbacks != null) {
                callbacks.handleGetSavedResultsResponse(getSavedResultsResponse);
            }
        }
    }

    /**
     * Resolved in onCreate, so request methods rely on onCreate having run first.
     */
    private SaveForLaterService sflController;

    private SaveForLaterNetworkFragment.Callbacks callbacks;

    /**
     * Each of the four fields holds the subscriber itself, which is a Disposable, for its request
     * kind.
     */
    private Disposable saveResultSubscription;

    private Disposable unsaveResultSubscription;

    private Disposable isResultSavedSubscription;

    private Disposable getSavedResultsSubscription;

    private SchedulersProvider schedulersProvider;

    public SaveForLaterNetworkFragment() {
        super();
        // The schedulers are resolved in the constructor, earlier than sflController, which waits
        // for onCreate.
        this.schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    }

    public void checkIsResultSaved(@NonNull String searchId, @NonNull String resultId) {

        // Disposing the previous check keeps an older, slower reply from overwriting the newer
        // one.
        if (isResultSavedSubscription != null) {
            isResultSavedSubscription.dispose();
            isResultSavedSubscription = null;
        }

        Single<IsResultSavedResponse> single = sflController.isResultSaved(searchId, resultId)
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main());
        IsResultSavedSubscriber subscriber = new IsResultSavedSubscriber();
        single.subscribeWith(subscriber);
        // The subscriber is stored as the handle used for later disposal; subscribeWith returns
        // that same subscriber.
        isResultSavedSubscription = subscriber;
    }

    public void getSavedResultsForProduct(TripItemType tripItemType, LocalDate localStartDate, LocalDate localEndDate) {

        // As with the saved check, a new product query cancels the one still running.
        if (getSavedResultsSubscription != null) {
            getSavedResultsSubscription.dispose();
            getSavedResultsSubscription = null;
        }

        Single<GetSavedResponse> single = sflController.getSavedItemsForProduct(tripItemType, localStartDate, localEndDate)
                .subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main());
        GetSavedResultsSubscriber subscriber = new GetSavedResultsSubscriber();
        single.subscribeWith(subscriber);
        getSavedResultsSubscription = subscriber;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The hosting context must implement Callbacks, or this cast throws ClassCastException.
        callbacks = (SaveForLaterNetworkFragment.Callbacks) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps sflController, callbacks handling and the running
        // subscriptions across activity recreation.
        setRetainInstance(true);
        sflController = KoinJavaComponent.<SaveForLaterService>get(SaveForLaterService.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // While detached, results that arrive are dropped rather than sent to the old context.
        callbacks = null;
    }

    @Override
    public void onDestroy() {
        // Disposing before super stops pending outcomes from reaching callbacks after the fragment
        // is destroyed.
        disposeIfSet(saveResultSubscription);
        disposeIfSet(unsaveResultSubscription);
        disposeIfSet(isResultSavedSubscription);
        disposeIfSet(getSavedResultsSubscription);
        super.onDestroy();
    }

    private static void disposeIfSet(Disposable disposable) {
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * Saves with both the current id pair and a new pair through the four-argument service call.
     * It shares one subscription slot with the three-argument saveResult.
     */
    public void saveResult(@NonNull String searchId, @NonNull String resultId, String newResultSearchId, String newResultId,
            Integer itemPosition) {

        if (saveResultSubscription != null) {
            saveResultSubscription.dispose();
            saveResultSubscription = null;
        }

        Single<TripSummariesAndDetailsResponse> single =
                sflController.save(searchId, resultId, newResultSearchId, newResultId).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main());
        SaveResultSubscriber subscriber = new SaveResultSubscriber(resultId, itemPosition);
        single.subscribeWith(subscriber);
        saveResultSubscription = subscriber;
    }

    /**
     * A second save of either overload cancels a save still in flight, so only the last one
     * reports back.
     */
    public void saveResult(@NonNull String searchId, @NonNull String resultId, Integer itemPosition) {

        if (saveResultSubscription != null) {
            saveResultSubscription.dispose();
            saveResultSubscription = null;
        }

        Single<TripSummariesAndDetailsResponse> single = sflController.save(searchId, resultId).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main());
        SaveResultSubscriber subscriber = new SaveResultSubscriber(resultId, itemPosition);
        single.subscribeWith(subscriber);
        saveResultSubscription = subscriber;
    }

    public void unsaveResult(@NonNull String searchId, @NonNull String resultId, Integer itemPosition) {

        if (unsaveResultSubscription != null) {
            unsaveResultSubscription.dispose();
            unsaveResultSubscription = null;
        }
        // Deletes by searchId and resultId. The same resultId and itemPosition come back in
        // handleUnsaveResultResponse.
        Single<TripSummariesAndDetailsResponse> single = sflController.deleteEvent(searchId, resultId).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main());
        UnsaveResultSubscriber subscriber = new UnsaveResultSubscriber(resultId, itemPosition);
        single.subscribeWith(subscriber);
        unsaveResultSubscription = subscriber;
    }

    public void unsaveResult(@NonNull String searchId, int resultIndex, Integer itemPosition) {

        if (unsaveResultSubscription != null) {
            unsaveResultSubscription.dispose();
            unsaveResultSubscription = null;
        }
        // The id is built by string concatenation, so index 3 becomes "3". Only that id is sent;
        // searchId is not passed to deleteEvent.
        String resultId = "" + resultIndex;
        Single<TripSummariesAndDetailsResponse> single = sflController.deleteEvent(resultId).subscribeOn(schedulersProvider.io()).observeOn(schedulersProvider.main());
        UnsaveResultSubscriber subscriber = new UnsaveResultSubscriber(resultId, itemPosition);
        single.subscribeWith(subscriber);
        unsaveResultSubscription = subscriber;
    }

}
