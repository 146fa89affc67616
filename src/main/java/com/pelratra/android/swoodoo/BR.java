package com.pelratra.android.swoodoo;

/** The binding variable ids in the package of the app's resources, where the compiler puts BR. */
public class BR extends com.pelratra.android.BindingVariables {
}
