package com.pelratra.android.core.transform

import android.graphics.Bitmap
import com.squareup.picasso.Transformation

/**
 * A transformation that aggregates an array of transformations.
 *
 * @param transformations The list af transformations to aggregate.
 */
internal class AggregateTransformation(private vararg val transformations: Transformation) : Transformation {
    override fun key(): String {
        // With no transformations the key is "Aggregator". Otherwise it is the child keys joined
        // with ", ".
        return if (transformations.isEmpty()) ("Aggregator")
        else transformations.joinToString { it.key() }
    }

    /**
     * Transformations run in array order, and each one receives the previous output. An empty
     * array returns the source unchanged.
     */
    override fun transform(source: Bitmap): Bitmap {
        var sourceToTransform = source

        for (transformation in transformations) {
            sourceToTransform = transformation.transform(sourceToTransform)
        }

        return sourceToTransform
    }
}
