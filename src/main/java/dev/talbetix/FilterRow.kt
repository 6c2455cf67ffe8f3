/*
 * A keyed and named row of filter options that serializes to JSON and back, like FilterGroup with
 * an extra name field.
 */
package dev.talbetix

import org.json.JSONArray
import org.json.JSONObject

data class FilterRow(val key: String = "", val name: String = "", val options: List<FilterOption> = emptyList()) {
    fun toJson(): JSONObject = JSONObject().apply {
        put("key", key)
        put("name", name)
        put("options", JSONArray(options.map { it.toJson() }))
    }
    companion object {
        /**
         * Options are decoded one by one through FilterOption, and a missing or non-array
         * "options" value gives an empty list.
         */
        fun fromJson(o: JSONObject): FilterRow = FilterRow(
            key = o.opt("key").asString(),
            name = o.opt("name").asString(),
            options = (o.opt("options") as? JSONArray)?.let { a -> (0 until a.length()).map { FilterOption.fromJson(a.opt(it).asObject()) } } ?: emptyList(),
        )
    }
}
