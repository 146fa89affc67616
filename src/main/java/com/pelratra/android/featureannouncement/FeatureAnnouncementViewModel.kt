/*
 * Builds the list of announcements to show, and exposes the close command and page snapping to a
 * data-bound layout. The list is recomputed on every read from AnnouncementDefinition. It keeps
 * entries that storage still allows, that are enabled and that are not past their maxVersion,
 * sorted by ascending priority. The fragment observes closeDialogCommand to dismiss itself.
 */
package com.pelratra.android.featureannouncement

import android.app.Application
import android.view.View
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.SnapHelper
import com.pelratra.android.appbase.BaseViewModel
import com.pelratra.android.appbase.ui.binding.ListItem
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.core.settings.ApplicationSettings
import com.pelratra.android.swoodoo.R
import org.koin.core.component.inject

class FeatureAnnouncementViewModel(app: Application) : BaseViewModel(app), ListItem {
    val applicationSettings: ApplicationSettings by inject()
    val appConfig: AppConfig by inject()
    val closeDialogCommand = SingleLiveEvent<Unit>()
    val listSnapHelper: SnapHelper = PagerSnapHelper()
    val onCloseClicked = View.OnClickListener {
        closeDialogCommand.call()
    }
    /**
     * Evaluated once at construction, so it does not follow later changes to the list.
     */
    val dotsVisible = announcements.size > 1

    override fun getBindingGenerator(): ListItem.BindingGenerator = ListItem.BindingGenerator(R.layout.front_door_feature_announcement, 101)

    val announcements: List<AnnouncementItem>
        get() = AnnouncementDefinition.values()
                .filter { shouldShowAnnouncement(it) }
                .sortedWith(PriorityComparator())
                .map { AnnouncementItem(it.title, it.description, it.image, it.buttonText, it.key, it.clickAction) }

    val isEnabled: Boolean get() = appConfig.Feature_FD_Feature_Announcement() && announcements.isNotEmpty()

    /**
     * Example: maxVersion 120 shows the entry at version code 118 or 120 and hides it from 121 on.
     */
    private fun shouldShowAnnouncement(announcement: AnnouncementDefinition) = AnnouncementStorage.canView(context, announcement.key) && announcement.isEnabled && announcement.maxVersion >= applicationSettings.getVersionCode()

    fun setViewed(announcement: AnnouncementItem) {
        AnnouncementStorage.saveViewed(context, announcement.key)
    }
}
