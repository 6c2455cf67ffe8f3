/*
 * Holds one hot-list entry and converts it to and from a JSONObject with snake_case keys. toJson
 * writes every field under a fixed key and fromJson reads those same keys back through opt. The
 * two key lists must stay identical for a serialised item to parse back into an equal one.
 */
package dev.talbetix

import org.json.JSONObject

data class HotItem(
    val position: Int = 0,
    val seriesId: String = "",
    val title: String = "",
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val episodeCount: Int = 0,
    val contentType: ContentType = ContentType(0),
    val searchScore: String = "",
    val heat: String = "",
    val tag: String = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("position", position)
        put("series_id", seriesId)
        put("title", title)
        put("cover_url", coverUrl)
        put("cover_expires_at", coverExpiresAt)
        put("episode_count", episodeCount)
        // ContentType is stored as its raw integer, and fromJson rebuilds it by passing that
        // integer back to the ContentType constructor.
        put("content_type", contentType.value)
        put("search_score", searchScore)
        put("heat", heat)
        put("tag", tag)
    }

    companion object {
        /**
         * opt returns null for an absent key instead of throwing, so that null reaches the
         * converter.
         */
        fun fromJson(o: JSONObject): HotItem = HotItem(
            position = o.opt("position").asInt(),
            seriesId = o.opt("series_id").asString(),
            title = o.opt("title").asString(),
            coverUrl = o.opt("cover_url").asString(),
            coverExpiresAt = o.opt("cover_expires_at").asString(),
            episodeCount = o.opt("episode_count").asInt(),
            contentType = ContentType(o.opt("content_type").asInt()),
            searchScore = o.opt("search_score").asString(),
            heat = o.opt("heat").asString(),
            tag = o.opt("tag").asString(),
        )
    }
}
