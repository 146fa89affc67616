/*
 * Decides whether text may be submitted: always when empty submission is allowed, otherwise only
 * when the text has non-whitespace characters.
 */
package com.pelratra.android.common.uicomponents

import androidx.arch.core.util.Function

internal class AllowEmptySubmitPredicate(private val allowEmptySubmit: Boolean) : Function<String, Boolean> {
    override fun apply(input: String?): Boolean {
        return allowEmptySubmit || !input.isNullOrBlank()
    }
}
