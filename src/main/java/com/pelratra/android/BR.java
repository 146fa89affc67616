package com.pelratra.android;

/** The binding variable ids under the name the data binding compiler gives them. */
public class BR extends BindingVariables {
}
