/*
 * Presents a bottom sheet for editing package travelers, driven by a view model built from a
 * PackagePTCDelegate passed in the fragment arguments. The companion's show method stores the
 * delegate in the arguments, and it is reread from there to supply the Koin view model parameters.
 * Once the view exists, the layout binding gets the view model, and the fragment reacts to three
 * view model events: a plain close, a close that passes a result to the host activity, and opening
 * a child-age picker whose choice flows back into the view model.
 */
package com.pelratra.android.frontdoor.bottomsheets.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelratra.android.databinding.PackageTravelersBottomSheetBinding
import com.pelratra.android.frontdoor.PackageSearchParamsHandler
import com.pelratra.android.frontdoor.bottomsheets.viewmodels.PackageTravelersViewModel
import com.pelratra.android.streamingsearch.params.ptc.PackagePTCDelegate
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class PackageTravelersBottomSheet : BottomSheetDialogFragment() {

  companion object {

    private const val TAG = "PackageTravelersBottomSheet"
    private const val KEY_PTC_DATA = "PackageTravelersBottomSheet.KEY_PTC_DATA"

    @JvmStatic
    fun show(fragmentManager: FragmentManager, packagePtcDelegate: PackagePTCDelegate) {
      PackageTravelersBottomSheet().apply {
        arguments = Bundle().apply {
          // Storing the delegate as a Parcelable argument rather than in a field keeps it
          // available after the system recreates the fragment.
          putParcelable(KEY_PTC_DATA, packagePtcDelegate)
        }
        show(fragmentManager, TAG)
      }
    }
  }

  /**
   * Read from the arguments on every access; requireArguments and the non-null assertion throw if
   * the sheet was created without going through show.
   */
  private val ptcDelegate: PackagePTCDelegate
    get() = requireArguments().getParcelable(KEY_PTC_DATA)!!

  /**
   * The delegated view model is created on first access, so the arguments are only read once the
   * fragment has them.
   */
  private val viewModel: PackageTravelersViewModel by viewModel { parametersOf(ptcDelegate) }

  private lateinit var binding: PackageTravelersBottomSheetBinding

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
      setOnShowListener(BottomSheetShowListener)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = PackageTravelersBottomSheetBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Setting the lifecycle owner lets LiveData bound in the layout update the views while this
    // view is alive.
    binding.lifecycleOwner = viewLifecycleOwner
    binding.viewModel = viewModel

    viewModel.closeDialogCommand.observe(viewLifecycleOwner, Observer {
      dismissAllowingStateLoss()
    })

    // The host activity must implement PackageSearchParamsHandler, or this cast throws when the
    // result arrives.
    viewModel.closeDialogWithResult.observe(viewLifecycleOwner, Observer {
      (activity as PackageSearchParamsHandler).onTravelersUpdated(it)
      dismissAllowingStateLoss()
    })

    // The event splits into the child's index and current age; the picker also gets the delegate's
    // maximum age and reports the chosen age back with the same index.
    viewModel.showAgeSelectorDialogCommand.observe(viewLifecycleOwner, Observer { (childrenTravelerIndex, childAge) ->
      PackageSearchOptionsChildAgeDialogFragment.show(
        requireFragmentManager(), childrenTravelerIndex, childAge, ptcDelegate.childMaxAge, viewLifecycleOwner, Observer { (childIndex, selectedAge) ->
        viewModel.onChildAgeSelected(childIndex, selectedAge)
      })
    })
  }

  override fun onDestroyView() {
    super.onDestroyView()
  }

  // Shows the sheet fully expanded on a transparent background.
  private object BottomSheetShowListener: DialogInterface.OnShowListener {
    override fun onShow(dialogInterface: DialogInterface?) {
      val bottomSheetDialog = dialogInterface as BottomSheetDialog
      val bottomSheetLayout = bottomSheetDialog.findViewById<View>(R.id.design_bottom_sheet)!! as FrameLayout
      bottomSheetLayout.setBackgroundColor(Color.TRANSPARENT)
      val behavior = BottomSheetBehavior.from(bottomSheetLayout)
      behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
  }
}
