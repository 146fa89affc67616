/*
 * Declares the Koin definitions for the recent-searches screen: a Retrofit service for
 * SearchHistoryApi whose Gson parser has a custom deserializer, a shared tracker and repository,
 * and the view model that takes them. Koin resolves each get<T>() when the view model is created
 * and fails if no loaded module defines T.
 */
package com.pelratra.android.di

import android.app.Application
import app.rx.SchedulersProvider
import com.google.gson.GsonBuilder
import com.pelratra.android.account.history.model.AccountHistoryDeserializer
import com.pelratra.android.account.history.model.AccountHistorySearchBase
import com.pelratra.android.core.net.ServiceFactory
import com.pelratra.android.core.login.LoginController
import com.pelratra.android.frontdoor.FrontDoorTracker
import com.pelratra.android.frontdoor.recentsearches.RecentSearchesViewModel
import com.pelratra.android.frontdoor.recentsearches.SearchHistoryRepository
import com.pelratra.android.frontdoor.recentsearch.RecentSearchTracker
import com.pelratra.android.smarty.popular.SearchHistoryApi
import com.pelratra.android.tracking.analytics2.TrackingManager
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.converter.gson.GsonConverterFactory

object RecentSearchesKoinModule {

    @JvmField
    val recentSearchesModule = module {
        // factory builds a new service, with a new Gson converter, on every injection instead of
        // caching one.
        factory {
            ServiceFactory.newService(SearchHistoryApi::class.java, buildGsonConverter())
        }
        // single keeps one tracker and one repository per Koin context, so all view model
        // instances share them.
        single { RecentSearchTracker(get<TrackingManager>()) }
        single { SearchHistoryRepository() }
        viewModel {
            RecentSearchesViewModel(
                get<Application>(),
                get<SearchHistoryRepository>(),
                get<SchedulersProvider>(),
                get<RecentSearchTracker>(),
                get<LoginController>(),
                get<FrontDoorTracker>()
            )
        }
    }

    /**
     * Registering the adapter for the base type routes every value declared as
     * AccountHistorySearchBase through AccountHistoryDeserializer; other types keep Gson's default
     * reflection.
     */
    private fun buildGsonConverter(): GsonConverterFactory {
        val gson = GsonBuilder()
                .registerTypeAdapter(AccountHistorySearchBase::class.java, AccountHistoryDeserializer())
                .create()

        return GsonConverterFactory.create(gson)
    }
}
