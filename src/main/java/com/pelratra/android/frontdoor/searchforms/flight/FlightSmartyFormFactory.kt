/*
 * Creates a new SmartyRequester for the FLIGHT smarty kind on each invocation.
 */
package com.pelratra.android.frontdoor.searchforms.flight

import com.pelratra.android.smarty.SmartyKind
import com.pelratra.android.smarty.popular.SmartyRequester

internal object FlightSmartyFormFactory : Function0<SmartyRequester> {
    override fun invoke(): SmartyRequester {
        return SmartyRequester(SmartyKind.FLIGHT)
    }
}
