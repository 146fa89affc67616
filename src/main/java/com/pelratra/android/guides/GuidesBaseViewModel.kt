/*
 * Shared base for guide view models, giving each subclass one repository.
 */
package com.pelratra.android.guides

import android.app.Application
import com.pelratra.android.appbase.ObservableViewModel

abstract class GuidesBaseViewModel(app: Application, protected val repository: GuidesRepository) : ObservableViewModel(app)
