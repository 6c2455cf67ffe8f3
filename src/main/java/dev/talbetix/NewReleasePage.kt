/*
 * Converts a page of NewRelease items, plus the date, dates, has_more and cursor fields, to and
 * from a JSONObject. Each item is handled by NewRelease.toJson and NewRelease.fromJson.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class NewReleasePage(
    val date: String = "",
    val dates: List<String> = emptyList(),
    val items: List<NewRelease> = emptyList(),
    val hasMore: Boolean = false,
    val cursor: String = "",
) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("date", date)
        put("dates", JSONArray(dates))
        // Items become JSONObjects before they are wrapped, matching the per-item objects that
        // fromJson passes back to NewRelease.fromJson.
        put("items", JSONArray(items.map { it.toJson() }))
        put("has_more", hasMore)
        put("cursor", cursor)
    }

    companion object {
        /**
         * Each items element goes through asObject first, and a missing or non-array items value
         * gives an empty list.
         */
        fun fromJson(o: JSONObject): NewReleasePage = NewReleasePage(
            date = o.opt("date").asString(),
            // A missing or non-array value yields an empty list.
            dates = (o.opt("dates") as? JSONArray)
                ?.let { a -> List(a.length()) { a.opt(it).asString() } }
                .orEmpty(),
            items = (o.opt("items") as? JSONArray)
                ?.let { a -> List(a.length()) { NewRelease.fromJson(a.opt(it).asObject()) } }
                .orEmpty(),
            hasMore = o.opt("has_more").asBoolean(),
            cursor = o.opt("cursor").asString(),
        )
    }
}
