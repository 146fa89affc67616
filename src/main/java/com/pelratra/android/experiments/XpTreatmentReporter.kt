/*
 * Contract for reporting the treatment of a named experiment.
 */
package com.pelratra.android.experiments

interface XpTreatmentReporter {
    fun reportXpTreatment(xpName: String)
}
