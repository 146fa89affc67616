package com.pelratra.android.streamingsearch.params;

import com.pelratra.android.common.view.NavigationDrawerActivity;

/**
 * The car search form logic under the name its subclasses, keys and callers use; all of it lives
 * in HboViewModel.
 */
public abstract class AbsCarSearchParamsDelegate extends HboViewModel {

    protected AbsCarSearchParamsDelegate(NavigationDrawerActivity nav, boolean frontDoorSource) {
        super(nav, frontDoorSource);
    }
}
