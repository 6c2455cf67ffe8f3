/*
 * Maps one series record to and from a JSONObject with snake_case keys, so whatever toJson writes,
 * fromJson can read back into an equal Work. Every field has a default, so a record can be built
 * from partial data.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Work(
    val seriesId: String = "",
    val title: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val episodeCount: Int = 0,
    val tags: List<String> = emptyList(),
    val heat: Long = 0,
    val plays: Long = 0,
) {
    /**
     * Writes all nine fields, with tags as a JSONArray of strings, which is the shape fromJson
     * expects.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("series_id", seriesId)
        put("title", title)
        put("description", description)
        put("cover_url", coverUrl)
        put("cover_expires_at", coverExpiresAt)
        put("episode_count", episodeCount)
        put("tags", JSONArray(tags))
        put("heat", heat)
        put("plays", plays)
    }

    companion object {
        /**
         * Reads each key with opt, so a missing key passes null to the converters. If tags is
         * absent or not a JSONArray, the result is an empty list.
         */
        fun fromJson(o: JSONObject): Work = Work(
            seriesId = o.opt("series_id").asString(),
            title = o.opt("title").asString(),
            description = o.opt("description").asString(),
            coverUrl = o.opt("cover_url").asString(),
            coverExpiresAt = o.opt("cover_expires_at").asString(),
            episodeCount = o.opt("episode_count").asInt(),
            tags = (o.opt("tags") as? JSONArray)?.let { a ->
                List(a.length()) { a.opt(it).asString() }
            } ?: emptyList(),
            heat = o.opt("heat").asLong(),
            plays = o.opt("plays").asLong(),
        )
    }
}
