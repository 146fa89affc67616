/*
 * Chooses whether the traveler editor creates a new traveler or edits an existing one.
 */
package com.pelratra.android.account.traveler;

public enum ActivityMode {
    CREATE, EDIT
}
