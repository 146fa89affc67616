package com.pelratra.android.arbaggage;

/** The binding variable ids under the name the data binding compiler gives them. */
public class BR extends DataBindingIds {
}
