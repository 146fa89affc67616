package com.pelratra.android.directory

import androidx.lifecycle.LiveData
import com.pelratra.android.directory.model.DirectoryAirlineState

/**
 * Read-only airline state stream, left open so a mutable subclass can expose setters.
 */
open class AirlinesStateLiveData : LiveData<DirectoryAirlineState>()
