/*
 * Describes one page of a category listing: filter groups, tabs, a default tab, series items and
 * paging state, with JSON conversion in both directions under snake_case keys. Nested lists are
 * written through each element type's own toJson and rebuilt with its fromJson. Key names here
 * must match those read in fromJson, or a round trip loses the field.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class CategoryPage(
    val categoryId: String = "",
    val categoryName: String = "",
    val description: String = "",
    val filters: List<FilterGroup> = emptyList(),
    val tabs: List<FilterOption> = emptyList(),
    val defaultTab: Int = 0,
    val items: List<SeriesSummary> = emptyList(),
    val hasMore: Boolean = false,
    val nextOffset: Int = 0,
) {
    fun toJson(): JSONObject = JSONObject().also { j ->
        j.put("category_id", categoryId)
        j.put("category_name", categoryName)
        j.put("description", description)
        j.put("filters", JSONArray(filters.map { it.toJson() }))
        j.put("tabs", JSONArray(tabs.map { it.toJson() }))
        // defaultTab is written as a plain number and is never checked against the size of tabs.
        j.put("default_tab", defaultTab)
        j.put("items", JSONArray(items.map { it.toJson() }))
        // hasMore and nextOffset are stored independently, and nothing here checks that nextOffset
        // means anything when hasMore is false.
        j.put("has_more", hasMore)
        j.put("next_offset", nextOffset)
    }

    companion object {
        fun fromJson(o: JSONObject): CategoryPage = CategoryPage(
            categoryId = o.opt("category_id").asString(),
            categoryName = o.opt("category_name").asString(),
            description = o.opt("description").asString(),
            // Missing or non-array values yield empty lists
            filters = (o.opt("filters") as? JSONArray)?.let { arr ->
                List(arr.length()) { FilterGroup.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
            tabs = (o.opt("tabs") as? JSONArray)?.let { arr ->
                List(arr.length()) { FilterOption.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
            defaultTab = o.opt("default_tab").asInt(),
            items = (o.opt("items") as? JSONArray)?.let { arr ->
                List(arr.length()) { SeriesSummary.fromJson(arr.opt(it).asObject()) }
            } ?: emptyList(),
            hasMore = o.opt("has_more").asBoolean(),
            nextOffset = o.opt("next_offset").asInt(),
        )
    }
}
