/*
 * Implements SearchPoller on top of the Retrofit PollService. It maps the generic search into a
 * PollRequest, posts it, and maps the response back using the original search. It then clears the
 * result mapper's cache once the returned Single has finished.
 */
package com.pelratra.android.flights.search.poll

import app.network.ServiceFactory
import app.network.adapter.LocalDateTimeAdapter
import com.pelratra.android.flights.generic.SearchRequest
import com.pelratra.android.flights.search.mapping.SearchRequestMapper
import com.pelratra.android.flights.search.mapping.SearchResultMapper
import com.pelratra.android.filters.flexdate.SearchResponse
import io.reactivex.rxjava3.core.Single
import java.lang.reflect.Type
import java.time.LocalDateTime

class PollRepository(
    serviceFactory: ServiceFactory<PollService>,
    private val resultMapper: SearchResultMapper,
    private val requestMapper: SearchRequestMapper
) : SearchPoller {

    companion object {
        /**
         * Pattern for LocalDateTime values in the poll JSON: a local date and time to whole
         * seconds, with no zone or fraction.
         */
        private const val DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss"
    }

    private fun createJsonAdapters(): Map<Type, Any> =
        mapOf(
            LocalDateTime::class.java to LocalDateTimeAdapter(DATE_FORMAT)
        )

    /**
     * The service is created once, at construction, with the LocalDateTime adapter registered. All
     * polls from this instance share it.
     */
    private val service = serviceFactory.createService(createJsonAdapters())

    override fun poll(search: SearchRequest): Single<SearchResponse> {
        // The request is mapped as soon as poll is called, before anyone subscribes, so an error
        // from mapping is raised here rather than emitted through the Single.
        val request = requestMapper.mapToSearchRequest(search)
        // doFinally clears the cache after success, error or disposal, so cached mapping state
        // does not carry over into the next poll.
        return service.poll(request)
            .map { resultMapper.mapToResult(it, search) }
            .doFinally { resultMapper.clearCache() }
    }
}
