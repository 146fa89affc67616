/*
 * Defines the fixed set of guide front-door tabs and builds a view model for each one from string
 * and drawable resources, the app configuration and an optional create-guide event. The adapter
 * walks these constants in declaration order and drops any that return null, so the order here is
 * the tab order and a feature flag can remove a tab. Each view model stores its constant's name as
 * tabName, which is how the adapter later finds the tab to push content into.
 */
package com.pelratra.android.guides.ui.frontdoor

import android.content.Context
import com.pelratra.android.common.AppConfig
import com.pelratra.android.core.livedata.SingleLiveEvent
import com.pelratra.android.guides.GuidesPreferences
import com.pelratra.android.guides.R

enum class FrontDoorTab {
    DISCOVER {
        // Discover passes a null message, which hides its message line, and a null callback with
        // the create button off, so onCreateGuideClick on this tab does nothing.
        override fun createTabViewModel(context: Context, createGuideCallback: SingleLiveEvent<Any>?, appConfig: AppConfig) =
            FrontDoorTabViewModel(
                title = context.getString(R.string.GUIDES_DISCOVER_TAB_TITLE),
                tabViewId = R.id.guideFrontDoorTab_Discover,
                message = null,
                description = context.getString(
                    R.string.GUIDES_ONBOARDING_OWN_GUIDES_DESCRIPTION,
                    context.getString(R.string.BRAND_NAME)
                ),
                imageResId = R.drawable.saved_guides_onboarding,
                showCreateGuideButton = false,
                tabName = name,
                createGuideCallback = null
            )
    },
    ROAD_TRIPS {
        override fun createTabViewModel(context: Context, createGuideCallback: SingleLiveEvent<Any>?, appConfig: AppConfig) =
            if (appConfig.Feature_Road_Trips_V1()) {
                // Create-button visibility is read from GuidesPreferences once, at construction,
                // so later preference changes do not reach this view model.
                FrontDoorTabViewModel(
                    title = context.getString(R.string.ROAD_TRIPS_TITLE),
                    tabViewId = R.id.guideFrontDoorTab_RoadTrips,
                    message = context.getString(R.string.GUIDES_EXPLANATION_TITLE),
                    description = context.getString(
                        R.string.GUIDES_ONBOARDING_OWN_GUIDES_DESCRIPTION,
                        context.getString(R.string.BRAND_NAME)
                    ),
                    imageResId = R.drawable.my_guides_onboarding,
                    showCreateGuideButton = GuidesPreferences.canCreate(context),
                    tabName = name,
                    createGuideCallback = createGuideCallback
                )
            } else {
                null
            }
    },
    OWN {
        override fun createTabViewModel(context: Context, createGuideCallback: SingleLiveEvent<Any>?, appConfig: AppConfig) =
            if (!appConfig.Feature_Server_NoPersonalData()) {
                FrontDoorTabViewModel(
                    title = context.getString(R.string.GUIDES_TITLE),
                    tabViewId = R.id.guideFrontDoorTab_OwnGuides,
                    message = context.getString(R.string.GUIDES_EXPLANATION_TITLE),
                    description = context.getString(
                        R.string.GUIDES_ONBOARDING_OWN_GUIDES_DESCRIPTION,
                        context.getString(R.string.BRAND_NAME)
                    ),
                    imageResId = R.drawable.my_guides_onboarding,
                    showCreateGuideButton = GuidesPreferences.canCreate(context),
                    tabName = name,
                    createGuideCallback = createGuideCallback
                )
            } else {
                null
            }
    };

    /**
     * Returns null to leave a tab out, so callers must treat the result as optional.
     */
    abstract fun createTabViewModel(context: Context, createGuideCallback: SingleLiveEvent<Any>?, appConfig: AppConfig): FrontDoorTabViewModel?
}
