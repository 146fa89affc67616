/*
 * Actions the host activity takes to pick, create and name sections.
 */
package com.pelratra.android.guides.ui.sections

internal interface GuidesSectionsCallbacks {

    fun onSectionSelected(sectionId: String)

    fun onCreateNewSectionClicked()

    fun onSectionNameSubmitted(sectionName: String)
}
