/*
 * Chooses between two actions. run() calls the evaluation function once, runs the feature runnable
 * if it returns true, and otherwise runs the default runnable.
 */
package com.pelratra.android.common

interface FeatureToggleRunner {
    fun getFeatureRunnable(): Runnable
    fun getDefaultRunnable(): Runnable
    fun getEvaluationFunction(): () -> Boolean

    fun run() {
        if (getEvaluationFunction()()) {
            getFeatureRunnable().run()
        } else {
            getDefaultRunnable().run()
        }
    }
}
