/*
 * A keyed list of filter options, converted to and from JSON, with each option encoded by
 * FilterOption.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class FilterGroup(val key: String = "", val options: List<FilterOption> = emptyList()) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("key", key)
        put("options", JSONArray(options.map { it.toJson() }))
    }
    companion object {
        /**
         * A missing or non-array "options" value decodes to an empty list instead of failing.
         */
        fun fromJson(o: JSONObject): FilterGroup = FilterGroup(
            key = o.opt("key").asString(),
            options = (o.opt("options") as? JSONArray)?.let { a -> (0 until a.length()).map { FilterOption.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
        )
    }
}
