/*
 * Sorts fetched experiments by name for use as an RxJava map step, returning a new list and
 * leaving the input untouched.
 */
package com.pelratra.android.f1.experiments

import com.pelratra.android.core.experiments.Experiment
import io.reactivex.rxjava3.functions.Function

/**
 * Returns the experiments sorted by name
 */
internal object FetchedSorter : Function<List<Experiment>, List<Experiment>> {
    override fun apply(experiments: List<Experiment>): List<Experiment> {
            return experiments.sortedWith(NameComparator);
    }

    private object NameComparator : Comparator<Experiment> {
        /**
         * Names compare in natural, case-sensitive String order.
         */
        override fun compare(x: Experiment, y: Experiment): Int = compareValues(x.name, y.name)
    }
}
