/*
 * Serves as the shared base for search form fragments, supplying an injected AppConfig and showing
 * any validation error message that the launching intent carries.
 */
package com.pelratra.android.frontdoor.searchforms

import android.os.Bundle
import androidx.annotation.CallSuper
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.streamingsearch.params.InvalidSearchDialog
import org.koin.android.ext.android.inject

abstract class SearchFormFragment : BaseFragment() {

  val appConfig: AppConfig by inject()

  @CallSuper
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // Runs only on first creation, so the error dialog is not shown again when the fragment is
    // recreated from saved state.
    if (savedInstanceState == null) {
      val validationErrorMessage = requireActivity().intent.getStringExtra("FrontDoorActivityHelper.EXTRA_VALIDATION_ERROR_MESSAGE")
      validationErrorMessage?.let { InvalidSearchDialog.showWith(fragmentManager, it) }
    }
  }

  @CallSuper
  override fun onDestroyView() {
    super.onDestroyView()
  }
}
