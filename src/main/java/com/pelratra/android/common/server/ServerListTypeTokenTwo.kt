/*
 * Gson type token that carries the generic type List<ServerDomain> for deserialization.
 */
package com.pelratra.android.common.server

import com.google.gson.reflect.TypeToken
import com.pelratra.android.common.models.ServerDomain

internal class ServerListTypeTokenTwo : TypeToken<List<ServerDomain>>()
