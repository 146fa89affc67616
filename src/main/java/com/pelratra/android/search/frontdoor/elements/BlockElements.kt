package com.pelratra.android.search.frontdoor.elements

/**
 * An internal class which holds the content of the various front door elements: the V1 messages, the V2 messages,
 * the FAQ and the front door carousel.
 */
internal data class BlockElements(
    /**
     * The content of the V1 messages, if any.
     */
    val v1Messages: String?,
    /**
     * The content of the V2 messages, if any.
     */
    val v2Messages: String?,
    /**
     * The content of the FAQ response, if any.
     */
    val faq: String?,
    /**
     * The content of the front door carousel response, if any.
     */
    val fdCarousel: String?
)
