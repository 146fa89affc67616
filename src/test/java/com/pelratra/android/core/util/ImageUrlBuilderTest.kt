/*
 * Tests ImageUrlBuilder against settings faked to return the images base, so every expected resize
 * URL starts with that base. The first test covers resize URLs. The second covers the helpers that
 * replace, add or strip the width and height parameters.
 */
package com.pelratra.android.core.util

import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.testutil.fakeOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class ImageUrlBuilderTest {

    private val images = "https://img.example.com"
    private val builder = ImageUrlBuilder(fakeOf(ApplicationSettings::class.java, "getServerImageUrl" to images))

    @Test
    fun resizeUrlGoesThroughTheResizerWithTheRequestedParametersLast() {
        // Old width and crop parameters are dropped, x keeps its place, and the new width comes
        // last; zero height and false crop add nothing.
        assertEquals("$images/rimg/img/a.jpg?x=1&width=200",
            builder.getImageResizeUrl("/img/a.jpg?width=10&x=1&crop=true", 200, 0, false))
        assertEquals("$images/rimg/img/a.jpg?width=200&height=100&crop=true&blur=5",
            builder.getImageResizeUrl("/img/a.jpg", 200, 100, true, 5))
        // The other host is dropped and its /rimg prefix is not doubled.
        assertEquals("$images/rimg/img/a.jpg?x=1&width=300",
            builder.getImageResizeUrl("https://other.example/rimg/img/a.jpg?x=1", 300, 0, false))
        // The url parameter of the image wrapper path becomes the path.
        assertEquals("$images/rimg/img/a.jpg?width=300",
            builder.getImageResizeUrl("/h/run/api/image?url=/img/a.jpg", 300, 0, false))
        // Without a size the path is served from the image domain as it is.
        assertEquals("$images/img/a.jpg?width=10", builder.getImageResizeUrl("/img/a.jpg?width=10", 0, 0, true))
        assertNull(builder.getImageResizeUrl(null, 200, 100, false))
    }

    @Test
    fun pathSizesAreReplacedInPlaceOrAddedToTheResizerPath() {
        assertEquals("/a.jpg?width=300&height=200", builder.pathReplacingWidthAndHeight("/a.jpg?width=10&height=20", 300, 200))
        // With no sizes in the query, /rimg goes in front and both sizes go after the query.
        assertEquals("/rimg/a.jpg?x=1&width=300&height=200", builder.pathReplacingWidthAndHeight("/a.jpg?x=1", 300, 200))
        // A width without a height is dropped, as in the case above.
        assertEquals("/rimg/a.jpg?x=1&width=300&height=200", builder.pathReplacingWidthAndHeight("/a.jpg?x=1&width=5", 300, 200))
        assertEquals("/a.jpg?x=1", builder.pathRemovingWidthAndHeight("/a.jpg?x=1&width=10&height=20"))
    }
}
