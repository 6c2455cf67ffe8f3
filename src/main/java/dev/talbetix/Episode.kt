/*
 * Models one episode and converts it to and from a JSON object with snake_case keys. toJson writes
 * every field, defaults included, and fromJson reads the same keys back, so both must change
 * together when a field is added or renamed.
 */
package dev.talbetix

import org.json.JSONObject

/** A single episode. */
public data class Episode(
    val id: String = "",
    val seriesId: String = "",
    val number: Int = 0,
    val title: String = "",
    val playable: Boolean = false,
    val vertical: Boolean = false,
    val isNew: Boolean = false,
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val contentType: ContentType = ContentType(0),
    val commentCount: Long = 0,
    val diggCount: Long = 0,
) {
    /**
     * Content type is written as its raw integer, which fromJson wraps back into ContentType.
     */
    fun toJson(): JSONObject =
        JSONObject().apply {
            put("id", id)
            put("series_id", seriesId)
            put("number", number)
            put("title", title)
            put("playable", playable)
            put("vertical", vertical)
            put("is_new", isNew)
            put("cover_url", coverUrl)
            put("cover_expires_at", coverExpiresAt)
            put("content_type", contentType.value)
            put("comment_count", commentCount)
            put("digg_count", diggCount)
        }

    /**
     * Internal, so only this module can build episodes from JSON.
     */
    internal companion object {
        /**
         * opt returns null for an absent key instead of throwing, so the
         * asString/asInt/asBoolean/asLong helpers decide what a missing key becomes.
         */
        fun fromJson(o: JSONObject): Episode =
            Episode(
                id = o.opt("id").asString(),
                seriesId = o.opt("series_id").asString(),
                number = o.opt("number").asInt(),
                title = o.opt("title").asString(),
                playable = o.opt("playable").asBoolean(),
                vertical = o.opt("vertical").asBoolean(),
                isNew = o.opt("is_new").asBoolean(),
                coverUrl = o.opt("cover_url").asString(),
                coverExpiresAt = o.opt("cover_expires_at").asString(),
                contentType = ContentType(o.opt("content_type").asInt()),
                commentCount = o.opt("comment_count").asLong(),
                diggCount = o.opt("digg_count").asLong(),
            )
    }
}
