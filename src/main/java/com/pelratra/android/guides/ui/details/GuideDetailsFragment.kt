/*
 * Runs a guide's detail screen by binding the activity-scoped GuideDetailViewModel to the inflated
 * layout and turning that view model's one-shot live events into dialogs, activity launches,
 * snackbars and menu refreshes. User input goes back to the view model through menu selections,
 * text dialog results and activity results. Setup depends on lifecycle order: onCreateView creates
 * the binding, and onActivityCreated then wires the binding, the observers, the bottom sheet and
 * the app bar. Menu visibility is recomputed from view model flags, AppConfig features and
 * appBarExpanded, which the app bar offset listener keeps current. Text dialogs report back by
 * request codes that are read from integer resources.
 */
package com.pelratra.android.guides.ui.details

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.pelratra.android.appbase.IntentBuilder
import com.pelratra.android.appbase.ui.component.R9Toolbar
import com.pelratra.android.appbase.ui.collapsing.InvertColorsCollapsingToolbarDelegate
import com.pelratra.android.common.AppConfig
import com.pelratra.android.common.uicomponents.EditTextDialogFragment.EditTextDialogBuilder
import com.pelratra.android.common.uicomponents.EditTextDialogFragment.EditTextDialogCallback
import com.pelratra.android.core.functions.PendingAction
import com.pelratra.android.core.vestigo.service.ActivityMonitorState
import com.pelratra.android.guides.GuidesBindingIds
import com.pelratra.android.guides.GuidesTracker
import com.pelratra.android.guides.R
import com.pelratra.android.guides.databinding.GuidesDetailFragmentBinding
import com.pelratra.android.guides.models.Guide
import com.pelratra.android.guides.models.GuideTag
import com.pelratra.android.guides.ui.GuideSnackbar
import com.pelratra.android.guides.tracking.GuidePageTracker
import com.pelratra.android.guides.ui.details.items.BioEditData
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.AddPlaceEvent
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.GoogleMapEvent
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.GuideStayEvent
import com.pelratra.android.guides.ui.details.items.GuideDetailLiveEvents.OpenGuideEvent
import com.pelratra.android.guides.ui.details.items.GuideDetailViewModel
import com.pelratra.android.guides.ui.details.items.PlaceItemViewModel
import com.pelratra.android.guides.ui.details.items.SectionTitleItem
import com.pelratra.android.guides.ui.edit.GuideEditActivity
import com.pelratra.android.guides.ui.entries.notes.GuidesNoteActivity
import com.pelratra.android.guides.ui.entries.notes.edit.GuidesEditNoteActivity
import com.pelratra.android.guides.ui.entries.places.GuidesPlaceActivity
import com.pelratra.android.guides.ui.entries.places.edit.GuidesEditPlaceActivity
import com.pelratra.android.guides.ui.frontdoor.GuidesFrontDoorActivity
import com.pelratra.android.guides.ui.tags.GuideTagsActivity
import kotlin.math.abs
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.java.KoinJavaComponent

class GuideDetailsFragment : GuideDetailsBaseFragment(), EditTextDialogCallback {

    /**
     * Obtained with activityViewModel, so the instance belongs to the hosting activity and
     * outlives this fragment's view.
     */
    private val viewModel: GuideDetailViewModel by activityViewModel()

    private val appConfig: AppConfig by inject()

    /**
     * Resolved eagerly when the fragment is constructed, unlike the lazy `by inject()` fields, so
     * Koin must already be started before this fragment is instantiated.
     */
    private val guidesLoginIntentBuilder: IntentBuilder = KoinJavaComponent.get<IntentBuilder>(IntentBuilder::class.java)

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: GuidesDetailFragmentBinding

    private val vestigoActivityMonitor: ActivityMonitorState by inject()

    private val vestigoGuidesTracker: GuidePageTracker by inject()

    /**
     * True while the app bar shows more than the toolbar's own height; onCreateOptionsMenu hides
     * the save item while it is true.
     */
    private var appBarExpanded = false

    /**
     * Created in setupAppBar; onPrepareOptionsMenu reads it, so preparing the menu before
     * setupAppBar runs would throw.
     */
    private lateinit var toolbarDelegate: InvertColorsCollapsingToolbarDelegate

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a lifecycle owner the layout's LiveData expressions would not update after the
        // first bind.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(GuidesBindingIds.model, viewModel)

        viewModel.setLifeCycleOwner(this)
        setupObservers()
        setupAnimation()
        // Runs after setupObservers, so the support action bar is set here, from the same
        // onActivityCreated call that registered the title observer.
        setupAppBar(savedInstanceState)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The login check and the tag check are separate ifs, not else-if, so each request code is
        // tested independently; any result other than RESULT_OK, including a custom code, counts
        // as a cancelled login.
        if (requestCode == loginActivityRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                viewModel.onLoginSuccessful()
            } else {
                viewModel.onLoginCancelled()
            }
        }
        // A tag is added only for an OK result that carries data; if the extra is absent,
        // getParcelableExtra yields null and nothing changes.
        if (resultCode == Activity.RESULT_OK && requestCode == getIntResource(R.integer.REQUEST_SMARTY_GUIDES_TAGS) && data != null) {
            val guideTag: GuideTag? = data.getParcelableExtra("ccom.kayak.android.guides.ui.tags.EXTRA_GUIDE_TAG")
            if (guideTag != null) {
                viewModel.addTag(guideTag)
            }
        }
    }

    /**
     * Example: an editable guide shows edit and delete but hides customise and save; a
     * non-editable guide with road trips on and NoPersonalData off shows customise, and shows save
     * only once the app bar has collapsed.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.actionbar_guide_detail_menu, menu)
        menu.findItem(R.id.guideDetailShare)?.isVisible = true
        menu.findItem(R.id.guideDetailMap)?.isVisible = viewModel.isMapMenuVisible
        menu.findItem(R.id.guideDetailList)?.isVisible = false
        menu.findItem(R.id.edit)?.isVisible = viewModel.isEditable
        menu.findItem(R.id.customise)?.isVisible = !viewModel.isEditable && appConfig.Feature_Road_Trips_V1() && !appConfig.Feature_Server_NoPersonalData()
        menu.findItem(R.id.delete)?.isVisible = viewModel.isEditable
        menu.findItem(R.id.save)?.isVisible = !appBarExpanded && !viewModel.isEditable && !appConfig.Feature_Server_NoPersonalData()
        // With no attached context the safe call leaves the icon null.
        menu.findItem(R.id.save)?.icon = context?.getDrawable(viewModel.getSaveIcon())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.guides_detail_fragment, container, false)
        // The page indicator is attached to the pager before the root is returned, so it tracks
        // the photos from the first layout.
        binding.bubbles.attach(binding.photosViewPager)
        return binding.root
    }

    /**
     * Every handled item returns true. Share, customise and save are wrapped in a PendingAction
     * for doIfOnline, while delete calls the view model directly; the later confirmation in
     * showDeleteGuideDialog wraps onDeleteGuideConfirmed instead.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.delete -> {
                viewModel.onDeleteGuide()
                true
            }

            R.id.guideDetailShare -> {
                doIfOnline(object : PendingAction {
                    override fun call() {
                        viewModel.onShareGuide()
                    }
                })
                true
            }

            R.id.customise -> {
                doIfOnline(object : PendingAction {
                    override fun call() {
                        viewModel.cloneGuide()
                    }
                })
                true
            }

            R.id.save -> {
                doIfOnline(object : PendingAction {
                    override fun call() {
                        viewModel.saveGuide()
                    }
                })
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * A dialogId that matches none of the request codes is ignored.
     */
    override fun onPositiveDialogButtonClicked(dialogId: Int, result: String) {
        // The request codes are read from resources on each call, and the first matching branch
        // wins if two resources ever hold the same value.
        when (dialogId) {
            editSectionTitleRequestCode -> {
                viewModel.onSectionTitleUpdated(result)
            }

            editBioRequestCode -> {
                viewModel.onBioUpdated(result)
            }

            createSectionRequestCode -> {
                viewModel.onSectionNameSubmitted(result)
            }

            editPlaceDescriptionRequestCode -> {
                viewModel.savePlaceDescription(result)
            }
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        // Runs on every invalidateOptionsMenu, so icons recreated by onCreateOptionsMenu get their
        // colour reapplied.
        toolbarDelegate.updateIconColor()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the guide reloads when returning from the edit, place, note or
        // login screens launched below.
        viewModel.loadGuide(guideKey, isRoadTrip)
    }

    override fun onStart() {
        super.onStart()

        // skip the page view when returning from this same activity
        val name = activity?.javaClass?.name
        val activityPaused = vestigoActivityMonitor.lastPausedActivity

        // Example: if the last paused activity has this activity's class name, no page view is
        // tracked; if either name is null, the view is always tracked.
        if (name == null || activityPaused == null || name != activityPaused) {
            vestigoGuidesTracker.trackGuideDetailsPageViewed(guideKey, isRoadTrip)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated runs after the view exists, so requireView cannot fail here.
        requireView().findViewById<SwipeRefreshLayout>(R.id.guideDetailSwipeRefresh).setColorSchemeColors(ContextCompat.getColor(requireContext(), R.color.swipeRefreshIconColor))
    }

    private fun createSection() {
        // The entered name comes back through onPositiveDialogButtonClicked under
        // createSectionRequestCode and reaches onSectionNameSubmitted.
        EditTextDialogBuilder(this, createSectionRequestCode)
            .title(R.string.GUIDE_CREATE_SECTION_DIALOG_TITLE)
            .hint(R.string.GUIDE_CREATE_SECTION_HINT)
            .showWithPendingAction()
    }

    private fun openGuide(openGuideEvent: GuideDetailLiveEvents.OpenGuideEvent) {
        // The current activity is finished before the new detail activity starts, so Back does not
        // return to the guide that was open before.
        activity?.finish()
        startActivity(
            GuideDetailsActivity.getGuideDetailIntent(
                requireContext(),
                openGuideEvent.guideKey,
                openGuideEvent.title,
                openGuideEvent.isRoadTrip
            )
        )
    }

    private fun openRoadTrips() {
        startActivity(GuidesFrontDoorActivity.getRoadTripsFrontDoor(requireActivity()))
    }

    /**
     * This and the following request-code getters read resources on each access, so they need the
     * fragment to be attached.
     */
    private val createSectionRequestCode: Int
        get() = resources.getInteger(R.integer.REQUEST_DETAILS_CREATE_SECTION)

    private val editBioRequestCode: Int
        get() = resources.getInteger(R.integer.REQUEST_EDIT_BIO)

    private val editPlaceDescriptionRequestCode: Int
        get() = resources.getInteger(R.integer.REQUEST_EDIT_PLACE_DESCRIPTION)

    private val editSectionTitleRequestCode: Int
        get() = resources.getInteger(R.integer.REQUEST_EDIT_SECTION_TITLE)

    private val guideKey: String
        get() = intent.getStringExtra("com.pelratra.android.guides.detail.EXTRA_GUIDE_BOOK_KEY")!!

    private val intent: Intent
        get() = requireActivity().intent

    private val loginActivityRequestCode: Int
        get() = resources.getInteger(R.integer.REQUEST_LOGIN_SIGNUP)

    private val isRoadTrip: Boolean
        get() = intent.getBooleanExtra("com.pelratra.android.guides.detail.EXTRA_GUIDE_BOOK_IS_ROAD_TRIP", false)

    private fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
        // Binding to viewLifecycleOwner removes these observers when the view is destroyed, so a
        // recreated view does not get duplicate callbacks.
        liveData.observe(viewLifecycleOwner, observer)
    }

    private fun sendActionViewIntent(shareEvent: GuideDetailLiveEvents.ShareGuideEvent) {
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "text/plain"
            putExtra(Intent.EXTRA_SUBJECT, shareEvent.title)
            putExtra(Intent.EXTRA_TEXT, shareEvent.message)
        }
        // The chooser uses the event title as its heading; tracking runs right after launch,
        // whether or not the user picks a target.
        startActivity(Intent.createChooser(intent, shareEvent.title))

        GuidesTracker.trackGuideShared()
    }

    private fun setupAnimation() {
        viewModel.animateActionButtons.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(shouldPresentButtons: Boolean) {
                // true presents the add bottom sheet and false dismisses it, both through
                // parentFragmentManager.
                if (shouldPresentButtons) {
                    // present
                    GuideDetailsAddBottomSheet.show(parentFragmentManager)
                } else {
                    // dismiss
                    GuideDetailsAddBottomSheet.dismiss(parentFragmentManager)
                }
            }
        })
    }

    private fun setupAppBar(savedInstanceState: Bundle?) {
        val toolbar = requireView().findViewById<R9Toolbar>(R.id.toolbar)
        (activity as AppCompatActivity).setSupportActionBar(toolbar)
        binding.appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                // Example: app bar height 400 and toolbar 56 give visibleHeight 344; an offset of
                // -300 counts as expanded (344 > 300), while -350 counts as collapsed.
                val visibleHeight = appBarLayout.height - requireView().findViewById<R9Toolbar>(R.id.toolbar).height
                val expanded = visibleHeight > abs(verticalOffset)
                // The menu is invalidated only when the state flips, not on every scroll pixel.
                if (expanded != appBarExpanded) {
                    appBarExpanded = expanded
                    activity?.invalidateOptionsMenu()
                }
            }
        })
        toolbarDelegate = InvertColorsCollapsingToolbarDelegate(
            requireActivity(),
            ContextCompat.getColor(requireContext(), R.color.text_black)
        )
        // initialize must run before restoreInstanceState and updateTitleColor, which depend on
        // the state it sets up.
        toolbarDelegate.initialize()
        toolbarDelegate.restoreInstanceState(savedInstanceState)
        toolbarDelegate.updateTitleColor()
    }

    private fun setupObservers() {
        observe(viewModel.guideTitle, object : Observer<String?> {
            override fun onChanged(title: String?) {
                // A null or empty title leaves the existing action bar title unchanged.
                if (!title.isNullOrEmpty()) {
                    supportActionBar.setTitle(title)
                }
            }
        })
        observe(viewModel.mapEnabled, object : Observer<Boolean?> {
            override fun onChanged(value: Boolean?) {
                // The value is ignored; invalidating makes onCreateOptionsMenu reread
                // isMapMenuVisible.
                requireActivity().invalidateOptionsMenu()
            }
        })
        viewModel.liveEvents.let {
            observe(it.updateBioLiveEvent, object : Observer<BioEditData> {
                override fun onChanged(bioEditData: BioEditData) {
                    updateBio(bioEditData)
                }
            })
            observe(it.updateBioLiveEvent, object : Observer<BioEditData> {
                override fun onChanged(bioEditData: BioEditData) {
                    updateBio(bioEditData)
                }
            })
            observe(it.updateSectionTitleLiveEvent, object : Observer<SectionTitleItem> {
                override fun onChanged(sectionTitle: SectionTitleItem) {
                    updateSectionTitle(sectionTitle)
                }
            })
            observe(it.updatePlaceDescriptionLiveEvent, object : Observer<PlaceItemViewModel> {
                override fun onChanged(placeItem: PlaceItemViewModel) {
                    updatePlaceDescription(placeItem)
                }
            })
            observe(it.updatePlaceCategoryLiveEvent, object : Observer<PlaceItemViewModel> {
                override fun onChanged(placeItem: PlaceItemViewModel) {
                    updatePlaceCategory(placeItem)
                }
            })
            observe(it.addTagLiveEvent, object : Observer<Unit?> {
                override fun onChanged(unit: Unit?) {
                    startGuideTagsSmarty()
                }
            })
            observe(it.openGuideLiveEvent, object : Observer<OpenGuideEvent> {
                override fun onChanged(openGuideEvent: OpenGuideEvent) {
                    openGuide(openGuideEvent)
                }
            })
            observe(it.createSectionLiveEvent, object : Observer<Unit> {
                override fun onChanged(unit: Unit) {
                    createSection()
                }
            })
            observe(it.deleteGuideLiveEvent, object : Observer<Unit?> {
                override fun onChanged(unit: Unit?) {
                    showDeleteGuideDialog()
                }
            })
            observe(it.closeGuideLiveEvent, object : Observer<Unit?> {
                override fun onChanged(unit: Unit?) {
                    requireActivity().finish()
                }
            })
            observe(it.openPlaceLiveEvent, object : Observer<String?> {
                override fun onChanged(placeId: String?) {
                    // The non-null assertion throws if the event emits null.
                    startGuidesPlaceActivity(placeId!!)
                }
            })
            observe(it.openNoteLiveEvent, object : Observer<String?> {
                override fun onChanged(note: String?) {
                    startGuidesNoteActivity(note!!)
                }
            })
            observe(it.editGuideLiveEvent, object : Observer<Guide> {
                override fun onChanged(guide: Guide) {
                    startGuideEditActivity(guide)
                }
            })
            observe(it.addNoteLiveEvent, object : Observer<String?> {
                // This parameter is the emitted value and shadows the fragment's guideKey
                // property, which reads from the intent.
                override fun onChanged(guideKey: String?) {
                    startGuideEditNoteActivity(guideKey!!)
                }
            })
            observe(it.addPlaceLiveEvent, object : Observer<AddPlaceEvent> {
                override fun onChanged(addPlaceEvent: AddPlaceEvent) {
                    startGuideAddPlaceActivity(addPlaceEvent)
                }
            })
            observe(it.shareGuideLiveEvent, object : Observer<GuideDetailLiveEvents.ShareGuideEvent> {
                override fun onChanged(shareEvent: GuideDetailLiveEvents.ShareGuideEvent) {
                    sendActionViewIntent(shareEvent)
                }
            })
            observe(it.invalidateOptionsMenuLiveEvent, object : Observer<Unit?> {
                override fun onChanged(value: Unit?) {
                    requireActivity().invalidateOptionsMenu()
                }
            })
            observe(it.openLoginEvent, object : Observer<Unit?> {
                override fun onChanged(unit: Unit?) {
                    startLoginActivity()
                }
            })
            observe(it.openStayDetailsPageLiveEvent, object : Observer<GuideStayEvent> {
                override fun onChanged(guideStayEvent: GuideStayEvent) {
                    startHotelDetailsActivity(guideStayEvent)
                }
            })
            observe(it.showSnackbarLiveEvent, object : Observer<GuideSnackbar> {
                override fun onChanged(guideSnackbar: GuideSnackbar) {
                    // view is nullable here, so the snackbar receives whatever the fragment's view
                    // currently is.
                    guideSnackbar.show(view)
                }
            })
            observe(it.openGoogleMapLiveEvent, object : Observer<GoogleMapEvent?> {
                override fun onChanged(googleMapEvent: GoogleMapEvent?) {
                    startGoogleMaps(googleMapEvent)
                }
            })
        }
        // The discovery section's commands reuse openGuide and startLoginActivity, so its login
        // result also arrives under loginActivityRequestCode.
        viewModel.roadTripsDiscoveryViewModel.let {
            observe(it.openGuideCommand, object : Observer<OpenGuideEvent> {
                override fun onChanged(openGuideEvent: OpenGuideEvent) {
                    openGuide(openGuideEvent)
                }
            })
            observe(it.loginCommand, object : Observer<Unit> {
                override fun onChanged(unit: Unit) {
                    startLoginActivity()
                }
            })
            observe(it.openRoadTripsFDCommand, object : Observer<Unit> {
                override fun onChanged(unit: Unit) {
                    openRoadTrips()
                }
            })
        }
    }

    private fun showDeleteGuideDialog() {
        // The dialog is built inside a PendingAction handed to addPendingAction. A positive press
        // goes through doIfOnline before onDeleteGuideConfirmed, and the null negative listener
        // only dismisses the dialog.
        addPendingAction(object : PendingAction {
            override fun call() {
                AlertDialog.Builder(requireContext())
                    .setTitle(R.string.GUIDE_DETAIL_DELETE_TITLE)
                    .setMessage(R.string.GUIDE_DETAIL_DELETE_MESSAGE)
                    .setPositiveButton(R.string.DELETE, object : DialogInterface.OnClickListener {
                        override fun onClick(dialog: DialogInterface, which: Int) {
                            doIfOnline(object : PendingAction {
                                override fun call() {
                                    viewModel.onDeleteGuideConfirmed()
                                }
                            })
                        }
                    })
                    .setNegativeButton(R.string.CANCEL, null)
                    .show()
            }
        })
    }

    private fun startGuideAddPlaceActivity(addPlaceEvent: AddPlaceEvent) {
        // The road-trip flag is taken from the view model's isRoadTrip LiveData value rather than
        // from the intent extra used by onResume.
        val intent =
            GuidesEditPlaceActivity.createNewPlaceIntent(
                requireContext(), addPlaceEvent.guideKey, addPlaceEvent.lat, addPlaceEvent.lon, addPlaceEvent.locationId, addPlaceEvent.locationType, viewModel.isRoadTrip.value
            )
        startActivity(intent)
    }

    private fun startGuideEditActivity(guideBook: Guide) {
        startActivity(GuideEditActivity.createIntent(requireContext(), guideBook.guideKey, guideBook.isRoadTrip))
    }

    private fun startGuideEditNoteActivity(guideKey: String) {
        val intent = GuidesEditNoteActivity.createIntent(requireContext(), guideKey)
        startActivity(intent)
    }

    private fun startGuideTagsSmarty() {
        // The chosen tag returns through onActivityResult under REQUEST_SMARTY_GUIDES_TAGS.
        startActivityForResult(
            GuideTagsActivity.createIntent(requireContext()),
            getIntResource(R.integer.REQUEST_SMARTY_GUIDES_TAGS)
        )
    }

    private fun startGuidesNoteActivity(entryKey: String) {
        // The guide key comes from the view model, and the assertion throws if it is still null
        // when a note is opened.
        val intent = GuidesNoteActivity.createIntent(requireContext(), viewModel.guideKey!!, entryKey)
        startActivity(intent)
    }

    private fun startGuidesPlaceActivity(placeId: String) {
        // The editable flag is passed through, so the place screen opens in the same edit mode as
        // this guide.
        val guideKey = viewModel.guideKey!!
        startActivity(
            GuidesPlaceActivity.createIntent(
                requireContext(),
                guideKey,
                placeId,
                viewModel.isEditable,
                viewModel.isRoadTrip.value
            )
        )
    }

    private fun startLoginActivity() {
        // The result is handled in onActivityResult, which routes it to onLoginSuccessful or
        // onLoginCancelled.
        startActivityForResult(
            guidesLoginIntentBuilder.buildLoginIntent(requireContext()),
            loginActivityRequestCode
        )
    }

    private fun updateBio(model: BioEditData) {
        // allowEmptySubmit lets the user clear the bio; the text returns through
        // onPositiveDialogButtonClicked to onBioUpdated.
        EditTextDialogBuilder(this, editBioRequestCode)
            .content(model.previousBio)
            .allowEmptySubmit(true)
            .title(R.string.GUIDE_DETAIL_BIO_EDIT_DIALOG_TITLE)
            .hint(R.string.GUIDE_DETAIL_BIO_EDIT_DIALOG_HINT)
            .showWithPendingAction()
    }

    private fun updatePlaceCategory(guidePlaceViewModel: PlaceItemViewModel) {
        // No dialog is shown here; the place is registered for editing first, and savePlaceType
        // runs only when the item has a non-null type.
        viewModel.initPlaceEditing(guidePlaceViewModel)

        val placeType = guidePlaceViewModel.placeType
        if (placeType != null) {
            viewModel.savePlaceType(placeType)
        }
    }

    private fun updatePlaceDescription(guidePlaceViewModel: PlaceItemViewModel) {
        // savePlaceDescription later receives only the text, so the place being edited has to be
        // registered before the dialog opens; a null description opens the dialog with an empty
        // string.
        viewModel.initPlaceEditing(guidePlaceViewModel)

        val guidePlaceDescription = guidePlaceViewModel.description.value
        EditTextDialogBuilder(this, editPlaceDescriptionRequestCode)
            .content(guidePlaceDescription ?: "")
            .title(R.string.GUIDE_DETAIL_SECTION_PLACE_DESCRIPTION_EDIT_DIALOG_TITLE)
            .hint(R.string.GUIDE_CREATE_PLACE_DESCRIPTION_HINT)
            .showWithPendingAction()
    }

    private fun updateSectionTitle(sectionTitleViewModel: SectionTitleItem) {
        // The assertion throws if the section title LiveData holds null. Unlike the bio dialog,
        // this one does not set allowEmptySubmit.
        EditTextDialogBuilder(this, editSectionTitleRequestCode)
            .content(sectionTitleViewModel.title.value!!)
            .title(R.string.GUIDE_DETAIL_SECTION_TITLE_EDIT_DIALOG_TITLE)
            .hint(R.string.GUIDE_CREATE_SECTION_HINT)
            .showWithPendingAction()
    }

    companion object {
        const val TAG = "com.pelratra.android.guides.detail.GuideDetailsFragment.TAG"
    }
}
