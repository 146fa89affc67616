/*
 * Holds one theme filter row: its title, an observable selection flag, and optional entertainment.
 */
package com.pelratra.android.explore.filters

import androidx.lifecycle.MutableLiveData
import com.pelratra.android.explore.model.Entertainment

class ThemeFilterItem(val title: String, val isSelected: MutableLiveData<Boolean>, val entertainment: Entertainment? = null)
