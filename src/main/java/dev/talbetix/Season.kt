/*
 * Holds one season of a series and converts it to and from a JSONObject. toJson and fromJson use
 * the same snake_case keys, so a Season written by one reads back through the other.
 */
package dev.talbetix

import org.json.JSONObject

data class Season(
    val seriesId: String = "",
    val title: String = "",
    val index: Int = 0,
    val coverUrl: String = "",
    val episodeCount: Int = 0,
    val status: SeriesStatus = SeriesStatus.UPDATING,
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("series_id", seriesId)
        put("title", title)
        put("index", index)
        put("cover_url", coverUrl)
        put("episode_count", episodeCount)
        put("status", status.value)
    }

    companion object {
        /**
         * Each key is read with opt, which yields null rather than throwing when the key is
         * absent. The status field wraps whatever integer arrives, not only the named constants.
         */
        fun fromJson(o: JSONObject): Season = Season(
            seriesId = o.opt("series_id").asString(),
            title = o.opt("title").asString(),
            index = o.opt("index").asInt(),
            coverUrl = o.opt("cover_url").asString(),
            episodeCount = o.opt("episode_count").asInt(),
            status = SeriesStatus(o.opt("status").asInt()),
        )
    }
}
