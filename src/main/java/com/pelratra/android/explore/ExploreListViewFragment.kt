/*
 * Inflates the explore list layout through data binding and hands it the ExploreViewModel that
 * Koin shares at activity scope. Any other fragment of the same activity that requests it
 * therefore sees the same state. The binding is created in onCreateView and is only connected to
 * the view model and lifecycle in onActivityCreated.
 */
package com.pelratra.android.explore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.common.view.base.BaseFragment
import com.pelratra.android.explore.destinations.ExploreViewModel
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ExploreListViewFragment : BaseFragment() {
	private val viewModel by sharedViewModel<ExploreViewModel>()

	private lateinit var binding: ViewDataBinding

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		binding = DataBindingUtil.inflate(inflater, R.layout.explore_list_view_fragment, container, false)
		return binding.root
	}

	override fun onActivityCreated(savedInstanceState: Bundle?) {
		super.onActivityCreated(savedInstanceState)
		// Using the view lifecycle rather than the fragment's stops LiveData-backed bindings from
		// updating a view that has already been destroyed.
		binding.lifecycleOwner = viewLifecycleOwner
		// 115 is the layout's binding variable id for the view model
		binding.setVariable(115, viewModel)
	}

	companion object {
		const val TAG = "ExploreListViewFragment.TAG"
	}
}
