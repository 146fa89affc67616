package com.pelratra.android.url

import java.net.URLEncoder

/**
 * Builds a URL query string, such as "a=1&b=x%20y", from names and values in the order they are
 * added. Values are encoded; a null value is written as an empty one.
 */
class QueryStringBuilder {

    private val parameters = mutableListOf<Pair<String, String?>>()

    fun add(name: String, value: String?): QueryStringBuilder = apply { parameters.add(name to value) }

    override fun toString(): String = parameters.joinToString("&") { (name, value) ->
        encode(name) + "=" + encode(value.orEmpty())
    }

    private fun encode(text: String): String = URLEncoder.encode(text, "UTF-8").replace("+", "%20")
}
