/*
 * Holds a titled group of series summaries with its session id. It round-trips them through
 * org.json by delegating each item to SeriesSummary.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class Recommend(
    val cellTitle: String = "",
    val sessionId: String = "",
    val items: List<SeriesSummary> = emptyList(),
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("cell_title", cellTitle); put("session_id", sessionId)
        put("items", JSONArray(items.map { it.toJson() }))
    }
    companion object {
        /**
         * If items is missing or is not an array, the `as? JSONArray` check yields an empty list
         * instead of failing.
         */
        fun fromJson(o: JSONObject): Recommend = Recommend(
            cellTitle = o.opt("cell_title").asString(), sessionId = o.opt("session_id").asString(),
            items = (o.opt("items") as? JSONArray)?.let { a -> (0 until a.length()).map { SeriesSummary.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
        )
    }
}
