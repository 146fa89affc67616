package com.pelratra.android.guides;

/** The binding variable ids under the name the data binding compiler gives them in the guides module. */
public class BR extends GuidesBindingIds {
}
