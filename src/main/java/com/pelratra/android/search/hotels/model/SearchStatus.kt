package com.pelratra.android.search.hotels.model

/**
 * Where a hotel search stands: requested, polling, finished, expired on the client (after a while
 * on screen) or on the server, for a full search or for an instasearch.
 */
enum class SearchStatus {
    IDLE,
    SEARCH_REQUESTED,
    REPOLL_REQUESTED,
    SEARCH_POLLING,
    SEARCH_REFRESHING,
    PARTIAL_RESULTS,
    SEARCH_FIRST_PHASE_FINISHED,
    SEARCH_FINISHED,
    SEARCH_CLIENT_EXPIRED,
    SEARCH_EXPIRED,
    INSTASEARCH_REQUESTED,
    INSTASEARCH_POLLING,
    INSTASEARCH_FINISHED,
    INSTASEARCH_CLIENT_EXPIRED,
    INSTASEARCH_EXPIRED;

    fun isClientExpiredState(): Boolean =
        this == SEARCH_CLIENT_EXPIRED || this == INSTASEARCH_CLIENT_EXPIRED

    /**
     * A finished search whose response is still valid can be shown again for the same request.
     */
    fun isStateThatAllowsResponseReuse(): Boolean =
        this == SEARCH_FIRST_PHASE_FINISHED || this == SEARCH_FINISHED || this == PARTIAL_RESULTS

    /**
     * A search that has results on screen (finished or expired on the client) can be refreshed.
     */
    fun isStateThatAllowsRefresh(): Boolean =
        this == SEARCH_FINISHED || this == SEARCH_FIRST_PHASE_FINISHED || this == PARTIAL_RESULTS || this == SEARCH_CLIENT_EXPIRED

    /**
     * Prices depend on the server preferences (currency, site), so a search showing prices is run
     * again when they change.
     */
    fun isStateThatRequiresRefreshOnServerPreferencesUpdate(): Boolean =
        this == SEARCH_POLLING || this == SEARCH_REFRESHING || this == PARTIAL_RESULTS ||
            this == SEARCH_FIRST_PHASE_FINISHED || this == SEARCH_FINISHED

    /**
     * Member prices depend on the signed-in user, so a running or finished search is polled again
     * when the user changes.
     */
    fun isStateThatRequiresRepollOnUserUpdate(): Boolean =
        this == SEARCH_POLLING || this == SEARCH_REFRESHING || this == PARTIAL_RESULTS ||
            this == SEARCH_FIRST_PHASE_FINISHED || this == SEARCH_FINISHED
}
