/*
 * Carries a lighter series record with no episodes and converts it to and from a JSONObject.
 * toJson and fromJson share the same snake_case keys.
 */
package dev.talbetix

import org.json.JSONObject

/**
 * 轻量系列摘要。
 *
 * 不含 episodes。
 */
data class SeriesSummary(
    val id: String = "",
    val title: String = "",
    val description: String = "",
    val coverUrl: String = "",
    val coverExpiresAt: String = "",
    val episodeCount: Int = 0,
    val author: String = "",
    val category: String = "",
    val words: Long = 0,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("title", title)
        put("description", description)
        put("cover_url", coverUrl)
        // coverExpiresAt is kept as a plain string, with no parsing or expiry check here.
        put("cover_expires_at", coverExpiresAt)
        put("episode_count", episodeCount)
        put("author", author)
        put("category", category)
        // words is the only Long field, and fromJson reads it with asLong rather than asInt.
        put("words", words)
    }

    companion object {
        /**
         * Every field is read with opt, so absent keys do not throw here. The constructor defaults
         * apply only when Kotlin callers omit arguments, not to parsed input.
         */
        fun fromJson(o: JSONObject): SeriesSummary =
            SeriesSummary(
                id = o.opt("id").asString(),
                title = o.opt("title").asString(),
                description = o.opt("description").asString(),
                coverUrl = o.opt("cover_url").asString(),
                coverExpiresAt = o.opt("cover_expires_at").asString(),
                episodeCount = o.opt("episode_count").asInt(),
                author = o.opt("author").asString(),
                category = o.opt("category").asString(),
                words = o.opt("words").asLong(),
            )
    }
}
