/*
 * Shows preferred, suggested and avoided hotel chains in three wrapping flex lists bound to
 * HotelChainsViewModel, and turns the view model's error commands into dialogs. onCreateView
 * inflates the binding. onActivityCreated then binds the view model and starts a fetch only the
 * first time that view model instance is seen. It also gives each RecyclerView its own layout
 * manager and registers the observers against the view lifecycle. Activity results are passed
 * straight to the view model.
 */
package com.pelratra.android.profile.hotelchains

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.dialogs.ExpectedErrorDialog
import com.pelratra.android.dialogs.UnexpectedErrorDialog
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Collections
import java.util.WeakHashMap

class HotelChainsFragment : BaseFragment() {
    /**
     * The set is shared by every instance of this fragment, which lets a recreated fragment
     * recognise a view model that an earlier instance already used.
     */
    private companion object {
        // View models that have already fetched, held weakly so they can be cleared.
        private val fetchedViewModels: MutableSet<HotelChainsViewModel> =
            Collections.newSetFromMap(WeakHashMap<HotelChainsViewModel, Boolean>())
    }

    private val viewModel: HotelChainsViewModel by viewModel()
    /**
     * Assigned in onCreateView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ViewDataBinding

    private val noInternetDialogObserver = Observer<Unit> {
        showNoInternetDialog(true)
    }

    /**
     * The cast requires the host activity to be a BaseActivity, and closing this dialog finishes
     * that activity.
     */
    private val unexpectedErrorDialogObserver = Observer<Unit> {
        UnexpectedErrorDialog.Builder(requireActivity() as BaseActivity)
                .setFinishActivityOnClose(true)
                .showWithPendingAction()
    }

    /**
     * The Int carried by the command is passed unchanged to withMessage.
     */
    private val showExpectedErrorDialogObserver = Observer<Int> {
        ExpectedErrorDialog.withMessage(it).show(requireActivity().supportFragmentManager,
                "ExpectedErrorDialog.TAG")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.hotel_chains_fragment, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With a lifecycle owner set, LiveData-backed binding expressions update only while the
        // fragment's view is alive.
        binding.setLifecycleOwner(viewLifecycleOwner)
        // binding variable id for the view model
        binding.setVariable(101, viewModel)
        // A view model's first view fetches, also after process death; a view model that survived
        // recreation already holds the lists.
        if (fetchedViewModels.add(viewModel)) {
            viewModel.fetchHotelChains()
        }
        // Each list needs its own FlexboxLayoutManager instance, because RecyclerView rejects a
        // layout manager that is already attached to another RecyclerView.
        view!!.findViewById<RecyclerView>(com.pelratra.android.R.id.rvPreferredHotelChains).layoutManager = createLayoutManager()
        view!!.findViewById<RecyclerView>(com.pelratra.android.R.id.rvSuggestedHotelChains).layoutManager = createLayoutManager()
        view!!.findViewById<RecyclerView>(com.pelratra.android.R.id.rvAvoidedHotelChains).layoutManager = createLayoutManager()

        // Observing with viewLifecycleOwner removes these observers when the view is destroyed, so
        // a recreated view does not stack duplicate observers.
        viewModel.showUnexpectedErrorDialogCommand.observe(viewLifecycleOwner, unexpectedErrorDialogObserver)
        viewModel.showNoInternetDialogCommand.observe(viewLifecycleOwner, noInternetDialogObserver)
        viewModel.showExpectedErrorDialogCommand.observe(viewLifecycleOwner, showExpectedErrorDialogObserver)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        viewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * ROW with WRAP places items left to right and starts a new line when the row's width is used
     * up.
     */
    private fun createLayoutManager(): FlexboxLayoutManager {
        val layoutManager = FlexboxLayoutManager(context)
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.flexWrap = FlexWrap.WRAP
        return layoutManager
    }
}
