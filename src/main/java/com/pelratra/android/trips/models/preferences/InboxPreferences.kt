package com.pelratra.android.trips.models.preferences

import com.google.gson.JsonElement

/**
 * The server's answer to starting an inbox subscription or unsubscription. The app reads none of
 * it: the whole object goes back unchanged as the body of the completing call, so every field is
 * kept as the server sent it.
 */
class InboxPreferences : LinkedHashMap<String, JsonElement>()
