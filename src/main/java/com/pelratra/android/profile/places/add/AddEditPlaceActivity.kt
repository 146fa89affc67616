/*
 * Hosts the add/edit place screen. A KEY_PLACE extra in the intent picks "edit" over "add", and
 * that string selects the named PlaceViewModel binding, which is bound into the inflated layout.
 * Activity results are passed on to the fragment. newIntent builds the launching intent and adds
 * the place only when one is given.
 */
package com.pelratra.android.profile.places.add

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.pelratra.android.ResourceIds
import com.pelratra.android.common.view.BaseActivity
import com.pelratra.android.core.user.models.Place
import com.pelratra.android.swoodoo.R
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.qualifier.named

class AddEditPlaceActivity : BaseActivity() {
    /**
     * Both lazies read the intent, and the view model is first resolved in onCreate, after the
     * intent is available.
     */
    private val viewModel: PlaceViewModel by lazy {
        getViewModel<PlaceViewModel>(named(pageType))
    }
    private val pageType: String by lazy {
        if (intent.hasExtra(KEY_PLACE)) "edit" else "add"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding: ViewDataBinding =
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.add_edit_place_activity, null, false
            )
        binding.lifecycleOwner = this
        setContentView(binding.root)
        // 101 is the data-binding variable id of the view model
        binding.setVariable(101, viewModel)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every result to the fragment hosted under addPlacesFragment, whose view model
        // handles it.
        supportFragmentManager.findFragmentById(ResourceIds.ViewIds.addPlacesFragment)!!
            .onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        const val KEY_PLACE = "KEY_PLACE"
        fun newIntent(context: Context, place: Place?): Intent {
            val intent = Intent(context, AddEditPlaceActivity::class.java)
            val bundle = Bundle()
            // A null place leaves the bundle without KEY_PLACE, which opens the screen in "add"
            // mode.
            if (place != null) bundle.putParcelable(KEY_PLACE, place)
            intent.putExtras(bundle)
            return intent
        }
    }
}
