/*
 * Checks that a response built with defaults, or with empty lists and null, counts as empty.
 */
package com.pelratra.android.guides.network.response

import org.junit.Assert.assertTrue
import org.junit.Test

class GuideBooksResponseTest {

    @Test
    fun aResponseWithoutGuidesIsEmpty() {
        assertTrue(GuideBooksResponse().isEmpty() && GuideBooksResponse(emptyList(), null, emptyList()).isEmpty())
    }
}
