/*
 * Inflates a shared list layout and, on first creation only, puts the subclass's fragment from
 * getFragment into the fragment container.
 */
package com.pelratra.android.common.view

import android.os.Bundle
import com.pelratra.android.appbase.AppResources

/** An activity that displays a list of items. */
abstract class BaseListActivity<T : BaseListFragment<*>> : NavigationDrawerActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(AppResources.LayoutResources.base_list_activity)

        // On recreation the fragment manager restores the existing fragment, so replacing again
        // would add a second one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(AppResources.IdResources.fragment, getFragment())
                .commit()
        }
    }

    abstract fun getFragment(): T

}
