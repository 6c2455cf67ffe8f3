/*
 * Holds one novel's metadata and converts it to and from a JSONObject. toJson writes each field
 * under a snake_case key, and fromJson reads the same keys back through the asString, asInt and
 * asLong helpers.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Novel(
    val bookId: String = "",
    val title: String = "",
    val shortTitle: String = "",
    val status: NovelStatus = NovelStatus.FINISHED,
    val tags: List<String> = emptyList(),
    val reads: Long = 0,
    val coverUrl: String = "",
    /** 封面 URL 过期时间。 */
    val coverExpiresAt: String = "",
    val showAtEpisode: Int = 0,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("book_id", bookId)
        put("title", title)
        put("short_title", shortTitle)
        // Status is written as its raw integer, so codes outside the named constants are kept as
        // they are.
        put("status", status.value)
        put("tags", JSONArray(tags))
        put("reads", reads)
        put("cover_url", coverUrl)
        put("cover_expires_at", coverExpiresAt)
        put("show_at_episode", showAtEpisode)
    }

    companion object {
        fun fromJson(o: JSONObject): Novel {
            // No check is made on the status code, so an unnamed value such as 2 becomes
            // NovelStatus(2) instead of failing.
            return Novel(
                bookId = o.opt("book_id").asString(),
                title = o.opt("title").asString(),
                shortTitle = o.opt("short_title").asString(),
                status = NovelStatus(o.opt("status").asInt()),
                // 非数组时为空列表
                tags = (o.opt("tags") as? JSONArray)?.let { arr -> List(arr.length()) { i -> arr.opt(i).asString() } } ?: emptyList(),
                reads = o.opt("reads").asLong(),
                coverUrl = o.opt("cover_url").asString(),
                coverExpiresAt = o.opt("cover_expires_at").asString(),
                showAtEpisode = o.opt("show_at_episode").asInt(),
            )
        }
    }
}
