/*
 * Base bottom sheet fragment for cashback onboarding, extended by the not-logged-in and
 * not-opted-in sheets. Its arguments, built by createBundle, give the Koin-created view model its
 * title, subtitle, button text and cards. The view is inflated with data binding and bound to that
 * view model. The dialog gets BottomSheetExpandListener so it opens expanded, and the close
 * command dismisses the sheet, while subclasses observe continueCommand themselves.
 */
package com.pelratra.android.cashback

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.appbase.ui.binding.ListItemAdapter
import com.pelratra.android.databinding.CashbackOnboardingBottomSheetBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

open class CashbackOnboardingBottomSheet : BottomSheetDialogFragment() {

    private lateinit var binding: CashbackOnboardingBottomSheetBinding

    /**
     * Created lazily by Koin on first access. Parameters go in the order title, subtitle, button
     * text, cards, and requireArguments throws if no arguments were set.
     */
    protected val viewModel by viewModel<CashbackOnboardingDialogViewModel> {
        requireArguments().run {
            parametersOf(getString(KEY_TITLE), getString(KEY_SUBTITLE), getString(KEY_BUTTON_TEXT), getParcelableArrayList<CashbackOnboardingCardViewModel>(KEY_ONBOARDING_ITEMS))
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            (this as BottomSheetDialog).setOnShowListener(BottomSheetExpandListener)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is lateinit, so it must be set here before onViewCreated uses it.
        binding = CashbackOnboardingBottomSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            // Lets LiveData in the layout's bindings update while the view is alive.
            lifecycleOwner = viewLifecycleOwner
            this.viewModel = this@CashbackOnboardingBottomSheet.viewModel
        }

        viewModel.closeDialogCommand.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val KEY_TITLE = "CashbackOnboardingBottomSheet.KEY_TITLE"
        private const val KEY_SUBTITLE = "CashbackOnboardingBottomSheet.KEY_SUBTITLE"
        private const val KEY_BUTTON_TEXT = "CashbackOnboardingBottomSheet.KEY_BUTTON_TEXT"
        private const val KEY_ONBOARDING_ITEMS = "CashbackOnboardingBottomSheet.KEY_ONBOARDING_ITEMS"

        fun createBundle(title: String, subtitle: String, buttonText: String, items: List<CashbackOnboardingCardViewModel>) = Bundle().apply {
            putString(KEY_TITLE, title)
            putString(KEY_SUBTITLE, subtitle)
            putString(KEY_BUTTON_TEXT, buttonText)
            // Copied into an ArrayList because putParcelableArrayList takes only that type. Each
            // card is written through its own Parcelable code.
            putParcelableArrayList(KEY_ONBOARDING_ITEMS, ArrayList(items))
        }

        @JvmStatic
        fun bindAdapterItems(viewPager: ViewPager2, tabLayout: TabLayout, items: List<ListItem>?) {
            // A null list yields an empty adapter. The mediator ties the tab layout to the pager's
            // pages without setting any tab content.
            viewPager.adapter = ListItemAdapter(items.orEmpty())
            TabLayoutMediator(tabLayout, viewPager) { _, _ ->
            }.attach()
        }
    }
}
