/*
 * Pairs an optional Series with its episodes and converts both to and from JSON. Each element is
 * handed to the Series or Episode toJson/fromJson, so key names for those live there.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class SeriesDetail(
    val series: Series? = null,
    val episodes: List<Episode> = emptyList(),
) {
    fun toJson(): JSONObject {
        return JSONObject().apply {
            // When series is null, put drops the key, and fromJson then reads the series back as
            // null.
            put("series", series?.toJson())
            put("episodes", JSONArray(episodes.map { it.toJson() }))
        }
    }

    companion object {
        fun fromJson(o: JSONObject): SeriesDetail {
            val series = (o.opt("series") as? JSONObject)?.let { Series.fromJson(it) }

            // If episodes is missing or not an array, parsing returns early with an empty list.
            // Otherwise every element is converted in order.
            val episodesArr = o.opt("episodes") as? JSONArray
                ?: return SeriesDetail(series = series)
            val eps = (0 until episodesArr.length()).map { i ->
                Episode.fromJson(episodesArr.opt(i).asObject())
            }
            return SeriesDetail(series = series, episodes = eps)
        }
    }
}
