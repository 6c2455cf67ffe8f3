/*
 * A named board of hot items and topics, serialized to and decoded from JSON, with each element
 * handled by its own type's toJson and fromJson.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class HotBoard(
    val name: String = "",
    val items: List<HotItem> = emptyList(),
    val topics: List<HotTopic> = emptyList(),
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("name", name)
        put("items", JSONArray(items.map { it.toJson() }))
        put("topics", JSONArray(topics.map { it.toJson() }))
    }
    companion object {
        /**
         * Each list decodes on its own, so a missing or non-array key empties only that list.
         */
        fun fromJson(o: JSONObject): HotBoard = HotBoard(
            name = o.opt("name").asString(),
            items = (o.opt("items") as? JSONArray)?.let { a -> (0 until a.length()).map { HotItem.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
            topics = (o.opt("topics") as? JSONArray)?.let { a -> (0 until a.length()).map { HotTopic.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
        )
    }
}
