/*
 * Shows the data-sharing privacy screen. It inflates a data-bound layout, attaches a
 * DataSharingViewModel scoped to the activity and given a new DataSharingRepository, and asks it
 * to fetch the sharing options. The view model signals back through command LiveData. The fragment
 * observes these with its view lifecycle and turns each one into an action: opening a
 * WebViewActivity with a titled policy url, or showing an error dialog. The first explanation text
 * gets a clickable span whose handler reads the view model's overall url, so that url needs to be
 * loaded before a tap, or the error dialog appears.
 */
package com.pelratra.android.account.privacy

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.pelratra.android.ResourceIds.ViewIds
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.common.view.spannable.SpanClickListener
import com.pelratra.android.core.util.CrashReporter
import com.pelratra.android.core.util.ViewUtils
import com.pelratra.android.databinding.FragmentDataSharingBinding
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.swoodoo.R
import com.pelratra.android.web.WebViewActivity

class DataSharingFragment : BaseFragment() {

    private lateinit var binding: FragmentDataSharingBinding
    private lateinit var viewModel: DataSharingViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The binding is stored in a lateinit field, so every later use of it, such as the setup
        // in onActivityCreated, has to come after this method.
        binding = DataBindingUtil.inflate(inflater, R.layout.data_sharing_fragment, null, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Scoping to the activity keeps the same view model instance across configuration changes
        // and shares it with anything else in that activity that requests it.
        viewModel = ViewModelProviders.of(requireActivity()).get(DataSharingViewModel::class.java)
        // A new repository is assigned each time this method runs, even when the view model itself
        // is retained.
        viewModel.repository = DataSharingRepository()
        // With the view lifecycle owner, bound LiveData stops updating the layout once the view is
        // destroyed.
        binding.lifecycleOwner = viewLifecycleOwner
        // binds the layout's view model variable
        binding.setVariable(101, viewModel)

        // Runs after onCreateView has returned, so the view needed by the findViewById inside
        // exists.
        setupExplanationViewText()

        // Fetch on first creation and after process death. After a configuration change the retained
        // view model still holds the earlier result.
        if (savedInstanceState == null || requireActivity().lastNonConfigurationInstance == null) viewModel.fetchDataSharingOptions()

        // Each observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed
        // and registered again when the view is recreated.
        viewModel.loadLearnMoreAboutGroupCompaniesCommand.observe(viewLifecycleOwner, learnMoreAboutGroupCompaniesObserver)
        viewModel.loadLearnMoreAboutTravelPartnersCommand.observe(viewLifecycleOwner, learnMoreAboutTravelPartnersObserver)
        viewModel.loadLearnMoreAboutBusinessPartnersCommand.observe(viewLifecycleOwner, learnMoreAboutBusinessPartnersObserver)
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Opens the matching policy url in a web view titled with the section name; a null url is
     * reported to the crash reporter as an IllegalStateException and then shown as the
     * unexpected-error dialog.
     */
    private val learnMoreAboutGroupCompaniesObserver: Observer<Void> = Observer {
        viewModel.groupCompaniesPrivacyPolicyUrl?.let { url ->
            loadWebViewActivity(getString(R.string.ACCOUNT_DATA_SHARING_WITH_GROUP_COMPANIES), url)
        } ?: kotlin.run {
            CrashReporter.crashlytics(IllegalStateException("Null group companies data sharing url"))
            showUnexpectedDialog()
        }
    }

    private val learnMoreAboutTravelPartnersObserver: Observer<Void> = Observer {
        viewModel.travelPartnersPrivacyPolicyUrl?.let { url ->
            loadWebViewActivity(getString(R.string.ACCOUNT_DATA_SHARING_WITH_TRAVEL_PARTNERS), url)
        } ?: kotlin.run {
            CrashReporter.crashlytics(IllegalStateException("Null travel partners data sharing url"))
            showUnexpectedDialog()
        }
    }

    private val learnMoreAboutBusinessPartnersObserver: Observer<Void> = Observer {
        viewModel.businessPartnersPrivacyPolicyUrl?.let { url ->
            loadWebViewActivity(getString(R.string.ACCOUNT_DATA_SHARING_WITH_BUSINESS_PARTNERS), url)
        } ?: kotlin.run {
            CrashReporter.crashlytics(IllegalStateException("Null business partners data sharing url"))
            showUnexpectedDialog()
        }
    }

    /**
     * Both dialog observers ignore the Unit payload; the command firing is the only signal.
     */
    private val unexpectedErrorDialogObserver: Observer<Unit> = Observer { showUnexpectedDialog() }

    private val noInternetDialogObserver: Observer<Unit> = Observer { showNoInternetDialog(true) }

    private fun showUnexpectedDialog() {
        // The cast requires the host to be a BaseActivity. Because the dialog finishes the
        // activity on close, this error ends the whole screen.
        val activity = requireActivity() as BaseActivity
        UnexpectedErrorDialog.Builder(activity)
            .setFinishActivityOnClose(true)
            .showWithPendingAction()
    }

    private fun loadWebViewActivity(title: String, url: String) {
        requireActivity().let { startActivity(WebViewActivity.getIntent(it, title, url, true)) }
    }

    private fun setupExplanationViewText() {
        // view!! throws if there is no view; it is called only from onActivityCreated, after
        // onCreateView has returned the root.
        view!!.findViewById<TextView>(ViewIds.explanationViewOne).apply {
            text = ViewUtils.makeSpanTextClickable(
                requireContext(),
                getString(R.string.ACCOUNT_DATA_SHARING_EXPLANATION_1),
                OverallUrlSpan(this@DataSharingFragment),
                R.style.DataSharingLearnMoreText
            )
            // LinkMovementMethod is what delivers touches on the text to the clickable span.
            movementMethod = LinkMovementMethod.getInstance()
        }
    }

    /**
     * Reads the view model's overall url at click time rather than at creation, so whatever has
     * loaded by then is used; a null url goes straight to the unexpected-error dialog with no
     * crash report.
     */
    inner class OverallUrlSpan(internal var fragment: DataSharingFragment) : SpanClickListener() {

        override fun onClick(v: View) {
            fragment.viewModel.overallUrl?.let { url ->
                fragment.loadWebViewActivity(fragment.getString(R.string.BRAND_NAME), url)
            } ?: showUnexpectedDialog()
        }
    }

    companion object {
        const val TAG = "DataSharingFragment.TAG"
    }
}
