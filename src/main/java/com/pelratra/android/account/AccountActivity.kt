package com.pelratra.android.account

/**
 * The base of account screens under the name another version of the screens uses.
 */
typealias AccountActivity = AccountBaseView
