package com.pelratra.android.kayakhotels;

/** The binding variable ids in the package of the hotel chat module, where the compiler puts BR. */
public class BR extends com.pelratra.android.BindingVariables {
}
