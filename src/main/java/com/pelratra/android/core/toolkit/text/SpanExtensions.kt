package com.pelratra.android.core.toolkit.text

import android.text.SpannableString
import com.pelratra.android.core.util.ViewUtils

/**
 * This text with the first occurrence of [substring] in bold, as [ViewUtils.makeSubstringBold]
 * gives it; a null or absent substring leaves the text plain.
 */
fun String.makeSubstringBold(substring: String?): SpannableString = ViewUtils.makeSubstringBold(this, substring)
