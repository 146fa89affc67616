/*
 * Runs the account-history network calls in a retained fragment, so requests survive activity
 * recreation. Each public method subscribes to an AccountHistoryApi call on the io scheduler and
 * delivers the result on the main scheduler. An inner observer then reports any error to the crash
 * reporter and calls the matching handle method on the activity. The activity reference is set in
 * onAttach and cleared in onDetach, and every callback checks it for null, so a result that
 * arrives while no activity is attached is dropped.
 */
package com.pelratra.android.account.history;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelratra.android.account.history.model.AccountHistoryClickBase;
import com.pelratra.android.account.history.model.AccountHistoryDeserializer;
import com.pelratra.android.account.history.model.AccountHistorySearchBase;
import com.pelratra.android.common.view.base.BaseFragment;
import com.pelratra.android.core.net.ServiceFactory;
import com.pelratra.android.core.util.CrashReporter;

import app.rx.SchedulersProvider;
import io.reactivex.rxjava3.observers.DisposableCompletableObserver;
import io.reactivex.rxjava3.observers.DisposableSingleObserver;

import java.util.List;

import retrofit2.converter.gson.GsonConverterFactory;

import org.koin.java.KoinJavaComponent;

public class AccountHistoryNetworkFragment extends BaseFragment {

    public static final String TAG = "AccountHistoryNetworkFragment.TAG";

    private final SchedulersProvider schedulersProvider = KoinJavaComponent.<SchedulersProvider>get(SchedulersProvider.class);
    private AccountHistoryActivity activity;

    private AccountHistoryApi service;

    /**
     * The custom deserializer is registered for AccountHistorySearchBase so that the fetched list
     * can be read into that declared element type.
     */
    private GsonConverterFactory buildGsonConverter() {
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(AccountHistorySearchBase.class, new AccountHistoryDeserializer())
                .create();
        return GsonConverterFactory.create(gson);
    }

    /**
     * Each call subscribes a new observer and keeps no Disposable, so the request runs until it
     * completes or fails.
     */
    public void clearSearchHistory() {
        service.clearSearchHistory()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new ClearSearchHistoryObserver());
    }

    /**
     * The request is built from the click's vertical and id; the same click object is kept in the
     * observer so the delegate can remove that exact instance on success.
     */
    public void deleteClick(AccountHistoryClickBase click) {
        service.deleteClick(click.getVertical(), click.getClickId())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new DeleteClickObserver(click));
    }

    public void deleteSearch(AccountHistorySearchBase search) {
        service.deleteSearch(search.getVertical(), search.getSearchId())
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new DeleteSearchObserver(search));
    }

    public void fetchSearchHistory() {
        service.fetchSearchHistory()
                .subscribeOn(schedulersProvider.io())
                .observeOn(schedulersProvider.main())
                .subscribe(new SearchHistoryObserver());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if this fragment is attached to any other activity.
        activity = (AccountHistoryActivity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining keeps this instance, its service and any running subscriptions across
        // configuration changes; the new activity is connected again through onAttach.
        setRetainInstance(true);
        // The service is created here once per retained instance, so the public request methods
        // must not be called before onCreate.
        service = ServiceFactory.newService(AccountHistoryApi.class, buildGsonConverter());
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }

    private class ClearSearchHistoryObserver extends DisposableCompletableObserver {

        @Override
        public void onComplete() {
            // The activity is null between onDetach and the next onAttach; a completion in that
            // gap is dropped and the UI is not updated.
            if (activity != null) {
                activity.handleClearSearchHistory();
            }
        }

        @Override
        public void onError(Throwable e) {
            // The error is logged before the activity check, so it is reported even when no
            // activity receives it.
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleClearSearchHistoryError();
            }
        }
    }

    private class DeleteClickObserver extends DisposableCompletableObserver {

        private final AccountHistoryClickBase click;

        private DeleteClickObserver(AccountHistoryClickBase click) {
            this.click = click;
        }

        @Override
        public void onComplete() {
            if (activity != null) {
                activity.handleClickDeleted(click);
            }
        }

        @Override
        public void onError(Throwable e) {
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleClickDeletedError();
            }
        }
    }

    private class DeleteSearchObserver extends DisposableCompletableObserver {

        private final AccountHistorySearchBase search;

        private DeleteSearchObserver(AccountHistorySearchBase search) {
            this.search = search;
        }

        @Override
        public void onComplete() {
            if (activity != null) {
                activity.handleSearchDeleted(search);
            }
        }

        @Override
        public void onError(Throwable e) {
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleSearchDeletedError();
            }
        }
    }

    private class SearchHistoryObserver extends DisposableSingleObserver<List<AccountHistorySearchBase>> {

        @Override
        public void onError(Throwable e) {
            CrashReporter.crashlytics(e);
            if (activity != null) {
                activity.handleSearchHistoryError();
            }
        }

        @Override
        public void onSuccess(List<AccountHistorySearchBase> searches) {
            if (activity != null) {
                activity.handleSearchHistory(searches);
            }
        }
    }
}
