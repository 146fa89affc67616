/*
 * A two-value signed-in or signed-out state with no data or behavior.
 */
package com.pelratra.android.v1.pricetype;

public enum AuthState {
    SIGNED_IN, SIGNED_OUT
}
