/*
 * Part of the backend stand-in (see Backend.kt): guides/network/GuideTagsApi: the tag picker of a guide. The tags are
 * those of the data set (guidetags.json); a tag matches when a word of its name starts with the text typed.
 */
package com.pelratra.android.backend

object GuideTagsApiArea : Area {
    override fun register(routes: Routes) {
        routes.get("/mvg/marvelv3/tags") { r ->
            val q = r.param("q").orEmpty().trim()
            Backend.data.guideTags.filter { t -> q.isNotEmpty() && t.tagName.split(' ', '-').any { it.startsWith(q, true) } }
                .map { mapOf("tag" to it.tag, "tagName" to it.tagName) }
        }
    }

    /** The tag of the data set with the key [tag], as GuideTag reads it, or null. */
    fun tag(tag: String?) = Backend.data.guideTags.firstOrNull { it.tag == tag }?.let { mapOf("tag" to it.tag, "tagName" to it.tagName) }
}
