package com.pelratra.android.prompts

/**
 * Lets a caller react when a prompt check ends without showing anything.
 */
interface NoPromptsListener {

    /**
     * Callback for when no prompts will be displayed
     */
    fun onNoPromptsToShow()

}
