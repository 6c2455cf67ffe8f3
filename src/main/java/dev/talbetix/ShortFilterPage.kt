/*
 * Holds one page of filtered series summaries with a more-pages flag and a paging cursor, and
 * converts it to and from JSON under the keys items, has_more and cursor.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class ShortFilterPage(
    val items: List<SeriesSummary> = emptyList(),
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
         * A missing or non-array items value yields an empty list; otherwise each element passes
         * through asObject before SeriesSummary.fromJson.
         */
        fun fromJson(o: JSONObject): ShortFilterPage = ShortFilterPage(
            items = (o.opt("items") as? JSONArray)?.let { a ->
                List(a.length()) { SeriesSummary.fromJson(asObject(a.opt(it))) }
            } ?: emptyList(),
            hasMore = asBoolean(o.opt("has_more")),
            cursor = asString(o.opt("cursor")),
        )
    }
}
