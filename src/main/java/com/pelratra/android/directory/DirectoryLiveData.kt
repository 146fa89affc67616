/*
 * Declares an open LiveData of DirectoryAirportState that can be subclassed.
 */
package com.pelratra.android.directory

import androidx.lifecycle.LiveData
import com.pelratra.android.directory.model.DirectoryAirportState

open class DirectoryLiveData : LiveData<DirectoryAirportState>()
