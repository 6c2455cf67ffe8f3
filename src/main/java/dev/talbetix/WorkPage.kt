/*
 * Holds one page of works with a has_more flag and a cursor, and stores each item in Work's own
 * JSON form.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class WorkPage(
    val items: List<Work> = emptyList(),
    val hasMore: Boolean = false,
    val cursor: String = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("items", JSONArray(items.map { it.toJson() }))
        put("has_more", hasMore)
        put("cursor", cursor)
    }

    companion object {
        /**
         * Parses each items element as an object with Work.fromJson. If items is missing or not an
         * array, the page is empty.
         */
        fun fromJson(o: JSONObject): WorkPage = WorkPage(
            items = (o.opt("items") as? JSONArray)?.let { a ->
                List(a.length()) { Work.fromJson(a.opt(it).asObject()) }
            } ?: emptyList(),
            hasMore = o.opt("has_more").asBoolean(),
            cursor = o.opt("cursor").asString(),
        )
    }
}
