/*
 * Converts a release record to and from an org.json JSONObject with snake_case keys. toJson and
 * fromJson use the same eleven keys, so adding or renaming a field means changing both.
 * NewReleasePage relies on this pair for each of its items.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class NewRelease(
    val seriesId: String = "",
    val title: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val episodeCount: Int = 0,
    val online: Boolean = false,
    val publishAt: String = "",
    val categories: List<String> = emptyList(),
    val heat: String = "",
    val note: String = "",
) {
    /**
     * Every field is written, so the object always has all eleven keys, even when a value is an
     * empty string, zero or false.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("series_id", seriesId)
        put("title", title)
        put("description", description)
        put("cover_url", coverUrl)
        put("cover_expires_at", coverExpiresAt)
        put("episode_count", episodeCount)
        put("online", online)
        put("publish_at", publishAt)
        put("categories", JSONArray(categories))
        put("heat", heat)
        put("note", note)
    }

    companion object {
        /**
         * opt returns null instead of throwing when a key is absent, so each value goes through
         * the as-helpers before it reaches the constructor.
         */
        fun fromJson(o: JSONObject): NewRelease = NewRelease(
            seriesId = o.opt("series_id").asString(),
            title = o.opt("title").asString(),
            description = o.opt("description").asString(),
            coverUrl = o.opt("cover_url").asString(),
            coverExpiresAt = o.opt("cover_expires_at").asString(),
            episodeCount = o.opt("episode_count").asInt(),
            online = o.opt("online").asBoolean(),
            publishAt = o.opt("publish_at").asString(),
            // A missing or non-array value yields an empty list.
            categories = (o.opt("categories") as? JSONArray)
                ?.let { a -> List(a.length()) { a.opt(it).asString() } }
                .orEmpty(),
            heat = o.opt("heat").asString(),
            note = o.opt("note").asString(),
        )
    }
}
